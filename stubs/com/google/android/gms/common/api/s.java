package com.google.android.gms.common.api;

/**
 * Stand-in for the Play services type of this name (not available here): told when a GoogleApiClient fails to connect.
 */
public interface s {
    void a(com.google.android.gms.common.a result);
}
