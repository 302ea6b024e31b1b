package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

public class hl$b
    implements Result, SafeParcelable
{

    public static final dl CREATOR = new dl();
    final int c;
    public Status a;
    public List b;

    public hl$b()
    {
        // Only the version code is set here; status and list stay null until assigned, so
        // getStatus() may return null.
        c = 1;
    }

    hl$b(int versionCode, Status status, List list)
    {
        c = versionCode;
        a = status;
        // The list is stored by reference, not copied.
        b = list;
    }

    @Override
    public Status getStatus()
    {
        return a;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        dl.a(this, parcel, i);
    }
}
