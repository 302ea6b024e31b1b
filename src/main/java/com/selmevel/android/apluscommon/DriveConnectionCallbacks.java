/*
 * Once the host's Drive client connects, opens the Drive file picker limited to the octet-stream
 * MIME type, and the picked file comes back to the host activity with request code 9876. If the
 * picker cannot be launched, the host releases its resources. A suspended connection is ignored.
 */
package com.selmevel.android.apluscommon;

import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;

class DriveConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    final MainActivity activity;

    DriveConnectionCallbacks(MainActivity act) {
        activity = act;
    }

    @Override
    public void onConnected(Bundle savedState) {
        IntentSender intentSender = Drive.DriveApi.newOpenFileActivityBuilder()
                .setMimeType(new String[] { "application/octet-stream" })
                .build(activity.driveClient);

        try {
            activity.startIntentSenderForResult(intentSender, 9876, null, 0, 0, 0);
        } catch(IntentSender.SendIntentException e)  {
            activity.closeResources();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

}
