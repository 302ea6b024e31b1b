package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Play services type of this name (not available here): the outcome of a call,
 * as a status code (0 = success).
 */
public final class Status implements Parcelable {
    final int code;

    public Status(int code) {
        this.code = code;
    }

    /**
     * Success.
     */
    public boolean isSuccess() {
        // Only exactly 0 counts as success, whereas Play services also counts negative codes.
        return code == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(code);
    }
}
