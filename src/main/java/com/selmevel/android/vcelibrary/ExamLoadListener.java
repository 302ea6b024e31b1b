/*
 * Receives the ExamState read by ExamDataLoader, with the source file and display flag.
 */
package com.selmevel.android.vcelibrary;

public interface ExamLoadListener {
    void onExamLoaded(ExamState state, ImportedFile data, boolean show);
}
