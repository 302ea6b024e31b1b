package com.google.android.gms.internal;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

public class hl
{

    public static class a
        implements SafeParcelable
    {

        public static final dk CREATOR = new dk();
        final int a;
        public final Account b;

        public a()
        {
            // An instance built here gets version code 1 and a null account.
            this(null);
        }

        a(int versionCode, Account account)
        {
            a = versionCode;
            b = account;
        }

        public a(Account account)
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

    public static class b
        implements Result, SafeParcelable
    {

        public static final dl CREATOR = new dl();
        final int c;
        public Status a;
        public List b;

        public b()
        {
            // Only the version code is set here; status and list stay null until assigned, so
            // getStatus() may return null.
            c = 1;
        }

        b(int versionCode, Status status, List list)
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
}
