/*
 * Lists the exams of the loaded Vce document as ExamItem rows and shows the chosen exam's name as
 * the spinner's only entry. The dropdown is replaced by a dialog whose VExamSpinnerAdapter works
 * on the same items list. When that dialog closes, showSelection rewrites the single display
 * string. The getters all read the first checked item.
 */
package com.selmevel.android.apluscommon.objects;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.vcelibrary.VExam;
import com.selmevel.android.vcelibrary.Vce;

import java.util.ArrayList;

/**
 * Shows the chosen exam of Vce.current; a tap opens a dialog with one radio row per exam.
 */
public class VExamSpinner extends Spinner
{
    Context context;
    final ArrayList<ExamItem> items = new ArrayList<ExamItem>();
    private final ArrayList<String> displayItems = new ArrayList<String>();

    public VExamSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs, android.R.attr.spinnerStyle, MODE_DROPDOWN);

        this.context = context;

        Vce document = Vce.current;

        // With no current document the list stays empty, so the getters return an empty name, -1
        // and 0.
        for (int i = 0; document != null && i < document.getExamCount(); i++)
        {
            VExam exam = document.getExam(i);
            ExamItem item = new ExamItem(this);
            item.label = exam.getExamName();
            item.position = i;
            // The first exam starts chosen, so a fresh spinner reports index 0 whenever at least
            // one exam exists.
            item.checked = i == 0;
            item.questionCount = exam.getQuestionCount();

            // The count adds the exam's own questions and those of every set-let. For example, 40
            // own questions plus set-lets of 5 and 10 gives 55.
            for (int s = 0; s < exam.getSetLetCount(); s++)
                item.questionCount += exam.getSetLet(s).getQuestionCount();

            items.add(item);
        }

        // The adapter wraps displayItems directly, so showSelection can refill that list and
        // notify the adapter without replacing it.
        setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, displayItems));
        showSelection();
    }

    private void showSelection()
    {
        displayItems.clear();
        displayItems.add(getSelectedExamName());
        ((ArrayAdapter) getAdapter()).notifyDataSetChanged();
    }

    @Override
    public boolean performClick()
    {
        // The dialog installs no item handler of its own, so only the adapter's row views can
        // change which item is checked. OK just dismisses, and the dismiss listener then refreshes
        // the shown name.
        new AlertDialog.Builder(context, R.style.Dialog_Alert)
            .setAdapter(new VExamSpinnerAdapter(this, context, items), null)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    showSelection();
                }
            })
            .show();
        return true;
    }

    private ExamItem selected()
    {
        for (ExamItem item : items)
            if (item.checked)
                return item;

        return null;
    }

    public String getSelectedExamName()
    {
        // selected() is searched twice. When several items are checked, the first one in list
        // order wins.
        return selected() == null ? "" : selected().label;
    }

    /**
     * The chosen exam's index, or -1.
     */
    public int getSelectedExamNr()
    {
        return selected() == null ? -1 : selected().position;
    }

    public int getTotalNrOfQuestions()
    {
        return selected() == null ? 0 : selected().questionCount;
    }
}
