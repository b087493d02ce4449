/*
 * Empty class used as an Otto event type; MatchesScheduleFragment.changeLeague subscribes to it.
 */
package com.example.shahnawaz.fifawc.BusClasses;

public class MatchScheduleClicked {
}
