package com.google.android.gms.internal;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class hl$a
    implements SafeParcelable
{

    public static final dk CREATOR = new dk();
    final int a;
    public final Account b;

    public hl$a()
    {
        // An instance built here gets version code 1 and a null account.
        this(null);
    }

    hl$a(int versionCode, Account account)
    {
        a = versionCode;
        b = account;
    }

    public hl$a(Account account)
    {
        this(1, account);
    }

    @Override
    public int describeContents()
    {
        // Zero marks the parcel as holding no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        dk.a(this, parcel, i);
    }
}
