package com.selmevel.android.apluscommon.questions;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.util.ScreenUtils;
import com.selmevel.android.vcelibrary.VExhibit;
import com.selmevel.android.vcelibrary.VExhibits;
import com.selmevel.android.vcelibrary.VQuestion;
import com.selmevel.android.vcelibrary.Vce;

/**
 * Pages through exhibits. setIndexes must run before the view is created, and Vce.current must be
 * set.
 */
public class ExhibitsDialog extends DialogFragment {
	
    private int groupIndex; 
    private int subIndex; 
    int questionIndex;

    /**
     * The index is zero-based but shown one-based, so index 2 of 5 gives the exhibit string, " 3",
     * the "of" string, then "5". No space is added around the "of" string, so it must carry its
     * own.
     */
    String buildSubtitle(Context context, int currentExhibit, VExhibits exhibits) {
		CharSequence ofTheTotal = context.getResources().getText(R.string.show_exhibits_of);
		return (context.getResources().getText(R.string.show_exhibits_exhibit) + " " + (currentExhibit + 1)) + ofTheTotal + exhibits.size();
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// hack the dialog to style it however we want
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0)); // fully transparent background
        Context context = getDialog().getContext();
        
		// inflate the basic alert layout
		View v = inflater.inflate(R.layout.showexhibitsf, container, false);
        Point window_size = ScreenUtils.getWindowSize(context);
        int exhibit_width = (int)(0.9F * window_size.x);
        // For example, a 1000x800 window gives a 900x640 pager area.
        int exhibit_height = (int)(0.8F * window_size.y);

		Vce vce = Vce.current;
		boolean casestudy = vce.isCaseStudy();
		VExhibits exhibits;
		// -1 selects the case study's own exhibits. Otherwise the question's exhibits are used,
		// looked up in the case study or in the exam's question list depending on isCaseStudy.
		if (questionIndex == -1) {
			exhibits = vce.getExam(groupIndex).getSetLet(subIndex).getExhibits();
		}
		else if (casestudy) {
			exhibits = ((VQuestion) vce.getExam(groupIndex).getSetLet(subIndex).getQuestions().get(questionIndex)).getExhibits();
		}
		else {
			exhibits = ((VQuestion) vce.getExam(groupIndex).getQuestions().get(questionIndex)).getExhibits();
		}

		// set the various aspects of the dialog, starting with the icon
		ImageView iv = (ImageView) v.findViewById(R.id.showvce_icon);
		iv.setBackgroundResource(R.drawable.icon_image);

		// set the exhibit names - we need to store the context for the side callback to recalculate the text
		TextView tv = (TextView) v.findViewById(R.id.alertdialog_supertitle);
		// Needs at least one exhibit. Titles for page 0 are set here because the page listener is
		// attached only after the pager starts at page 0.
		tv.setText(((VExhibit) exhibits.get(0)).getExhibitName());
		tv.setSelected(true);
		TextView stv = (TextView) v.findViewById(R.id.alertdialog_subtitle);
		stv.setText(buildSubtitle(context, 0, exhibits));
		stv.setSelected(true);

		FrameLayout fl = (FrameLayout) v.findViewById(R.id.showexhibitsf_bodylayout);
        LinearLayout ll = new ExhibitsLayout(this, context, exhibit_width, exhibit_height);
        ll.setGravity(Gravity.CENTER);
        ll.setBackgroundColor(0xffffffff);

        // pager to flip through the exhibits
        ViewPager vp = new ViewPager(context);
        vp.setAdapter(new ExhibitPagerAdapter(this, context, exhibits));
        vp.setCurrentItem(0);
	    ll.addView(vp);
        vp.setOnPageChangeListener(new ExhibitPageListener(this, tv, exhibits, stv, context));
        fl.addView(ll);

        // set up the button to dismiss the dialog
        Button b = (Button) v.findViewById(R.id.alertdialog_ok);
        b.setOnClickListener(new ExhibitsDismissListener(this));

		return v;
	}
	
	public void setIndexes(int groupIndex, int subIndex, int questionIndex) {
		this.groupIndex = groupIndex;
		this.subIndex = subIndex;
		this.questionIndex = questionIndex;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putIntArray("indexes", new int[] { groupIndex, subIndex, questionIndex });
	}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // use the dialog as a base rather than reinventing the wheel
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // hide the title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A recreated dialog takes back the indexes that were set before it was first shown.
        if (savedInstanceState != null) {
            int[] indexes = savedInstanceState.getIntArray("indexes");
            setIndexes(indexes[0], indexes[1], indexes[2]);
        }

        return dialog;
    }
}
