/*
 * Key names for push registration state; SENT_TOKEN_TO_SERVER stores a boolean in default shared
 * preferences.
 */
package com.example.shahnawaz.fifawc.push;

public class QuickstartPreferences {
  public static final String REGISTRATION_COMPLETE = "registrationComplete";
  public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
