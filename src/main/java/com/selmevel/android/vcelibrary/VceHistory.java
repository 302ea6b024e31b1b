package com.selmevel.android.vcelibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * One history record. Records are stored in the SETTINGS_HISTORY preferences, with keys suffixed
 * by position 0 to NROFHISTORYENTRIES-1.
 */
public class VceHistory {

	private String vceNr;
    private String vceTitle;
    private String filePath;
    private String date;
    private String time;
    private String elapsed;
    private int examNr;
    private int score;
    private String grade;
    String state;
    
    public VceHistory(String state,String vceNr,String vceTitle,String filePath,String date,String time,
    		String elapsed,int examNr,int score,String grade)
    {
    	this.state=state;
    	this.vceNr=vceNr;
    	this.vceTitle=vceTitle;
    	this.filePath=filePath;
    	this.date=date;
    	this.time=time;
    	this.elapsed=elapsed;
    	this.examNr=examNr;
    	this.score=score;
    	this.grade=grade;
    }
    
    /**
     * Load single entry from history file.
     * @param context
     * @param index
     * @return New VceHistory object, or null if the index is out of range.
     */
    static public VceHistory getEntry(Context context,int index) {
    	SharedPreferences set=context.getSharedPreferences("SETTINGS_HISTORY", Context.MODE_PRIVATE);
    	int nrofEntries=set.getInt("NROFHISTORYENTRIES", 0);
    	// A negative index is not rejected here; keys that are absent give "" and 0 fields.
    	if (index>=nrofEntries)
    		return null;
    	return new VceHistory(set.getString("SETTINGS_HISTORYSTATE"+index, ""),
	    	set.getString("VCENRHISTORYENTRY"+index,""),
	    	set.getString("VCETITLEHISTORYENTRY"+index,""),
	    	set.getString("FILENAMEHISTORYENTRY"+index,""),
	    	set.getString("DATEHISTORYENTRY"+index,""),
	    	set.getString("TIMEHISTORYENTRY"+index,""),
	    	set.getString("ELAPSEDHISTORYENTRY"+index,""),
	    	set.getInt("EXAMNRHISTORYENTRY"+index,0),
	    	set.getInt("SCOREHISTORYENTRY"+index,0),
	    	set.getString("GRADEHISTORYENTRY"+index,"")
    	); 
    }
    
    /**
     * Splits keys of the form prefix[.timeStamp[.n]], where n packs index + offset*4096. For
     * example, n=8193 gives index 1 and offset 2. Missing fields stay 0, and a non-numeric field
     * throws NumberFormatException.
     */
    static EntryKey parseKey(String key) {
    	EntryKey result=new EntryKey();
    	result.fileName=key;
    	String[] parts=key.split("\\.");
    	if (parts.length>2) {
    		int p=Integer.parseInt(parts[2]);
    		result.index=p % 4096;
    		result.offset=p / 4096;
    	}
    	if (parts.length>1)
    		result.timeStamp=Long.parseLong(parts[1]);
    	return result;
    }
    
    /**
     * Save state of progress.
     * @param examNr
     * @param currentExam
     * @param indices
     * @param currentQ
     * @param answers
     * @param shuffle
     * @param timed
     * @param note
     * @param marked
     * @param explanations
     * @param timeStamp Timestamp added to the key if not 0.
     * @param stateIndex A numerical index added to the key if greater than 0.
     * @param startOffset Main list index of first question displayed.
     * @return The key of the saved state.
     */
    public static String encodeSettings(int examNr,int currentExam,int[] indices,int currentQ,
		boolean answers,boolean shuffle,boolean timed,boolean note,boolean marked,boolean explanations,
		long timeStamp,int stateIndex,int startOffset,int score,int nrQuestions) {
    	Bundle state=new Bundle();
    	StringBuilder buffer=new StringBuilder(FileKeys.hstatePrefix);
    	// The key must stay readable by parseKey: prefix, then an optional timestamp, then one
    	// packed number.
    	if (timeStamp!=0)
    		buffer.append(".").append(timeStamp);
    	if (stateIndex>0 || startOffset>0) {
    		// Pads the timestamp field so the packed number lands in the third field. For example,
    		// startOffset 3 gives prefix.0.12288, which parses back as offset 3, index 0.
    		if (timeStamp==0)
                buffer.append(".0");
    		// Packs the index and the start offset as index + offset*4096.
    		buffer.append(".").append(stateIndex+startOffset*4096);
    	}
    	// StateSaveTask reads these bundle keys back, so both sides must use the same numbers.
    	state.putString("0", buffer.toString()); // Key
    	state.putInt("1", examNr); // VCE Exam number
        state.putInt("2", currentExam);
        state.putIntArray("3", indices);
        state.putInt("4", currentQ);
        state.putBoolean("6", answers);
        state.putBoolean("7", shuffle);
        state.putBoolean("8", timed);
        state.putBoolean("9", note);
        state.putBoolean("10", marked);
        state.putBoolean("11", explanations);
        state.putInt("15", score);
        state.putInt("16", nrQuestions);
    	// The write runs asynchronously, so the returned key may name a file that is not written
    	// yet.
    	new StateSaveTask().execute(state);
    	return buffer.toString();
    }
    
    /**
     * Returns a raw list of VceHistory in stored order; a count of 0 gives an empty list.
     */
    static ArrayList readAll(Context context) {
    	SharedPreferences set=context.getSharedPreferences("SETTINGS_HISTORY", Context.MODE_PRIVATE);
    	int nrofEntries=set.getInt("NROFHISTORYENTRIES", 0);
    	ArrayList list=new ArrayList(nrofEntries);
    	for (int i=0; i<nrofEntries; i++) {
    		VceHistory entry=new VceHistory(set.getString("SETTINGS_HISTORYSTATE"+i, ""),
    	    	set.getString("VCENRHISTORYENTRY"+i,""),
    	    	set.getString("VCETITLEHISTORYENTRY"+i,""),
    	    	set.getString("FILENAMEHISTORYENTRY"+i,""),
    	    	set.getString("DATEHISTORYENTRY"+i,""),
    	    	set.getString("TIMEHISTORYENTRY"+i,""),
    	    	set.getString("ELAPSEDHISTORYENTRY"+i,""),
    	    	set.getInt("EXAMNRHISTORYENTRY"+i,0),
    	    	set.getInt("SCOREHISTORYENTRY"+i,0),
    	    	set.getString("GRADEHISTORYENTRY"+i,"")
        	); 
    		list.add(entry);
    	}
    	return list;
    }
    
    /**
     * An index outside the list throws IndexOutOfBoundsException.
     */
    static void removeEntry(Context context,int index) {
    	ArrayList<VceHistory> newList=readAll(context);
    	newList.remove(index);
		SharedPreferences set=context.getSharedPreferences("SETTINGS_HISTORY", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = set.edit();
        // On commit, clear is applied before the puts, so the store is rewritten compacted and
        // later entries shift down by one.
        editor.clear();
		editor.putInt("NROFHISTORYENTRIES",newList.size());
		for (int i=0; i<newList.size(); i++) {
			VceHistory entry=newList.get(i);
    		editor.putString("SETTINGS_HISTORYSTATE"+i, entry.state)
	    	.putString("VCENRHISTORYENTRY"+i, entry.vceNr)
	    	.putString("VCETITLEHISTORYENTRY"+i, entry.vceTitle)
	    	.putString("FILENAMEHISTORYENTRY"+i, entry.filePath)
	    	.putString("DATEHISTORYENTRY"+i, entry.date)
	    	.putString("TIMEHISTORYENTRY"+i, entry.time)
	    	.putString("ELAPSEDHISTORYENTRY"+i, entry.elapsed)
	    	.putInt("EXAMNRHISTORYENTRY"+i, entry.examNr)
	    	.putInt("SCOREHISTORYENTRY"+i,entry.score)
	    	.putString("GRADEHISTORYENTRY"+i,entry.grade)
        	;
		}
    	// commit writes synchronously; callers run this from background tasks.
    	editor.commit();
    }
    
    public static void removeEntry(Context context,int index,RemoveCallback callback) {
    	new HistoryDeleteTask(context,callback).execute(index);
    }
    
    public static void loadAll(Context context,HistoryCallback callback) {
    	new HistoryLoadTask(callback).execute(context);
    }
    
    public static void removeAllHistory(Context context,RemoveAllCallback callback) {
    	new HistoryClearTask(context,callback).execute("");
    }
    
    public static void removeHistory(Context context,String vceName,RemoveAllCallback callback) {
    	new HistoryClearTask(context,callback).execute(vceName);
    }
    
    /**
     * 
     * @param context
     * @param state
     * @param vceNr
     * @param vceTitle
     * @param filePath The full path to the VCE archive.
     * @param date
     * @param time
     * @param elapsed
     * @param examNr The exam number.
     * @param score
     * @param grade
     */
    static public void addRecord(Context context,String state,String vceNr,String vceTitle,
    		String filePath,String date,String time,String elapsed,int examNr,int score,String grade) {
    	SharedPreferences set=context.getSharedPreferences("SETTINGS_HISTORY", Context.MODE_PRIVATE);
    	// Appends at the current count and raises the count in the same commit.
    	int historyIndex=set.getInt("NROFHISTORYENTRIES", 0);

    	set.edit().putString("SETTINGS_HISTORYSTATE"+historyIndex, state)
    	.putString("VCENRHISTORYENTRY"+historyIndex, vceNr)
    	.putString("VCETITLEHISTORYENTRY"+historyIndex, vceTitle)
    	.putString("FILENAMEHISTORYENTRY"+historyIndex, filePath)
    	.putString("DATEHISTORYENTRY"+historyIndex, date)
    	.putString("TIMEHISTORYENTRY"+historyIndex, time)
    	.putString("ELAPSEDHISTORYENTRY"+historyIndex, elapsed)
    	.putInt("EXAMNRHISTORYENTRY"+historyIndex, examNr)
    	.putInt("SCOREHISTORYENTRY"+historyIndex,score)
    	.putString("GRADEHISTORYENTRY"+historyIndex,grade)
    	.putInt("NROFHISTORYENTRIES", historyIndex+1).commit()
    	;
    }
    
    /**
     * Load state asynchronously.
     * @param callback
     * @param key The key for saved state. 
     */
    static public void loadExamSettings(StateCallback callback,String key) {
    	// A null or empty key reports a null state without starting a task.
    	if (key==null || key.equals("")) {
    		if (callback!=null)
    			callback.onStateLoaded(null,null);
    		return;
    	}
    	new StateLoadTask(callback).execute(key);
    }
    
    public String getFilePath() {
    	return filePath;
    }
    
    /**
     * Date, time, elapsed time, score and grade, for the entry's dialog.
     */
    public String getDescription() {
    	return date+" "+time+" ("+elapsed+")\n"+(score/10)+"% "+grade;
    }
    
    public String getState() {
    	return state;
    }
    
    public String getVceNr() {
    	return vceNr;
    }
    
    public String getVceTitle() {
    	return vceTitle;
    }
    
    public String getDate() {
    	return date;
    }
    
    public String getTime() {
    	return time;
    }
    
    public String getElapsed() {
    	return elapsed;
    }
    
    public int getExamNr() {
    	return examNr;
    }
    
    public int getScore() {
    	return score;
    }
    
    public String getGrade() {
    	return grade;
    }
    
    /**
     * Last segment of filePath; HistoryClearTask uses it both as a folder name and to match names.
     */
    public String getFileName() {
    	return Uri.parse(filePath).getLastPathSegment();
    }
}
