package com.google.android.gms.common.api;

/**
 * Stand-in for the Play services type of this name (not available here): a result that is ready at once and handed to its callback.
 */
public class PendingResult {
    private final w result;

    public PendingResult(w result) {
        this.result = result;
    }

    public void a(x callback) {
        callback.a(result);
    }
}
