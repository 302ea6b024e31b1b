/*
 * Shows a cancelable help dialog for a question, choosing the title and HTML help string by
 * question type and displaying the HTML in a WebView.
 */
package com.selmevel.android.apluscommon.questions;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebView;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.vcelibrary.VQuestion;

public class QuestionHelp {
    protected static void showHelp(Context context, VQuestion question) {
        WebView webView = new WebView(context);

        // The single OK button cancels the dialog through CancelDialogListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog_Alert)
                .setIcon(R.drawable.ic_dialog_info)
                .setCancelable(true)
                .setNegativeButton(R.string.ok, new CancelDialogListener());

        // Only types 4, 5, 7 and 9 have help; any other type gets no title and an empty WebView,
        // yet the dialog is still shown.
        switch (question.getQuestionType()) {
        case 4: {
            builder.setTitle(R.string.q4_help_title);
            webView.loadData(context.getString(R.string.q4_html_help), "text/html", "utf-8");

            break;
        }

        case 5: {
            builder.setTitle(R.string.q5_help_title);
            webView.loadData(context.getString(R.string.q5_html_help), "text/html", "utf-8");

            break;
        }

        case 9: {
            builder.setTitle(R.string.q9_help_title);
            webView.loadData(context.getString(R.string.q9_html_help), "text/html", "utf-8");

            break;
        }

        case 7: {
            builder.setTitle(R.string.q7_help_title);
            webView.loadData(context.getString(R.string.q7_html_help), "text/html", "utf-8");

            break;
        }
        }

        builder.setView(webView);
        builder.show();
    }
}
