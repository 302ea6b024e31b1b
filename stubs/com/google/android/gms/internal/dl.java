package com.google.android.gms.internal;

import android.os.Parcel;

/**
 * Stand-in for the Play services type of this name (not available here): writes the fields of
 * hl.b (version code, status, list) to a Parcel.
 */
public class dl {
    static void a(hl.b value, Parcel parcel, int flags) {
        parcel.writeInt(value.c);
        parcel.writeParcelable(value.a, flags);
        parcel.writeList(value.b);
    }
}
