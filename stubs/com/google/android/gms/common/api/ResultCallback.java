package com.google.android.gms.common.api;

/**
 * Stand-in for the Play services type of this name (not available here): the callback of a PendingResult.
 */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
