/*
 * Feeds the exam list view. Each row is an exam file, a group row standing for a grouped file at
 * top level, or a ".." row leading back up when a folder is open. The fragment supplies the folder
 * and entries through setContents. Row clicks, long clicks, touches and drags go to shared
 * listener objects that reach back into this adapter's entries, folder and callbacks. Each row's
 * tag holds its index into entries, with -1 for the ".." row, which the listeners use to tell rows
 * apart.
 */
package com.selmevel.android.apluscommon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmevel.android.utils.DisplayUtils;
import com.selmevel.android.vcelibrary.FileStore;
import com.selmevel.android.vcelibrary.ExamPackageInfo;

import java.util.ArrayList;

public class ExamsAdapter extends ArrayAdapter {
    
	Context context;
    /**
     * Null until setContents is first called; getCount reports zero rows until then.
     */
    ArrayList entries;
    ExamsFragmentListener callbacks;
    /**
     * Empty at top level. A non-empty value means a folder is open and shifts every row down by
     * one.
     */
    String folder = "";
    /**
     * Index of the row a drag started from, set by the long-click listener when the drag begins.
     */
    int dragSourcePosition;

    public ExamsAdapter( Context context, ExamsFragmentListener callbacks ) {
        
    	// The superclass list stays empty; counts and rows come from entries through the overrides
    	// below.
    	super( context, 0 );
        
    	this.context = context;
        this.callbacks = callbacks;
        
    }
    
    public void setContents( String newFolder, ArrayList newEntries ) {
    	folder = newFolder;
    	entries = newEntries;
    	notifyDataSetChanged();
    }
    
    /**
     * Example: three entries inside a folder give four rows, while at top level they give three.
     */
    @Override
    public int getCount()
    {	
    	// Inside a folder an extra ".." row leads back up
    	return entries != null ? folder.length() == 0 ? entries.size() : entries.size() + 1 : 0;
    }

    /**
     * Created once and shared by all rows; each listener finds its row through the view's tag.
     */
    private View.OnClickListener startClickListener = new StartButtonClickListener(this);

    private View.OnTouchListener startTouchListener = new RowTouchHighlightListener(this);
        
    View.OnClickListener rowClickListener = new RowClickListener(this);

    View.OnLongClickListener rowLongClickListener = new RowLongClickListener(this);
    
    View.OnTouchListener rowTouchListener = new RowTouchListener(this);

    private View.OnDragListener dragListener = new RowDragListener(this);
    
    /**
     * Example inside a folder: list position 0 becomes -1 for the ".." row, and list position 1
     * becomes entry 0.
     */
    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
    	
    	// Position -1 is the ".." row
    	position = folder.length() > 0 ? position - 1 : position;
    	
    	ExamPackageInfo pi;
    	
        // Rows are inflated only when there is no view to recycle, so the orientation layout is
        // fixed at inflation and the row listeners are set once.
        if( convertView == null ) {
        	
            if( DisplayUtils.isPortrait( context ) ) {
            	
                convertView = View.inflate( context, R.layout.exams_adapter_portrait, null );
                
            } else {
            	
                convertView = View.inflate( context, R.layout.exams_adapter, null );
                
            }
            
            convertView.setOnTouchListener( rowTouchListener );
            convertView.setOnClickListener( rowClickListener );
            convertView.setOnLongClickListener( rowLongClickListener );
            
        }
        
        // A recycled view may have held either kind of row, so the drag listener is set or cleared
        // on every bind; the ".." row gets none.
        if( position < 0 ) {
            
        	convertView.setOnDragListener(null);
        	
        } else {
        
        	convertView.setOnDragListener( dragListener );
        	
        }
        
		// The ".." row hides every file field and the start button, showing only the folder text
		// and an up icon.
		if( position < 0 ) {
			
            ((TextView) convertView.findViewById(R.id.examfile_vceNr)).setVisibility( View.GONE );
            ((TextView) convertView.findViewById(R.id.examfile_vceTitle)).setVisibility( View.GONE );
            ((TextView) convertView.findViewById(R.id.examfile_sizel)).setVisibility( View.GONE );
            ((TextView) convertView.findViewById(R.id.examfile_size)).setVisibility( View.GONE );
            ((TextView) convertView.findViewById(R.id.examfile_filenamel)).setVisibility( View.GONE );
            ((TextView) convertView.findViewById(R.id.examfile_filename)).setVisibility( View.GONE );

            TextView tv = ((TextView) convertView.findViewById(R.id.exam_folder) );
            
            tv.setVisibility( View.VISIBLE );
            tv.setText("..");
            
            ImageView iv = (ImageView) convertView.findViewById(R.id.examfile_startbtn);
            
            iv.setVisibility(View.GONE);
            // The listeners are cleared because a recycled view may still hold those of a file
            // row.
            iv.setOnClickListener(null);
            iv.setOnTouchListener(null);
            
            ((ImageView) convertView.findViewById(R.id.examfile_icon) ).setImageResource( R.drawable.adapter_folder_up );

        } else {
            
        	String filename = (String) entries.get(position);
            pi = FileStore.readPackageInfo(filename);
            
            // At top level a file with a group shows as a group row named after its group. Inside
            // a folder the same file shows as a normal file row.
            if (pi.group.length() > 0 && folder.length() == 0) {
            	
            	((TextView) convertView.findViewById(R.id.examfile_vceNr)).setVisibility( View.GONE );
                ((TextView) convertView.findViewById(R.id.examfile_vceTitle)).setVisibility( View.GONE );
                ((TextView) convertView.findViewById(R.id.examfile_sizel)).setVisibility( View.GONE );
                ((TextView) convertView.findViewById(R.id.examfile_size)).setVisibility( View.GONE );
                ((TextView) convertView.findViewById(R.id.examfile_filenamel)).setVisibility( View.GONE );
                ((TextView) convertView.findViewById(R.id.examfile_filename)).setVisibility( View.GONE );

                TextView tv = ((TextView) convertView.findViewById(R.id.exam_folder) );
				
                tv.setVisibility( View.VISIBLE );
				tv.setText( pi.group );
				
                ImageView iv = (ImageView) convertView.findViewById(R.id.examfile_startbtn);
                
                iv.setVisibility(View.GONE);
                iv.setOnClickListener(null);
                iv.setOnTouchListener(null);

                ((ImageView) convertView.findViewById(R.id.examfile_icon) ).setImageResource( R.drawable.adapter_folder );
                
            } else {
            
            	// Each view is made visible again because a recycled view may have been a group or
            	// ".." row with them hidden.
            	TextView tv;
            	
                tv = ((TextView) convertView.findViewById(R.id.examfile_vceNr));
                tv.setVisibility( View.VISIBLE );
                tv.setText(pi.vceNr);
                tv.setVisibility(View.VISIBLE);
                
                tv = (TextView) convertView.findViewById(R.id.examfile_vceTitle);
                tv.setText(pi.title);
                tv.setVisibility(View.VISIBLE);
                
                ((TextView) convertView.findViewById(R.id.examfile_sizel)).setVisibility(View.VISIBLE);
                tv = (TextView) convertView.findViewById(R.id.examfile_size);
                tv.setText(pi.size);
                tv.setVisibility(View.VISIBLE);
                
                ((TextView) convertView.findViewById(R.id.examfile_filenamel)).setVisibility(View.VISIBLE);
                tv = (TextView) convertView.findViewById(R.id.examfile_filename);
                tv.setText(filename);
                tv.setVisibility(View.VISIBLE);
                
                ((TextView) convertView.findViewById( R.id.exam_folder )).setVisibility( View.GONE );

                ImageView iv = (ImageView) convertView.findViewById(R.id.examfile_startbtn);
                iv.setVisibility(View.VISIBLE);
                // The button carries the entry index so the shared start listener knows which file
                // to launch.
                iv.setTag(position);
                iv.setOnClickListener(startClickListener);
                iv.setOnTouchListener(startTouchListener);
                
                ((ImageView) convertView.findViewById(R.id.examfile_icon) ).setImageResource( R.drawable.adapter_file_vce );

            }
        }
        
        // Set last, for every kind of row. The click listener treats -1 as "go up" and otherwise
        // uses it to index entries.
        convertView.setTag(position);
        
        return convertView;
        
    }
    
}
