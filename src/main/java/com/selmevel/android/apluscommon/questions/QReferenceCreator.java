/*
 * Parcelable creator for QReference: createFromParcel builds a QReference straight from the
 * parcel, and newArray allocates an empty array of the requested size, each through a small
 * helper.
 */
package com.selmevel.android.apluscommon.questions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator  helper class
 */
class QReferenceCreator implements
        Parcelable.Creator<QReference>
{
  public QReference readReference(Parcel in)
  {
    return new QReference(in);
  }

  public QReference[] newReferenceArray(int size)
  {
    return new QReference[size];
  }

  @Override
  public QReference createFromParcel(Parcel in)
  {
    return readReference(in);
  }

  @Override
  public QReference[] newArray(int size)
  {
    return newReferenceArray(size);
  }
}
