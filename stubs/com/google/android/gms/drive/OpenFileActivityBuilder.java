package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play services type of this name (not available here): the Drive file picker; its result carries the DriveId of the picked file under EXTRA_RESPONSE_DRIVE_ID.
 */
public class OpenFileActivityBuilder {
    public static final String EXTRA_RESPONSE_DRIVE_ID = "response_drive_id";
    private String[] mimeTypes = new String[0];

    public OpenFileActivityBuilder setMimeType(String[] mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public IntentSender build(GoogleApiClient client) {
        // Sends the system's document picker, not the Drive picker of Play services.
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT).putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        return PendingIntent.getActivity(client.context, 0, pick, PendingIntent.FLAG_IMMUTABLE).getIntentSender();
    }
}
