package com.selmevel.android.apluscommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selmevel.android.vcelibrary.VceHistory;

import java.util.ArrayList;

/**
 * Rows of the history: the exam, its date, time and result, and a retake button.
 */
class HistoryAdapter extends ArrayAdapter<VceHistory> {
	private final OnRetakeListener listener;

	/**
	 * Shared by all rows; each retake button's tag is its row.
	 */
	private final View.OnClickListener retakeListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			listener.onRetake((Integer) view.getTag());
		}
	};

	HistoryAdapter(Context context, OnRetakeListener listener) {
		super(context, 0, new ArrayList<VceHistory>());
		this.listener = listener;
	}

	void setItems(ArrayList items) {
		clear();
		addAll(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.historyentry, parent, false);
		VceHistory entry = getItem(position);
		((TextView) v.findViewById(R.id.historyentry_title)).setText(entry.getVceNr() + " " + entry.getVceTitle());
		((TextView) v.findViewById(R.id.historyentry_details)).setText(entry.getDescription());
		View retake = v.findViewById(R.id.historyentry_retakeBtn);
		retake.setTag(position);
		retake.setOnClickListener(retakeListener);
		return v;
	}
}
