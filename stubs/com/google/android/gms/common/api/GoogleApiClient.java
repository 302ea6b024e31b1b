package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for the Play services type of this name (not available here): a connection to Google Drive, which here connects at once.
 */
public class GoogleApiClient {
    public final Context context;
    private final r callbacks;
    private boolean connected;

    public GoogleApiClient(Context context, r callbacks, s failedListener) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public void connect() {
        connected = true;
        callbacks.a(null);
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
