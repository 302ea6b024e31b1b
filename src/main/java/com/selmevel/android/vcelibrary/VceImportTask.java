/*
 * Imports an exam file from a URI on a background thread while a progress dialog is shown, then
 * reports a numeric result. onPreExecute adds the task to a static running list and shows the
 * dialog. doInBackground runs importFile, which picks a stream by URI scheme and hands it to
 * Vce.open with this task as the ProgressListener. onPostExecute runs finishImport, which
 * dismisses the dialog, notifies listeners and the result callback, and unregisters the task.
 * Progress values and the message are cached in fields so that a rebuilt dialog shows the same
 * state.
 */
package com.selmevel.android.vcelibrary;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.provider.OpenableColumns;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class VceImportTask extends AsyncTask<String, Void, Integer> implements ProgressListener {
	/**
	 * Both lists are static and shared by every task. finishImport sends onDone to all registered
	 * listeners, once each, not only this task's.
	 */
	private static ArrayList<VceImportTask> runningTasks = new ArrayList<VceImportTask>();
	private static ArrayList<ImportListener> listeners = new ArrayList<ImportListener>();
	
	/**
	 * Null whenever no dialog is showing; setProgress and setSecondaryProgress check it before
	 * forwarding a value.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Set by requestCancel; importFile reads it only in the isPackageDir check, where true lets
	 * the import continue instead of returning -1.
	 */
	private boolean cancelRequested;
	private int progress;
	private int secondaryProgress;
	private CharSequence message;
	private int progressStyle;
	
	Context context;
	
	/**
	 * When true, finishImport skips the onDone broadcast; importFile sets it when args[0] is
	 * empty.
	 */
	private boolean deleteMode;

	/**
	 * Read only for the driveid scheme, and closed by importFile once the import ends.
	 */
	private InputStream driveStream;

	private ImportListener listener;

	private final ImportResultCallback resultCallback;
	private final ImportedFile resultFile;
	private final boolean keepFile;
	
	/**
	 * Casts the context to ImportListener, so this throws ClassCastException if the context does
	 * not implement it; the listener is also added to the static list.
	 */
	public VceImportTask(Context context) {
		this((ImportListener) context, context, ProgressDialog.STYLE_HORIZONTAL, false);
	}

	public VceImportTask(Context context, boolean deleteMode) {
		this((ImportListener) context, context, ProgressDialog.STYLE_HORIZONTAL, deleteMode);
	}

	public VceImportTask(Context context, InputStream driveStream) {
		this.driveStream = driveStream;
		this.progressStyle = ProgressDialog.STYLE_HORIZONTAL;
		this.listener = (ImportListener) context;
		addListener(listener);
		this.context = context;
		this.resultCallback = null;
		this.resultFile = null;
		this.keepFile = false;
	}

	public VceImportTask(Context context, int progressStyle) {
		this((ImportListener) context, context, progressStyle, false);
	}

	public VceImportTask(ImportListener listener, Context context, int progressStyle) {
		this(listener, context, progressStyle, false);
	}
	
	public VceImportTask(ImportListener listener, Context context, int progressStyle, boolean deleteMode) {
		this.progressStyle = progressStyle;
		this.listener = listener;
		addListener(this.listener);
		this.context = context;
		this.resultCallback = null;
		this.resultFile = null;
		this.keepFile = false;
		
		if (deleteMode) this.message = context.getText(R.string.scanning_file);
		else this.message = context.getText(R.string.processing_file);
	}

	/**
	 * Spinner-style task that reports only through the callback: it stores no ImportListener, so
	 * finishImport skips onResult for it, but it still sends onDone to listeners registered by
	 * other tasks.
	 */
	public VceImportTask(ImportResultCallback callback, Context context, ImportedFile resultFile, boolean keep) {
			this.progressStyle = ProgressDialog.STYLE_SPINNER;
			this.context = context;
			this.resultCallback = callback;
			this.resultFile = resultFile;
			this.keepFile = keep;
	}

	/**
	 * Returns the static list itself, so callers see tasks as onPreExecute adds them and
	 * finishImport or onCancelled removes them.
	 */
	public static ArrayList<VceImportTask> getRunningTasks() {
		return runningTasks;
	}

	/**
	 * contains uses equals, so several tasks built with the same listener register it only once.
	 */
	public static void addListener(ImportListener listener) {
		if (!listeners.contains(listener)) listeners.add(listener);
	}
	
	public static void clearListeners() {
		listeners.clear();
	}

	private void showProgressDialog() {
		this.progressDialog = new ProgressDialog(context, R.style.Dialog_Alert);

		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(false);
		progressDialog.setMax(100);
		progressDialog.setProgressStyle(this.progressStyle);
		progressDialog.setCancelable(false);
		
		progressDialog.setProgress(progress);
		progressDialog.setSecondaryProgress(secondaryProgress);
		
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	@SuppressLint("DefaultLocale")
	protected Integer importFile(String... args) {
		Integer result = 0;
		
		String source = args[0];
		if (source.length() > 0) {
			Uri uri = Uri.parse(source);
			String fileName = null;
			
			SystemClock.sleep(100);
			
			String scheme = uri.getScheme();
			// A bare path such as "exam.vce" has no scheme and returns 4.
			if (scheme == null) return 4;
			
			int fileSize = 0;
			ContentResolver cr = null;
			
			// For content URIs, the name and size come from the resolver's DISPLAY_NAME and SIZE
			// columns; other schemes take the name from the last path segment.
			if (scheme.equals("content")) {
				cr = context.getApplicationContext().getContentResolver();
				Cursor cursor = null;
				
				try {
			        cursor = cr.query(uri, new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE }, null, null, null);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (cursor != null) {
					try {
					    if (cursor.moveToFirst()) {
							fileName = cursor.getString(0);
							fileSize = cursor.getInt(1) ;
					    }
					} finally {
						cursor.close();
					}
				}
			} else {
				fileName = uri.getLastPathSegment();
			}

			if (fileName == null || fileName.isEmpty()) return 0;
			
			int pos = fileName.lastIndexOf(".");
			// A pos below 1 means there is no dot or only a leading one: "exam" gives -1 and
			// ".vce" gives 0, and both return 3.
			if (pos < 1) return 3;
			
			// The comparison ignores case, so "Exam.VCE" keeps its name, while "exam.zip" is
			// renamed to a yyyyMMdd.HHmmss timestamp with .vce appended.
			String extension = fileName.substring(pos).toLowerCase();
			if (!extension.equals(".vce")) {
				Calendar now = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd.HHmmss", Locale.US);
				fileName = sdf.format(now.getTime()) + ".vce";
			}
			
			if (FileStore.isPackageDir(fileName) && !cancelRequested) return -1;
			
			BufferedInputStream instream = null;
			InputStream inputStream = null;
			// a successful import only counts when both streams closed cleanly
			boolean closedCleanly = true;
			try {
				// fileSize stays 0 for driveid and asset sources; for URL sources getContentLength
				// gives -1 when the length is unknown.
				if (scheme.equals("driveid")) {
					inputStream = driveStream;
				} else if (scheme.equals("content")) {
					inputStream = cr.openInputStream(uri);
				} else if (scheme.equals("asset")) {
					// Only the last path segment is looked up in the app's assets, so any
					// directories in the URI are ignored.
					inputStream = context.getAssets().open(uri.getLastPathSegment());
				} else {
					URL url = new URL(source);
					URLConnection connection = url.openConnection();
					fileSize = connection.getContentLength();
					inputStream = connection.getInputStream();
				}

				instream = new BufferedInputStream(inputStream);
				// Codes are remapped: 1 becomes 3, 2 stays 2, 4 through 7 each go up by one, 10,
				// 11, 12 and 20 pass through unchanged, and any other code, such as 0 or 3,
				// becomes 1.
				int code = Vce.open(context.getApplicationContext(), this, fileName, instream, fileSize);
				switch (code) {
				case 1:
					result = 3;
					break;
				case 2:
					result = 2;
					break;
				case 4:
					result = 5;
					break;
				case 5:
					result = 6;
					break;
				case 6:
					result = 7;
					break;
				case 7:
					result = 8;
					break;
				case 10:
					result = 10;
					break;
				case 11:
					result = 11;
					break;
				case 12:
					result = 12;
					break;
				case 20:
					result = 20;
					break;
				default:
					result = 1;
					break;
				}
				
			} catch (Exception e) {
				// Any exception while opening a stream or inside Vce.open yields 0.
				e.printStackTrace();
				result = 0;
			} finally {
				// Both the buffered wrapper and the raw stream are closed, so the stream given to
				// the driveid constructor is used up by this call.
				if (instream != null) {
					try {
						instream.close();
					} catch (IOException e) {
						e.printStackTrace();
						closedCleanly = false;
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
						closedCleanly = false;
					}
				}
			}
			if (result == 1 && !closedCleanly) result = 0;
		} else {
			// Setting this makes finishImport skip the onDone broadcast for this task.
			deleteMode = true;
			source = args[1];
			Uri uri = Uri.parse(source);
			String fileName = uri.getLastPathSegment();
			
			// The name is only checked for emptiness; Vce.loadWith receives the whole source
			// string, and result stays 0 if it throws.
			if (fileName == null || fileName.isEmpty()) return 0;
			
			try {
				Vce.loadWith(context.getApplicationContext(), source);
				result = 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	@Override
	public void setProgress(int progress) {
		// Caching the value lets showDialog restore it when the dialog is rebuilt.
		this.progress = progress;
		if (progressDialog != null) progressDialog.setProgress(progress);
	}

	/**
	 * Called on the UI thread by ShowDialogRunnable after setScanning; unlike showProgressDialog,
	 * it applies the progress after show.
	 */
	public void showDialog(Context context) {
		dismissDialog();
		this.progressDialog = new ProgressDialog(context, R.style.Dialog_Alert);

		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(false);
		progressDialog.setMax(100);
		progressDialog.setProgressStyle(this.progressStyle);
		progressDialog.setCancelable(false);
		
		if (progressDialog != null) {
			progressDialog.show();
			progressDialog.setProgress(progress);
			progressDialog.setSecondaryProgress(secondaryProgress);
		}
	}

	/**
	 * Order matters to listeners: every registered listener gets onDone first, then this task's
	 * listener gets onResult, then the result callback gets onComplete.
	 */
	protected void finishImport(Integer result) {
		super.onPostExecute(result);
		
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				
			} finally {
				progressDialog = null;
			}
		}

		if (!deleteMode && !listeners.isEmpty()) {
			// An exception from one listener is swallowed so that the rest still get onDone.
			for (ImportListener l:listeners) {
				try {
					l.onDone();
				} catch (Exception e) {
					
				}
			}
		}
		
		if (listener != null) listener.onResult(result);
		if (resultCallback != null) resultCallback.onComplete(result, resultFile, keepFile);
		
		try {
			runningTasks.remove(this);
		} catch (Exception e) {
			
		}
	}

	@Override
	public void setScanning(boolean scanning) {
		// The new message appears only once the dialog is rebuilt, which DialogThread posts to the
		// UI thread; ShowDialogRunnable skips the rebuild if the task has already finished.
		if (scanning) this.message = context.getText(R.string.scanning_file);
		else this.message = context.getText(R.string.processing_file);
		
		DialogThread thread = new DialogThread(this);
		thread.start();
	}

	@Override
	public void setSecondaryProgress(int progress) {
		this.secondaryProgress = progress;
		if (progressDialog != null) progressDialog.setSecondaryProgress(progress);
	}

	/**
	 * Only sets a flag; it does not call cancel, so the task keeps running and onCancelled does
	 * not follow.
	 */
	public void requestCancel() {
		cancelRequested = true;
	}

	public void dismissDialog () {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (Exception e) {
				
			}
		}
	}
	
	@Override
	protected Integer doInBackground(String... params) {
		return importFile(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		try {
			runningTasks.remove(this);
		} catch (Exception e) {
			
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		finishImport(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// The task is registered before its dialog is shown, so getRunningTasks includes it for
		// the whole run.
		runningTasks.add(this);
		
		showProgressDialog();
	}
}
