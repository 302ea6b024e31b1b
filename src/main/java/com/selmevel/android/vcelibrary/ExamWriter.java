/*
 * Saves current exam progress in the background. Values come from a Bundle keyed "1" to "17", and
 * each question's state comes from Vce.current, written as an object stream in the order
 * ExamDataLoader reads back. The bytes go to FileStore.writeXoredBytes under a generated name.
 * That name carries a prefix, the save time, a percent value, and an optional timer value and id,
 * so a listing can read these without opening the file.
 */
package com.selmevel.android.vcelibrary;

import android.os.AsyncTask;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

class ExamWriter extends AsyncTask<Bundle, Void, Void> {
    protected Void writeExam(Bundle... bundles) {

        Bundle state = bundles[0];
        int versionNumber = state.getInt("1");
        int examNumber = state.getInt("2");
        int[] setExams = state.getIntArray("3");
        int currentQuestion = state.getInt("4");
        int flaggedSet = state.getInt("5");
        boolean multipleChoice = state.getBoolean("6");
        boolean openList = state.getBoolean("7");
        boolean randomPool = state.getBoolean("8");
        boolean marked = state.getBoolean("9");
        boolean marking = state.getBoolean("10");
        boolean highlighter = state.getBoolean("11");
        long timerReserve = state.getLong("12");
        int newStateId = state.getInt("13");
        int muExamId = state.getInt("14");
        int selfCorrect = state.getInt("15");
        int diff = state.getInt("16");
        boolean duration = state.getBoolean("17");

        Vce doc = Vce.current;

        String fileName;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        byte[] bytes;

        try {
            oos = new ObjectOutputStream(baos);
            oos.writeInt(versionNumber);
            oos.writeInt(examNumber);
            // Stores the section count n as -n-1, so length 3 gives -4 and null gives -1. The
            // loader decodes this back and knows how many ints follow at the end.
            if (setExams == null) {
                oos.writeInt(-1);
            }
            else {
                oos.writeInt(-(setExams.length) - 1);
            }
            oos.writeInt(currentQuestion);
            oos.writeInt(flaggedSet);
            oos.writeBoolean(multipleChoice);
            oos.writeBoolean(openList);
            oos.writeBoolean(randomPool);
            oos.writeBoolean(marked);
            oos.writeBoolean(marking);
            oos.writeBoolean(highlighter);
            // Must walk the questions in the same nesting and order as ExamDataLoader, or the
            // reader will misalign every field after the first difference.
            if (doc.isCaseStudy()) {
                for (VExam vExam : doc.mExams) {
                    for (VSetLet setLet : vExam.getSetLets()) {
                        for (VQuestion question : setLet.getQuestions()) {
                            question.writeState(oos);
                        }
                    }
                }
            }
            else {
                for (VExam vExam : doc.mExams) {
                    for (VQuestion question : vExam.getQuestions()) {
                        question.writeState(oos);
                    }
                }
            }
            oos.writeInt(selfCorrect);
            oos.writeInt(diff);
            // The section ints go last, after the two trailing ints, which matches where the
            // loader reads them.
            if (setExams != null) {
                for (int experiencedExam : setExams) {
                    oos.writeInt(experiencedExam);
                }
            }
        }
        catch (IOException e) {

        }
        finally {
            try {
                if (oos != null) {
                    // Flushing and closing the object stream pushes its buffered data into baos,
                    // so toByteArray is only complete after this point.
                    oos.flush();
                    oos.close();
                }
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            }
            catch (IOException ex) {

            }
        }

        // If an IOException cut writing short, whatever reached baos is still saved.
        bytes = baos.toByteArray();

        // Adding 200 marks the duration flag in the same number, so a percent value of 75 becomes
        // 275.
        int extByte = ExamRegistry.computePercent(doc, versionNumber);
        if (duration) {
            extByte += 200;
        }

        StringBuilder nameBuilder = new StringBuilder(FileKeys.statePrefix);
        nameBuilder.append(".");
        nameBuilder.append(System.currentTimeMillis());
        nameBuilder.append(".");
        nameBuilder.append(extByte);
        if (timerReserve != 0) {
            nameBuilder.append(".");
            nameBuilder.append(timerReserve);
        }
        // The id packs two values as newStateId + muExamId*4096; for example, 3 and 2 give 8195.
        // When there is no timer value, ".0" is written first so the id always stays at the same
        // dot position.
        if (newStateId > 0 || muExamId > 0) {
            if (timerReserve == 0) {
                nameBuilder.append(".0");
            }
            nameBuilder.append(".");
            nameBuilder.append(newStateId + muExamId * 4096);
        }

        fileName = nameBuilder.toString();

        FileStore.writeXoredBytes(fileName, bytes);

        return null;
    }

    @Override
    protected Void doInBackground(Bundle... bundles) {
        return writeExam(bundles);
    }
}
