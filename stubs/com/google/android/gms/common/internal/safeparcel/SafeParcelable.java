package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/**
 * Stand-in for the Play services type of this name (not available here): a Parcelable that
 * writes itself field by field.
 */
public interface SafeParcelable extends Parcelable {
}
