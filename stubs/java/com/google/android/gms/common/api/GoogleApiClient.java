package com.google.android.gms.common.api;

/**
 * Stand-in for the Play services API client: the app only names the type.
 */
public abstract class GoogleApiClient {
}
