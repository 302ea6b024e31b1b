package com.selmevel.android.apluscommon;

import android.content.IntentSender;
import android.os.Bundle;

class DriveConnectionCallbacks implements com.google.android.gms.common.api.r {
    final MainActivity activity;

    DriveConnectionCallbacks(MainActivity act) {
        activity = act;
    }

    @Override
    public void a(Bundle savedState) {
        // Once connected, opens the Drive file picker limited to application/octet-stream. The
        // pick comes back to the activity with request code 9876.
        IntentSender intentSender = com.google.android.gms.drive.a.h.a()
                .a(new String[] { "application/octet-stream" })
                .a(activity.driveClient);

        try {
            activity.startIntentSenderForResult(intentSender, 9876, null, 0, 0, 0);
        } catch(IntentSender.SendIntentException e)  {
            // If the picker can't be started, the host's Drive resources are closed.
            activity.closeResources();
        }
    }

    @Override
    public void a(int i) {
    }

}
