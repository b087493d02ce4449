/*
 * Empty class with no fields or methods; only its type can carry any meaning.
 */
package com.example.shahnawaz.fifawc.BusClasses;

public class TopPlayerClicked {
}
