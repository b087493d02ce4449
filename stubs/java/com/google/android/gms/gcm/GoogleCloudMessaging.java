package com.google.android.gms.gcm;

/**
 * Stand-in for the GCM client: the instance-ID scope the app asks a token for.
 */
public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
