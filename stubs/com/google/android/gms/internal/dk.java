package com.google.android.gms.internal;

import android.os.Parcel;

/**
 * Stand-in for the Play services type of this name (not available here): writes the fields of
 * hl.a (version code, account) to a Parcel.
 */
public class dk {
    static void a(hl.a value, Parcel parcel, int flags) {
        parcel.writeInt(value.a);
        parcel.writeParcelable(value.b, flags);
    }
}
