/*
 * Restores saved exam progress on a background thread. FileStore supplies the stored bytes, which
 * are read as an object stream in the exact order ExamWriter writes them: header ints and flags,
 * each question's state in document order, two range ints, then optional section numbers. Question
 * state is written straight into the questions of Vce.current, so that document must already be
 * loaded with the same structure. The ImportedFile is kept in a field between doInBackground and
 * onPostExecute so the listener receives it with the result.
 */
package com.selmevel.android.vcelibrary;

import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

class ExamDataLoader extends AsyncTask<ImportedFile, Void, ExamState> {

    private final ExamLoadListener listener;
    private ImportedFile state;
    private boolean show;

    public ExamDataLoader(ExamLoadListener examLoader, boolean showExplanation) {
        listener = examLoader;
        show = showExplanation;
    }

    /**
     * Returns null if the header cannot be read, and a partly filled ExamState if reading fails
     * after it was created.
     */
    protected ExamState readExam(ImportedFile... data) {
        Vce doc = Vce.current;
        state = data[0];
        // This local shadows the field, so from here on the ImportedFile is reached only through
        // this.state.
        ExamState state = null;

        byte[] bytes = FileStore.readXoredBytes(this.state.fileName);
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ObjectInputStream ois;

        try {
            ois = new ObjectInputStream(bais);
            int version = ois.readInt();
            int exam = ois.readInt();
            int setExamId = ois.readInt();
            int examId;
            // ExamWriter stores the section count n as -n-1, so -1 means no sections and -4 means
            // three section ints at the end. A non-negative value is taken as a single section
            // number.
            if (setExamId > -1) {
                examId = 1;
            }
            else {
                examId = -(setExamId) - 1;
            }
            state = new ExamState();
            try {
                state.examNr = version;
                state.setletNr = exam;
                // Each read takes whatever ExamWriter wrote at the same position, so any change to
                // order or type must be made on both sides.
                state.count = ois.readInt();
                state.curPosition = ois.readInt();
                state.backwardsDisabled = ois.readBoolean();
                state.allowSolution = ois.readBoolean();
                state.allowCalculator = ois.readBoolean();
                state.allowReview = ois.readBoolean();
                state.showTimer = ois.readBoolean();
                state.alwaysWithSolution = ois.readBoolean();
                // The walk must match the writer's: exams, then setlets, then questions for case
                // studies, otherwise exams then questions. readState must consume exactly what
                // writeState produced.
                if (doc.isCaseStudy()) {
                    for (VExam vExam : doc.mExams) {
                        for (VSetLet setLet : vExam.getSetLets()) {
                            for (VQuestion question : setLet.getQuestions()) {
                                question.readState(ois);
                            }
                        }
                    }
                }
                else {
                    for (VExam vExam : doc.mExams) {
                        for (VQuestion question : vExam.getQuestions()) {
                            question.readState(ois);
                        }
                    }
                }
                state.rangeStart = ois.readInt();
                state.rangeNumber = ois.readInt();
                // When the count is zero, sectionNr is left untouched by this method.
                if (examId > 0) {
                    state.sectionNr = new int[examId];
                    if (setExamId > -1) {
                        state.sectionNr[0] = setExamId;
                    }
                    else {
                        for (int i = 0; i < examId; i++) {
                            state.sectionNr[i] = ois.readInt();
                        }
                    }
                }
            }
            catch (StreamCorruptedException ignored) { }
            catch (IOException ignored) { }
        }
        catch (StreamCorruptedException ignored) { }
        catch (IOException ignored) { }

        return state;
    }

    protected void deliverResult(ExamState examState) {
        // Passes the result to the listener with the ImportedFile kept from doInBackground. With
        // no listener the result is dropped.
        super.onPostExecute(examState);
        if (listener != null) {
            listener.onExamLoaded(examState, state, show);
        }
    }

    @Override
    protected ExamState doInBackground(ImportedFile... data) {
        return readExam(data);
    }

    @Override
    protected void onPostExecute(ExamState examState) {
        deliverResult(examState);
    }
}
