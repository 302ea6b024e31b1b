/*
 * Renders a VSpan into a Spanned off the main thread and applies it on the main thread.
 * doInBackground builds the text with SpanRenderer and stores the view; onPostExecute either
 * appends the text to that view as a TextView or, when a callback is set, hands it to the
 * callback.
 */
package com.selmevel.android.apluscommon.questions;

import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.selmevel.android.vcelibrary.VSpan;

class SpanRenderTask extends AsyncTask<View, Void, Spanned>
{
  private VSpan span;
  private SpannedTextBinder callback;
  private View view;
  /**
   * Forced width in pixels; 0 lets SpanRenderer derive it from the display and the view.
   */
  private int maxWidth;
  private int extraMargin;
  /**
   * Passed unchanged to the callback's bindText; unused when there is no callback.
   */
  private boolean keepExisting;

  SpanRenderTask(final VSpan inputSpan,
                 final SpannedTextBinder callback,
                 final int forceWidth,
                 final int margin,
                 final boolean keepExisting)
  {
    span = inputSpan;
    this.callback = callback;
    maxWidth = forceWidth;
    extraMargin = margin;
    this.keepExisting = keepExisting;
  }

  protected Spanned renderSpans(View... views)
  {
    // Only the first view is used; the field keeps it for applyResult.
    this.view = views[0];

    Spanned result = null;
    // A null view or span gives a null result, which applyResult then ignores.
    if (view != null && span != null)
    {
      result = SpanRenderer.buildSpannedWithWidth(span,
              view, maxWidth, extraMargin);
    }

    return result;
  }

  protected void applyResult(Spanned result)
  {
    super.onPostExecute(result);

    if (view != null && result != null)
    {
      if (callback == null)
      {
        // this has to occur on main thread
        TextView tv = (TextView) view;

        SpannableStringBuilder sb = new SpannableStringBuilder(result);
        // If appending the styled text throws, the spans are stripped and the plain text is
        // appended instead.
        try
        {
          tv.append(sb);
        }
        catch (Exception ignored1)
        {
          sb.clearSpans();
          tv.append(sb);
        }
        tv.invalidate();
      }
      else
      {
        // hand the result to the callback
        callback.bindText(view, result, keepExisting);
      }
    }
  }

  @Override
  protected Spanned doInBackground(final View... views)
  {
    return this.renderSpans(views);
  }

  @Override
  protected void onPostExecute(final Spanned result)
  {
    this.applyResult(result);
  }
}
