/*
 * Builds one SectionItem per section of the loaded Vce document, counting that section's questions
 * across all exams and their set-lets. The checked sections' names are shown as the spinner's
 * single entry. A tap opens a dialog whose VSectionSpinnerAdapter works on the same items.
 * SectionDismissListener is given this spinner when the dialog closes. The getters then report
 * names, section numbers and the question total of the checked items.
 */
package com.selmevel.android.apluscommon.objects;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.vcelibrary.VExam;
import com.selmevel.android.vcelibrary.VQuestion;
import com.selmevel.android.vcelibrary.VSetLet;
import com.selmevel.android.vcelibrary.Vce;

import java.util.ArrayList;

/**
 * Shows the chosen sections of Vce.current; a tap opens a dialog with one check row per section.
 */
public class VSectionSpinner extends Spinner
{
    Context context;
    final ArrayList<SectionItem> items = new ArrayList<SectionItem>();
    ArrayList displayItems = new ArrayList();

    public VSectionSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs, android.R.attr.spinnerStyle, MODE_DROPDOWN);

        this.context = context;

        Vce document = Vce.current;

        // Section numbers run from 1 to getSectionCount inclusive. position stores that number,
        // not a list index.
        for (int nr = 1; document != null && nr <= document.getSectionCount(); nr++)
        {
            SectionItem item = new SectionItem(this);
            item.label = document.getSectionTitle(nr);
            item.position = nr;

            for (VExam exam : document.getExams())
            {
                // The constructor copies the questions, so adding set-let questions leaves the
                // exam's own list untouched.
                ArrayList<VQuestion> questions = new ArrayList<VQuestion>(exam.getQuestions());

                for (VSetLet setLet : exam.getSetLets())
                    questions.addAll(setLet.getQuestions());

                // For example, section 2 with 3 questions in one exam and 4 in a set-let of
                // another exam ends with questionCount 7.
                for (VQuestion question : questions)
                    if (question.getSectionNr() == nr)
                        item.questionCount++;
            }

            items.add(item);
        }

        // No item is checked yet, so the first entry is the no-section text.
        displayItems.add(buildDisplayItem(false));
        setAdapter(new ArrayAdapter(context, android.R.layout.simple_spinner_item, displayItems));
    }

    /**
     * The text the spinner shows: the chosen sections' names, or that none is chosen.
     */
    Object buildDisplayItem(boolean multiline)
    {
        String names = getSelectedSectionNames(multiline);
        return names.length() > 0 ? names : context.getString(R.string.startvceNosectionselected);
    }

    @Override
    public boolean performClick()
    {
        new AlertDialog.Builder(context, R.style.Dialog_Alert)
            .setAdapter(new VSectionSpinnerAdapter(this, context, items), null)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener(new SectionDismissListener(this))
            .show();
        return true;
    }

    /**
     * The chosen sections' names, one a line or joined by commas.
     */
    public String getSelectedSectionNames(boolean multiline)
    {
        StringBuilder names = new StringBuilder();

        for (SectionItem item : items)
            if (item.checked)
                names.append(names.length() > 0 ? (multiline ? "\n" : ", ") : "").append(item.label);

        return names.toString();
    }

    public int[] getSelectedSectionNrs()
    {
        ArrayList<Integer> nrs = new ArrayList<Integer>();

        for (SectionItem item : items)
            if (item.checked)
                nrs.add(item.position);

        // Items were added in section-number order, so the array comes out ascending. It is empty
        // when nothing is checked.
        int[] result = new int[nrs.size()];

        for (int i = 0; i < result.length; i++)
            result[i] = nrs.get(i);

        return result;
    }

    public int getTotalNrOfQuestions()
    {
        int total = 0;

        for (SectionItem item : items)
            if (item.checked)
                total += item.questionCount;

        return total;
    }
}
