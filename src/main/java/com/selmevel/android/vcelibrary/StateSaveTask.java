/*
 * Serializes an exam's progress to a file named by the Bundle's "0" key. It writes the header ints
 * and six option flags, then each question's state from Vce.current, then the score and question
 * count, then any section indices. The layout must stay in step with StateLoadTask, which reads it
 * back field by field. The bytes go through FileStore.writeXoredBytes after the streams are
 * closed.
 */
package com.selmevel.android.vcelibrary;

import android.os.AsyncTask;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

class StateSaveTask extends AsyncTask<Bundle, Void, Void> {

	public StateSaveTask() {
	}
	
	@Override
	protected Void doInBackground(Bundle... states) {
		Bundle state=states[0];
		String key=state.getString("0");
		int examNr=state.getInt("1");
		int currentExam=state.getInt("2");
		int[] indices=state.getIntArray("3");
		int currentQ=state.getInt("4");
		boolean answers=state.getBoolean("6");
		boolean shuffle=state.getBoolean("7");
		boolean timed=state.getBoolean("8");
		boolean note=state.getBoolean("9");
		boolean marked=state.getBoolean("10");
		boolean explanations=state.getBoolean("11");
		int score=state.getInt("15");
		int nro=state.getInt("16");
	    Vce vce=Vce.current;
		ByteArrayOutputStream bos=new ByteArrayOutputStream();
		ObjectOutputStream oos=null;
	    try {
	    	oos=new ObjectOutputStream(bos);
	    	oos.writeInt(examNr);
	    	oos.writeInt(currentExam);
	    	// A marker of -1 means there are no indices; otherwise the marker is -(length+1), so
	    	// three indices write -4 and are appended after nro.
	    	if (indices==null)
	    		oos.writeInt(-1);
	    	else
	    		oos.writeInt(-indices.length-1);
	    	oos.writeInt(currentQ);
	    	oos.writeBoolean(answers);
	    	oos.writeBoolean(shuffle);
	    	oos.writeBoolean(timed);
	    	oos.writeBoolean(note);
	    	oos.writeBoolean(marked);
	    	oos.writeBoolean(explanations);
	    	if (vce.isCaseStudy()) {
				for (VExam exam : vce.mExams)
					for (VSetLet setLet : exam.getSetLets()) {
						for (VQuestion question : setLet.getQuestions())
							question.writeState(oos);
					}
			}
			else
				for (VExam exam : vce.mExams)
					for (VQuestion question : exam.getQuestions())
						question.writeState(oos);
	    	oos.writeInt(score);
	    	oos.writeInt(nro);
	    	if (indices!=null) {
	    		for (int id : indices)
	    			oos.writeInt(id);
	    	}
	    } catch(IOException e) {
		} finally {
			// Flushing and closing the object stream pushes its buffered block data into bos
			// before toByteArray reads it.
			try {
				if (oos!=null) {
					oos.flush();
					oos.close();
				}
				if (bos!=null) {
					bos.flush();
					bos.close();
				}
			} catch (IOException ignore) {
			}
		}
	    FileStore.writeXoredBytes(key, bos.toByteArray());
		return null;
	}
}
