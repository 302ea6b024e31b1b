package com.selmevel.android.vcelibrary;

public class PackageInfo2 {
    public String title = "?";
    public String author = "?";
    public String date = "?";
    public int questionCount = 0;
    public String extra = "";
}
