package com.google.android.gms.common.api;

/**
 * Stand-in for the Play services type of this name (not available here): a result that is ready at once and handed to its callback.
 */
public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
