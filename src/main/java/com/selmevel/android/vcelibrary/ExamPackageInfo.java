/*
 * Plain summary holder: text fields show "?" until set, the group starts empty.
 */
package com.selmevel.android.vcelibrary;

public class ExamPackageInfo {
    public String vceNr = "?";
    public String title = "?";
    public String size = "?";
    public int questionCount = 0;
    public String group = "";
}
