package com.google.android.gms.common.api;

/**
 * Stand-in for the Play services type of this name (not available here): a result that carries
 * a Status.
 */
public interface Result {
    Status getStatus();
}
