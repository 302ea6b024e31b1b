/*
 * Supplies saved exam entries to a ListView, one row per entry showing its file name, date, time
 * and percentage. Each row is inflated from one of two layouts chosen by orientation and gets its
 * listeners only when first created, so recycled rows keep them. Each row's review image carries
 * its position as a tag, which the click listener passes to the callback given to the constructor.
 */
package com.selmevel.android.apluscommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmevel.android.utils.DisplayUtils;
import com.selmevel.android.vcelibrary.ImportedFile;

import java.util.ArrayList;

public class StatesAdapter extends ArrayAdapter {
    
    private Context context;        
	private ArrayList items;
	
	/**
	 * One instance of each listener is shared by all rows; each one reaches back to this adapter
	 * for the callback.
	 */
	View.OnTouchListener highlightTouchListener = new ReviewHighlightTouchListener(this);
	View.OnClickListener reviewClickListener = new ReviewClickListener(this);	
	View.OnTouchListener nameTouchListener = new FileNameTouchListener(this);
	
	ReviewCallback callback;
	
	public StatesAdapter(Context context, ReviewCallback callback) {
		super(context,0);
		this.context = context;	
		this.callback=callback;
	}
	
	public void setItems(ArrayList items) {		
		this.items=items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Counting from the list given to setItems, and returning 0 before it is called, keeps
		// getView from running on a missing list.
		return items!=null ? items.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    
	    View v = convertView;
	    
	    if (v == null) {
	        LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // Orientation is checked only when a row is inflated, so a recycled row keeps the
	        // layout it was built with.
	        if (DisplayUtils.isPortrait(context))
	        	v = vi.inflate(R.layout.states_adapter_portrait, null);
	        else
	        	v = vi.inflate(R.layout.states_adapter, null);
	        v.setOnTouchListener(nameTouchListener);
	        ImageView reviewImage = (ImageView) v.findViewById(R.id.savedstates_review);
	        reviewImage.setOnClickListener(reviewClickListener);
	        reviewImage.setOnTouchListener(highlightTouchListener);	        
	    }
	       
	    ImportedFile file = (ImportedFile) items.get(position);
	    
	    TextView tv = (TextView) v.findViewById(R.id.savedstatesfile);
	    tv.setText(file.fileName);
	    
	    tv = (TextView) v.findViewById(R.id.savedstatesdate);
	    tv.setText(file.date);
	    
        tv = (TextView) v.findViewById(R.id.savedstatestime);
        tv.setText(file.time);
        
        tv = (TextView) v.findViewById(R.id.savedstatespercent);
        tv.setText(file.percent);
		
        ImageView iv = (ImageView) v.findViewById(R.id.savedstates_review);
        // The tag is reset on every bind, because a recycled row may have shown another position.
        iv.setTag(Integer.valueOf(position));
        
	    return v;
	}
	
}
