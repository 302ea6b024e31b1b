/*
 * Loads a saved exam state named by a key: it parses the key, reads the file through
 * FileStore.readXoredBytes and reads the values back in exactly the order StateSaveTask writes
 * them. Each question's answer state is read straight into the questions of Vce.current, so that
 * Vce must hold the same exams and questions as when the state was saved. The parsed key is kept
 * in a field and passed with the result to the callback on the UI thread.
 */
package com.selmevel.android.vcelibrary;

import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

class StateLoadTask extends AsyncTask<String, Void, SavedState> {
	
	private final StateCallback callback;
	private EntryKey key;

    public StateLoadTask(StateCallback callback) {
    	this.callback=callback;
    }

	@Override
	protected SavedState doInBackground(String... stateKey) {
		SavedState result=null;
	    Vce vce=Vce.current;
	    key=VceHistory.parseKey(stateKey[0]);
		byte[] bytes=FileStore.readXoredBytes(key.fileName);
		ByteArrayInputStream bis=new ByteArrayInputStream(bytes);
		try {
			ObjectInputStream ois=new ObjectInputStream(bis);
			int examNr=ois.readInt();
			int currentExam=ois.readInt();
			int firstIndex=ois.readInt();
			// A negative value encodes the index count as -(count+1).
			int indexLen=firstIndex>-1 ? 1 : (-firstIndex-1);
			// A marker of -1 gives no section array, -4 gives three indices read at the very end,
			// and 5 is itself the single index.
			result=new SavedState();
			result.examNr=examNr;
			result.setletNr=currentExam;
			result.indexCount=indexLen;
			// Fields map by position: count takes the saved current question, and the six booleans
			// follow in save order.
			result.count=ois.readInt();
			result.forwardOnly=ois.readBoolean();
			result.allowSolution=ois.readBoolean();
			result.allowCalculator=ois.readBoolean();
			result.allowReview=ois.readBoolean();
			result.showTimer=ois.readBoolean();
			result.alwaysWithSolution=ois.readBoolean();
			if (vce.isCaseStudy()) {
				for (VExam exam : vce.mExams)
					for (VSetLet setLet : exam.getSetLets()) {
						for (VQuestion question : setLet.getQuestions())
							question.readState(ois);
					}
			}
			else
				for (VExam exam : vce.mExams)
					for (VQuestion question : exam.getQuestions())
						question.readState(ois);
			// Correct and wrong counts are not stored.
			result.correctCount=0;
			result.wrongCount=0;
			// These two ints are the score and the question count written after the question
			// states.
			result.rangeStart=ois.readInt();
			result.rangeNumber=ois.readInt();
			if (indexLen>0) {
				result.sectionNr=new int[indexLen];
				if (firstIndex>-1)
					result.sectionNr[0]=firstIndex;
				else {
					for (int f=0; f<indexLen; f++)
						result.sectionNr[f]=ois.readInt();
				}
			}
		} catch (StreamCorruptedException e) {
		} catch (IOException e) {
		}
		return result;
	}
	
	protected void notifyLoaded(SavedState result) {
		super.onPostExecute(result);
		if (callback!=null)
			callback.onStateLoaded(result,key);
	}
	
	@Override
	protected void onPostExecute(SavedState result) {
		notifyLoaded(result);
	}
}
