/*
 * Keeps saved exam results as files in one subfolder per VCE under the FileStore root, with each
 * result's data encoded in its dot-separated file name. listResults walks those subfolders,
 * filters names with ExamFileFilter and decodes each one with parseResult. deleteEntry and
 * clearState rebuild a file's path from the folder and name that the listing stored. saveState,
 * clearAll, openExam, loadEntries and unregister only package their arguments and start a
 * background task. computePercent derives progress from how many questions in a Vce report an
 * answer.
 */
package com.selmevel.android.vcelibrary;

import android.os.Bundle;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class ExamRegistry {
	
	/**
	 * Decodes a name laid out as prefix.timestamp.percent[.seed[.packed]]; a name with fewer than
	 * three fields, or with a non-numeric field, throws instead of returning.
	 */
	private static ImportedFile parseResult(String filename) {
		ImportedFile result=new ImportedFile();
		result.fileName=filename;
		String[] parts=filename.split("\\.");
		long timeStamp=Long.parseLong(parts[1]);
		result.timeStamp=timeStamp;
		result.date=new SimpleDateFormat("dd-MM-yyyy",Locale.US).format(timeStamp);
		result.time=new SimpleDateFormat("HH:mm",Locale.US).format(timeStamp);
		result.active=false;
		int io=Integer.parseInt(parts[2]);
		// Percent values above 150 mark an auto save stored with 200 added, so a field of 275
		// gives active true and "75% (auto save)".
		if (io>150) {
			io-=200;
			result.active=true;
			result.percent=io+"% (auto save)";
		}
		else
			result.percent=io+"%";
		// The fifth field packs the question count plus wrong answers times 4096, so 8213 gives 21
		// questions and 2 wrong.
		if (parts.length>4) {
			io=Integer.parseInt(parts[4]);
			result.nrOfQuestions=io % 4096;
			result.wrongCount=io / 4096;
		}
		if (parts.length>3)
			result.seed=Long.parseLong(parts[3]);
		return result;
	}
	
	/**
	 * Get list of results, sorted by timestamp, oldest first.
	 * @return
	 */
	public static ArrayList listResults() {
		ArrayList<ImportedFile> list=new ArrayList<ImportedFile>();
		File path=new File(FileStore.getRootDir());
		File[] files1=path.listFiles(new DirectoryFilter());
		ExamFileFilter extractionFilter=new ExamFileFilter();
		if (files1!=null)
            for (File file : files1) {
                File files2=new File(file.getAbsolutePath());
                // Entries in the root that are not folders give a null listing here and are
                // skipped.
                File[] files=files2.listFiles(extractionFilter);
                if (files==null)
                    continue;
                for (File result : files) {
                    ImportedFile res=parseResult(result.getName());
                    // The folder name is kept so deleteEntry can rebuild the file's full path.
                    res.vceFolder=file.getName();
                    list.add(res);
                }
            }
		// The comparator returns -1 when the second timestamp is larger, so the list ends up
		// oldest first.
		Collections.sort(list, new NewestFirstComparator());
		return list;
	}
	
	/**
	 * Save result asynchronously.
	 */
	public static void saveState(int examNr,int currentExam,int[] indices,int currentQ,int scrollY,
			boolean answers,boolean shuffle,boolean timed,boolean note,boolean marked,boolean explanations,
			long timeStamp,int stateIndex,int startOffset,int score,int nro,boolean autoSave) {
		Bundle state=new Bundle();
    	state.putInt("1", examNr);
        state.putInt("2", currentExam);
        state.putIntArray("3", indices);
        state.putInt("4", currentQ);
        state.putInt("5", scrollY);
        state.putBoolean("6", answers);
        state.putBoolean("7", shuffle);
        state.putBoolean("8", timed);
        state.putBoolean("9", note);
        state.putBoolean("10", marked);
        state.putBoolean("11", explanations);
        state.putLong("12", timeStamp);
        state.putInt("13", stateIndex);
        state.putInt("14", startOffset);
        state.putInt("15", score);
        state.putInt("16", nro);
        state.putBoolean("17",autoSave);
    	new ExamWriter().execute(state);
	}
	
	public static void clearAll(CompletionCallback callback) {
		new CleanTask(callback).execute(false);
	}

	public static void openExam(ExamLoadListener listener,ImportedFile result,boolean loadDocument) {
		// A null result or an empty file name is ignored, and the listener is not called.
		if (result==null || "".equals(result.fileName))
            return;
		new ExamDataLoader(listener,loadDocument).execute(result);
	}
	
	public static void deleteEntry(ImportedFile result) {
		if (result==null || "".equals(result.fileName))
            return;
        File file=new File(FileStore.getRootDir()+File.separator
                +result.vceFolder+File.separator+result.fileName);
		// A failed delete, whether it returns false or throws, is not reported to the caller.
		try {
			file.delete();
		}
		catch (Exception e) {
		}
	}
	
	public static void loadEntries(EntriesCallback callback) {
		new AutoSaveCleanupTask(callback).execute();
	}
	
	public static void unregister(String fileName,DoneCallback callback) {
		new ReadResultTask(callback).execute(fileName);
	}
	
	/**
	 * Get % for results.
	 * @param currentExam Index of exam currently displayed, or a negative value for computing
	 * 		progress across all exams.
	 * @return % overall progress as 0-100 number.
	 */
	static int computePercent(Vce vce,int currentExam) {
		int count=0,nullCount=0;
		if (vce.isCaseStudy()) {
			if (currentExam<0) {
				for (VExam exam : vce.getExams())
					for (VSetLet setLet : exam.getSetLets())
						for (VQuestion question : setLet.getQuestions()) {
							count++;
							if (!question.isAnswered())
								nullCount++;
						}
			}
			else {
				VExam exam=vce.getExam(currentExam);
				for (VSetLet setLet : exam.getSetLets())
					for (VQuestion question : setLet.getQuestions()) {
						count++;
						if (!question.isAnswered())
							nullCount++;
					}
			}
		}
		else {
			if (currentExam<0) {
				for (VExam exam : vce.getExams())
					for (VQuestion question : exam.getQuestions()) {
						count++;
						if (!question.isAnswered())
							nullCount++;
					}
			}
			else {
				VExam exam=vce.getExam(currentExam);
				for (VQuestion question : exam.getQuestions()) {
					count++;
					if (!question.isAnswered())
						nullCount++;
				}
			}
		}
		// For example, 40 questions with 10 unanswered give 30*100/40 = 75, truncated by integer
		// division. Zero questions make count 0, and the division throws ArithmeticException.
		return (count-nullCount)*100/count;
	}
	
	public static void clearState() {
        // While any VceImportTask is running, nothing is deleted and the auto saves stay in place.
        if (!VceImportTask.getRunningTasks().isEmpty())
            return;
        ArrayList<ImportedFile> saveList=ExamRegistry.listResults();
        for (ImportedFile uiFile : saveList) {
            // Only entries flagged active, which are the auto saves, are removed; ordinary results
            // stay.
            if (uiFile.active)
                deleteEntry(uiFile);
        }
	}
}
