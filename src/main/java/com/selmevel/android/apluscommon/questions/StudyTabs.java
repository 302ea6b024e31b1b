/*
 * Builds a tabbed study view inside the question layout: one tab per study tab, then a final tab
 * that lists every tab's content in one text view. A tab with items gets a radio group with one
 * button per item. Each button carries its tab index and its prepared item text as tags. A shared
 * TabCheckListener copies that text into the tab's text view when the button is checked. A shared
 * TabTouchSoundListener plays a click on touch, gated by the clickSoundArmed flag on this object.
 * A tab without items renders its own span directly.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.utils.CommonUtils;
import com.selmevel.android.utils.DisplayUtils;
import com.selmevel.android.vcelibrary.VSetLet.Tab;
import com.selmevel.android.vcelibrary.VSetLet.TabItem;
import com.selmevel.android.vcelibrary.VSetLet.Tabs;

/**
 * Builds the study view: one tab per study tab, plus an overview tab showing all of them.
 */
public class StudyTabs {
    /**
     * Whether the next touch on an item radio button plays a click sound; re-armed when a button's checked state changes.
     */
    boolean clickSoundArmed = true;

    StudyTabs(View activityView, Tabs tabs)
    {
        // Data
        int numTabs = tabs.size();
        // Falls back to "\n" if reading the line.separator property throws.
        String newline = "\n";
        try {
            String lsProp = System.getProperty("line.separator");
            newline = lsProp;
        } catch (Exception e) {
            // Keep the default separator.
        }

        // Basic Android stuff
        RelativeLayout mp = (RelativeLayout) activityView.findViewById(R.id.showquestions_layoutin);
        Context context = mp.getContext();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then attached to the question layout, which supplies its
        // layout params.
        LinearLayout tabLayout = (LinearLayout)layoutInflater.inflate(R.layout.studylayout, null);
        mp.addView(tabLayout);
        TabHost th = (TabHost) tabLayout.findViewById(android.R.id.tabhost);
        FrameLayout tabContent = (FrameLayout) tabLayout.findViewById(android.R.id.tabcontent);
        // setup() must run before any addTab call on a TabHost that is not hosted by a
        // TabActivity.
        th.setup();

        // Presentation data
        LinearLayout[] ll = new LinearLayout[numTabs+1];
        // Arrays are sized numTabs+1: indexes 0 to numTabs-1 hold the per-tab views, and index
        // numTabs holds the overview tab.
        TextView[] textViews = new TextView[numTabs+1];
        // Empty spacer views placed below each tab's text
        View[] dummyImages = new View[numTabs+1];

        // Go through, creating main text views for the tabs based on the spans in their items
        if (numTabs > 0) {
            // Count the radio buttons needed across all tabs
            int numRadios = 0;
            for (Tab tab : tabs) {
                numRadios += tab.getItems().size();
            }
            // One array holds the radio buttons of all tabs. cRadio keeps running across tabs, so
            // tab 1's first button follows tab 0's last.
            RadioButton[] radios = new RadioButton[numRadios];

            int cRadio = 0;
            // A single instance of each listener serves every radio button. Both receive this
            // object so they can share clickSoundArmed.
            TabTouchSoundListener touchListener = new TabTouchSoundListener(StudyTabs.this);
            // The check listener gets the textViews array itself, so it writes into the same views
            // placed in each tab.
            TabCheckListener cl = new TabCheckListener(StudyTabs.this, textViews);
            RelativeLayout[] selectorBoxes = new RelativeLayout[numTabs];
            RadioGroup[] rgs = new RadioGroup[numTabs];
            for(int cTab = 0; cTab < numTabs; cTab++)
            {
                textViews[cTab] = new TextView(context);
                textViews[cTab].setMovementMethod(LinkMovementMethod.getInstance());
                textViews[cTab].setPadding(0, 6, 0, 0);
                dummyImages[cTab] = new View(context);
                Drawable d = context.getResources().getDrawable(R.drawable.mqexit);
                // The spacer's height is the mqexit drawable's intrinsic height, with a 14dp top
                // margin converted to pixels.
                LinearLayout.LayoutParams dimage_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, d.getIntrinsicHeight());
                dimage_layout.setMargins(0,DisplayUtils.dpToPixels(context, 14),0,0);
                dummyImages[cTab].setLayoutParams(dimage_layout);

                Tab singleTab = tabs.get(cTab);
                // If we have items, the text views will be updated by the radio callback. Otherwise, they get put directly into the text view
                int numItems = singleTab.getItems().size();
                // With items, the text view is filled later by the check listener. Otherwise the
                // tab's own span is rendered into it straight away.
                if (numItems != 0) {
                    selectorBoxes[cTab] = (RelativeLayout)layoutInflater.inflate(R.layout.showstudyitems, null);
                    rgs[cTab] = (RadioGroup)selectorBoxes[cTab].findViewById(R.id.study_tabitems_rg);
                    for (int cItem = 0; cItem<numItems; cItem++) {
                        radios[cRadio] = new RadioButton(context);
                        // Keeps the default left, top and bottom padding and sets 18px of right
                        // padding.
                        radios[cRadio].setPadding(radios[cRadio].getPaddingLeft(), radios[cRadio].getPaddingTop(), (int)18, radios[cRadio].getPaddingBottom());
                        radios[cRadio].setId(CommonUtils.nextId());
                        radios[cRadio].setOnCheckedChangeListener(cl);
                        radios[cRadio].setOnTouchListener(touchListener);
                        // TabCheckListener reads this tag to choose which text view to update.
                        radios[cRadio].setTag(R.id.TAG_STUDY_TABID, cTab);
                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        // The item text is prepared now and stored with a trailing line separator.
                        // Checking the button later is then just a setText of this tag.
                        ssb.append(SpanRenderer.buildSpanned(singleTab.getItem(cItem).getSpan(), textViews[cTab]));
                        ssb.append(newline);
                        radios[cRadio].setTag(R.id.TAG_STUDY_ITEM_TEXT, ssb);
                        radios[cRadio].setText(singleTab.getItem(cItem).getTitle());

                        rgs[cTab].addView(radios[cRadio]);
                        cRadio++;
                    }
                    // cRadio-numItems is this tab's first button. With 2 items in tab 0 and 3 in
                    // tab 1, cRadio is 5 after tab 1, and 5-3=2. The listener is already attached,
                    // so checking it fills the text view with the first item's text.
                    radios[cRadio-numItems].setChecked(true);
                } else {
                    SpanRenderer.renderInto(singleTab.getSpan(), textViews[cTab]);
                    selectorBoxes[cTab] = null;
                }

                int layoutID = CommonUtils.nextId();
                ll[cTab] = new LinearLayout(context);
                // The TabSpec below finds this layout by this id inside the tab content frame. It
                // must therefore be set before the layout is added there.
                ll[cTab].setId(layoutID);
                ll[cTab].setOrientation(LinearLayout.VERTICAL);
                // The selector box is null for tabs without items, so only those with a radio
                // group get the mini-form above the text.
                if (null != selectorBoxes[cTab]) {     // Add selector mini-form, if any
                    ll[cTab].addView(selectorBoxes[cTab], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                ll[cTab].addView(textViews[cTab], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
                ll[cTab].addView(dummyImages[cTab]);
                tabContent.addView(ll[cTab], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

                // The tab's title serves as both its tag and its indicator label.
                TabHost.TabSpec t = th.newTabSpec(singleTab.getTitle());
                t.setIndicator(singleTab.getTitle());
                t.setContent(layoutID);
                th.addTab(t);
            }
        }

        // Overview tab
        textViews[numTabs] = new TextView(context);
        textViews[numTabs].setMovementMethod(LinkMovementMethod.getInstance());
        LinearLayout.LayoutParams textViewLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        textViews[numTabs].setLayoutParams(textViewLayout);
        textViews[numTabs].setPadding(0, 6, 0, 0);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (Tab tab : tabs) {
            // Each span covers only cStart up to the current length and is exclusive at both ends.
            // The newlines appended afterwards therefore do not inherit the bold or size styling.
            int cStart = ssb.length();
            ssb.append(tab.getTitle());
            ssb.setSpan(new StyleSpan(Typeface.BOLD), cStart, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The size from DisplayUtils.getTextSize is applied in dip because the second argument
            // is true.
            ssb.setSpan(new AbsoluteSizeSpan(DisplayUtils.getTextSize(), true), cStart, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(newline);
            ssb.append(newline);
            // Tabs without items contribute their own span. Tabs with items contribute each item's
            // title and text instead.
            if (tab.getItems().size() == 0) {
                ssb.append(SpanRenderer.buildSpanned(tab.getSpan(), textViews[numTabs]));
                ssb.append(newline);
                ssb.append(newline);
            } else {
                for (TabItem tabItem : tab.getItems()) {
                    cStart = ssb.length();
                    ssb.append(tabItem.getTitle());
                    ssb.setSpan(new AbsoluteSizeSpan(DisplayUtils.getTextSize(), true), cStart, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The item title is indented 20px, bolded and bulleted. The item body below
                    // keeps the 20px indent and the size, but no bold or bullet.
                    ssb.setSpan(new LeadingMarginSpan.Standard(20), cStart, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), cStart, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new BulletSpan(), cStart, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(newline);
                    ssb.append(newline);

                    cStart = ssb.length();
                    ssb.append(SpanRenderer.buildSpanned(tabItem.getSpan(), textViews[numTabs]));
                    ssb.setSpan(new AbsoluteSizeSpan(DisplayUtils.getTextSize(), true), cStart, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new LeadingMarginSpan.Standard(20), cStart, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(newline);
                    ssb.append(newline);
                }
            }
            ssb.append(newline);
            // The text view is reset with the builder after every tab. The call after the last tab
            // leaves it showing the whole overview.
            textViews[numTabs].setText(ssb);
        }

        int layoutID = CommonUtils.nextId();
        ll[numTabs] = new LinearLayout(context);
        ll[numTabs].setId(layoutID);
        ll[numTabs].addView(textViews[numTabs], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        tabContent.addView(ll[numTabs], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        // getText returns a CharSequence, which is cast to String to serve as the tab tag. The
        // same resource text labels the indicator.
        TabHost.TabSpec t = th.newTabSpec((String) context.getText(R.string.study_all));
        t.setIndicator(context.getText(R.string.study_all));
        t.setContent(layoutID);
        th.addTab(t);
    }

}
