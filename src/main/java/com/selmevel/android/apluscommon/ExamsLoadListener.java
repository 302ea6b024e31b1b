/*
 * Receives the current folder's entries after an async load, stores them in the fragment, pushes
 * them to the adapter and rewrites the header. When there are entries, it builds a count subtitle,
 * hides the empty icon and enables clear. When there are none, it shows the no-entries text, shows
 * the icon and disables clear.
 */
package com.selmevel.android.apluscommon;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmevel.android.vcelibrary.FileListCallback;
import com.selmevel.android.vcelibrary.FileStore;
import com.selmevel.android.vcelibrary.ExamPackageInfo;

import java.util.ArrayList;

class ExamsLoadListener implements FileListCallback {
    
	final ExamsFragment fragment;
    private final TextView subtitleView;
    private final ImageView iconView;
    private final Button clearButton;
    
    ExamsLoadListener(ExamsFragment fragment, TextView subtitle, ImageView iv, Button btn) {
        this.fragment = fragment;
        this.subtitleView = subtitle;
        this.iconView = iv;
        this.clearButton = btn;
    }

    @Override
    public void onFilesLoaded(ArrayList list) {
        fragment.setEntries(list);
        fragment.adapter.setContents(fragment.folder, fragment.entries);

        if (fragment.entries.size() > 0) {
            String s = fragment.entries.size() + fragment.getActivity().getResources().getString(R.string.exams_nrofentries);
            // The plural is made by appending "s" to the localized text when the count is more
            // than one.
            if (fragment.entries.size() > 1) s += "s";
            if (!fragment.inFolder()) {
                // At top level, entries that belong to a group are counted as groups
                fragment.folders.clear();
                // Each grouped file adds its group name, so a group holding several files is added
                // once per file.
                for (String filename : (ArrayList<String>) fragment.entries) {
                    ExamPackageInfo pi = FileStore.readPackageInfo(filename);
                    if (pi.group.length() > 0) fragment.folders.add(pi.group);
                }
                if (fragment.folders.size() > 0) {
                    String subTitle = "";
                    // Example: 5 entries, 2 of them grouped, give n = 3 and a subtitle of 3
                    // entries followed by 2 groups, each with its plural "s".
                    int n = fragment.entries.size() - fragment.folders.size();
                    if (n > 0) subTitle = subTitle + n + fragment.getActivity().getResources().getText(R.string.exams_nrofentries);
                    if (n > 1) subTitle += "s";
                    if (n > 0) subTitle += ", ";
                    subTitle = subTitle + fragment.folders.size() + fragment.getActivity().getResources().getText(R.string.exams_nrofgroups);
                    if (fragment.folders.size() > 1) subTitle += "s";
                    s = subTitle;
                }
            } else {
                // Inside a folder the subtitle is prefixed with the folder name and a colon.
                s = fragment.folder + ": " + s;
            }
            subtitleView.setText(s);
            iconView.setVisibility(View.INVISIBLE);
            clearButton.setEnabled(true);
        } else {
            subtitleView.setText(R.string.exams_noentries);
            iconView.setVisibility(View.VISIBLE);
            clearButton.setEnabled(false);
        }
    }
}
