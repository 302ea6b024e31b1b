/*
 * Turns a VSpan, a sequence of text, image and table slices, into one SpannableStringBuilder for a
 * TextView. Text slices are appended with style spans drawn from the slice and from two fonts
 * looked up in Vce.current. Image and table slices become bitmaps, each placed as an ImageSpan on
 * one space followed by a line break; tables are laid out off screen as a TableLayout of
 * TextViews, whose cell text is rendered recursively by buildSpanned, and then drawn to a bitmap.
 * The renderAsync and renderInto methods run the same build in a SpanRenderTask.
 */
package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selmevel.android.utils.CommonUtils;
import com.selmevel.android.utils.DisplayUtils;
import com.selmevel.android.vcelibrary.FileStore;
import com.selmevel.android.vcelibrary.VFont;
import com.selmevel.android.vcelibrary.VSpan;
import com.selmevel.android.vcelibrary.Vce;

import java.util.ArrayList;

public class SpanRenderer
{
  // converts a size to pixels, enlarged by 1.4 on top of the display density
  private static int toScaledPixels(final Context context, final int i)
  {
    if (i == 0)
    {
      return 0;
    }

    final float density = context.getResources().getDisplayMetrics().density;

    // Example: with density 2 and i = 10, px = (int)(2 * 14 + 0.5) = 28.
    final int px = (int) (density * (i * 1.4f) + 0.5f);
    return px;
  }

  /**
   * Render the given VSpan into a Spanned object,
   * which is an abstract form allowing the text,
   * images, and formatting to be represented
   * together.
   *
   * @param vspan a VSpan to render
   * @param view  a view to use
   * @return spanned object
   */
  public static final Spanned buildSpanned(final VSpan vspan, final View view)
  {

    // Width 0 makes images and tables fit a width derived from the display and the view.
    return buildSpannedWithWidth(vspan, view, 0, 0);
  }

  /**
   * Walks the slices in order, keeping spanStartPos and spanStopPos as the range in sbb that the
   * current slice's spans cover; each slice ends by moving the start to the stop. A non-zero
   * forceWidth sets the width that images and tables are fitted to.
   */
  public static final Spanned buildSpannedWithWidth(final VSpan vspan,
                                                    final View view, final int forceWidth, final int marginWidth)
  {

    SpannableStringBuilder sbb = new SpannableStringBuilder("");
    final Context context = view.getContext();
    int spanStartPos = 0;
    int spanStopPos;

    // Default separator, kept if reading the system property throws.
    String newLine = "\n";
    try
    {
      newLine = System.getProperty("line.separator");
    } catch (Exception ignored)
    {
    }

    // A null span or slice list yields an empty builder.
    if (vspan != null && vspan.getSlices() != null)
    {
      // autoWidth is the fit width, computed once at the first image or table; width sums the
      // bitmap widths placed since the last text slice or break; numberedItem counts numbered text
      // slices.
      int autoWidth = 0;
      int width = 0;
      int numberedItem = 0;
      for (final VSpan.Slice sl : (ArrayList<VSpan.Slice>) vspan.getSlices())
      {
        // calculate span length when added to
        // the spannable string builder
        spanStopPos = spanStartPos + sl.getText().length();

        Bitmap bitmap = null;

        if (sl instanceof VSpan.ImageSlice || sl instanceof VSpan.TableSlice)
        {
          /*
           * help to resize the image if it is bigger than the display.
           *
           */
          if (autoWidth == 0)
          {
            if (forceWidth == 0)
            {
              int dispX = DisplayUtils.getDisplaySize(context).x;

              int w = view.getWidth();

              // A view width of 50 px or less, such as a view not laid out yet, or one not
              // narrower than the display, is ignored in favour of the display width. Example:
              // display 1080, view 900 and dpToPx(38) returning 76 give autoWidth 824.
              if (w > 50 && w < dispX)
              {
                dispX = w;
              }
              autoWidth = dispX - DisplayUtils.dpToPx(context, 38);
            }
            else
            {
              // A forced width is reduced by 14 dp instead of the 38 dp taken off the derived
              // width.
              autoWidth = forceWidth - DisplayUtils.dpToPx(context, 14);
            }
          }

        }

        if (sl instanceof VSpan.TableSlice)
        {
          // render the table into a bitmap
          VSpan.TableSlice ts = (VSpan.TableSlice) sl;

          int rows = ts.getRowCount();
          int cols = ts.getColumnCount();
          // A table with no rows or columns draws nothing and falls through to the placeholder
          // bitmap below.
          if (rows <= 0 || cols <= 0)
          {
            //  do nothing
          }
          else
          {
            // Padding goes inside every cell; the margin pads the whole table and is also used on
            // each cell side that the cell flags.
            int pad1 = toScaledPixels(context, ts.getPadding());
            int mar1 = toScaledPixels(context, ts.getMargin());

            TableLayout vv = new TableLayout(context);

            vv.setBackgroundColor(ts.getBackgroundColor());
            if (mar1 > 0)
            {
              vv.setPadding(mar1,mar1,mar1,mar1);
            }

            int icol = 0;

            TableRow[] tr = new TableRow[rows];

            // Both arrays are indexed by position in the cell list rather than by grid position,
            // so a spanning cell uses one entry for several columns.
            TextView[] tcellViews = new TextView[ts.getCells().size()];
            SpannableStringBuilder[] tcellSpans =
                    new SpannableStringBuilder[ts.getCells().size()];

            for (int r = 0; r < rows; r++)
            {
              tr[r] = new TableRow(context);
              tr[r].setBackgroundColor(ts.getBackgroundColor());

              vv.addView(tr[r]);

              for (int c = 0; c < cols; c++)
              {
                // Guards against a cell list shorter than the grid; the remaining positions stay
                // empty.
                if (icol < ts.getCells().size())
                {
                  final VSpan.TableSlice.TCell tcell = (VSpan.TableSlice.TCell) ts.getCells().get(icol);

                  // create the view for holding the text
                  tcellViews[icol] = new TextView(context);
                  tr[r].addView(tcellViews[icol]);

                  if (tcell.getContent() == null)
                  {
                    tcellSpans[icol] = new SpannableStringBuilder("");
                  }
                  else
                  {

                    // Cell content is rendered recursively with buildSpanned and this cell's
                    // TextView, whose width is 0 before layout, so images inside a cell fit the
                    // display width.
                    tcellSpans[icol] = new SpannableStringBuilder(buildSpanned(tcell.getContent(),
                            tcellViews[icol]));
                    try
                    {
                      tcellViews[icol].setText(tcellSpans[icol]);
                    }
                    catch (Exception e)
                    {
                      // If the styled text cannot be set, it is retried without spans; a second
                      // failure leaves the cell empty.
                      try
                      {
                        tcellSpans[icol].clearSpans();
                        tcellViews[icol].setText(tcellSpans[icol]);
                      }
                      catch (Exception ignored)
                      {
                      }
                    }
                  }

                  // Cells wrap their content horizontally and fill the row height.
                  TableRow.LayoutParams params = new TableRow.LayoutParams(
                          TableRow.LayoutParams.WRAP_CONTENT,
                          TableRow.LayoutParams.MATCH_PARENT);

                  int ml = tcell.hasLeftMargin() ? mar1 : 0;
                  int mt = tcell.hasTopMargin() ? mar1 : 0;
                  int mr = tcell.hasRightMargin() ? mar1 : 0;
                  int mb = tcell.hasBottomMargin() ? mar1 : 0;
                  params.setMargins(ml, mt, mr, mb);

                  // A spanning cell advances c past the columns it covers. Example: in a 3-column
                  // row, span 2 at c = 0 sets c to 1, and the loop's increment moves to c = 2.
                  if (tcell.getColumnSpan() > 0)
                  {
                    c += tcell.getColumnSpan() - 1;
                    params.span = tcell.getColumnSpan();
                  }
                  tcellViews[icol].setLayoutParams(params);

                  // Scaled cell width plus padding on both sides. A single-column table whose cell
                  // would exceed autoWidth is capped there instead, and then neither the fixed
                  // width nor the minimum height is applied.
                  int w = toScaledPixels(context, tcell.getWidth()) + (2 * pad1);
                  if (cols == 1 && w > autoWidth)
                  {
                    tcellViews[icol].setMaxWidth(autoWidth);
                  }
                  else
                  {
                    if (tcell.getWidth() > 0)
                    {
                      tcellViews[icol].setWidth(w);
                    }
                    if (tcell.getHeight() > 0)
                    {
                      tcellViews[icol].setMinHeight(toScaledPixels(context, tcell.getHeight()) +
                              (2 * pad1));
                    }
                  }

                  // Codes 0, 1 and 2 mean center, top and bottom; any other value keeps the
                  // TextView's default gravity.
                  switch (tcell.getVerticalAlignment())
                  {
                    case 0:
                      tcellViews[icol].setGravity(
                              Gravity.CENTER_VERTICAL);

                      break;

                    case 1:
                      tcellViews[icol].setGravity(
                              Gravity.TOP);

                      break;

                    case 2:
                      tcellViews[icol].setGravity(
                              Gravity.BOTTOM);

                      break;

                    default:
                      break;
                  }

                  tcellViews[icol].setBackgroundColor(tcell.getBackgroundColor());
                  tcellViews[icol].setPadding(pad1, pad1, pad1, pad1);

                  icol++;
                }
              }

            }

            // The drawing cache must be on for getDrawingCache to return the table after this
            // off-screen measure and layout with unbounded size.
            vv.setDrawingCacheEnabled(true);
            // on failure retry with smaller text sizes
            try
            {
              // Each attempt measures, lays out and copies the cache; on failure the text shrinks
              // to base size minus 2, then minus 4, then minus 6 dip, and if all four attempts
              // fail the bitmap stays null.
              vv.measure(
                      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

              vv.layout(0, 0, vv.getMeasuredWidth(), vv.getMeasuredHeight());

              bitmap = Bitmap.createBitmap(vv.getDrawingCache());
            }
            catch (Exception ignored)
            {
              try
              {
                // AbsoluteSizeSpans from the recursive render would override setTextSize, so they
                // are removed from each cell before its text is set again.
                for (int i = 0; i < tcellViews.length; i++)
                {
                  AbsoluteSizeSpan[] spans = tcellSpans[i].getSpans(0,
                          tcellSpans[i].length(), AbsoluteSizeSpan.class);
                  for (int j = 0; j < spans.length; j++)
                  {
                    tcellSpans[i].removeSpan(spans[j]);
                  }
                  tcellViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtils.getBaseTextSize() - 2);
                  tcellViews[i].setText(tcellSpans[i]);


                }
                vv.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                vv.layout(0, 0, vv.getMeasuredWidth(), vv.getMeasuredHeight());
                bitmap = Bitmap.createBitmap(vv.getDrawingCache());

              }
              catch (Exception ignored2)
              {
                try
                {
                  for (int i = 0; i < tcellViews.length; i++)
                  {
                    tcellViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtils.getBaseTextSize() - 4);
                  }
                  vv.measure(
                          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                  vv.layout(0, 0, vv.getMeasuredWidth(), vv.getMeasuredHeight());
                  bitmap = Bitmap.createBitmap(vv.getDrawingCache());

                }
                catch (Exception ignored3)
                {
                  bitmap = null;

                  try
                  {
                    for (int i = 0; i < tcellViews.length; i++)
                    {
                      tcellViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtils.getBaseTextSize() - 6);
                    }
                    vv.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    vv.layout(0, 0, vv.getMeasuredWidth(), vv.getMeasuredHeight());
                    bitmap = Bitmap.createBitmap(vv.getDrawingCache());
                  }
                  catch (Exception ignored4)
                  {
                  }
                }
              }

            }
            vv.setDrawingCacheEnabled(false);
          }

          // A failed or empty table shows a placeholder text bitmap of autoWidth by 50 pixels.
          if (bitmap == null)
          {
            bitmap = FileStore.createTextBitmap(autoWidth, 50, "- - -");
          }

        }
        else if (sl instanceof VSpan.ImageSlice)
        {
          VSpan.ImageSlice img = (VSpan.ImageSlice) sl;
          try
          {
            // The loaded size is scaled by the display density, or replaced by the slice's own
            // width and height times density when both are positive, then shrunk proportionally to
            // autoWidth. Example: 600×300 at density 2 becomes 1200×600; with autoWidth 900 the
            // factor 0.75 gives 900×450.
            bitmap = FileStore.loadBitmap(img.getImageName());
            // scale by density and fit to the available width
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            float densityMultiplier = context.getResources().getDisplayMetrics().density;

            w *= densityMultiplier;
            h *= densityMultiplier;

            if (img.getWidth() > 0 && img.getHeight() > 0)
            {
              w = (int) (img.getWidth() * densityMultiplier);
              h = (int) (img.getHeight() * densityMultiplier);
            }

            if (autoWidth > 0 && w > autoWidth)
            {
              float s = (float) autoWidth / (float) w;
              w = (int) (s * w);
              h = (int) (s * h);
            }

            // Rescales only when the target size differs; if scaling throws, the loaded bitmap is
            // recycled and a text bitmap of the target size takes its place.
            if ((w != bitmap.getWidth() || h != bitmap.getHeight()))
            {
              try
              {
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
              }
              catch (Exception e)
              {
                // attempt a release
                bitmap.recycle();
                bitmap = FileStore.createTextBitmap(w, h, "OUT OF MEMORY!");
              }

            }


          }
          catch (Exception e)
          {
            // Any exception while loading or sizing the image gives a 200×100 placeholder.
            bitmap = FileStore.createTextBitmap(200, 100, "BAD IMAGE!");
          }
        }

        // help to resize the table if it is bigger than the display.
        if ((sl instanceof VSpan.TableSlice) &&
                (autoWidth > 0) && (bitmap.getWidth() > autoWidth))
        {
          // Table bitmaps get their size from layout, so they are fitted to autoWidth afterwards,
          // keeping the aspect ratio. Example: 1800×400 with autoWidth 900 gives s = 0.5 and
          // 900×200; if scaling throws, a text bitmap of that size replaces it.
          try
          {
            float s = (float) autoWidth / (float) (bitmap.getWidth());

            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, autoWidth,
                    (int) (bitmap.getHeight() * s), true);

            bitmap = bitmap1;
          }
          catch (Exception e)
          {
            float s = (float) autoWidth / bitmap.getWidth();
            bitmap = FileStore.createTextBitmap(autoWidth,
                    (int) (s * bitmap.getHeight()), "OUT OF MEMORY!");
          }

        }


        // When the running width exceeds autoWidth, a line break goes in before the space, and
        // both positions move by one so the image span covers only the space. Example: with
        // autoWidth 900, a second 500-wide image makes width 1000, so a break precedes it and
        // width resets to 0.
        if ((sl instanceof VSpan.ImageSlice) ||
                (sl instanceof VSpan.TableSlice))
        {
          width += bitmap.getWidth();

          if (width > autoWidth)
          {

            sbb.append(newLine);
            spanStopPos++;
            spanStartPos++;
            width = 0;
          }
          // The ImageSpan replaces this one space. The line break appended after it lies outside
          // the span, and the next slice starts after it.
          sbb.append(" ");
          spanStopPos++;

          sbb.append(newLine);
          // When image zoom is on, the same range also gets a click span so that tapping an image
          // opens it in a dialog; tables never get one.
          sbb.setSpan(new ImageSpan(context, bitmap, ImageSpan.ALIGN_BOTTOM),
                  spanStartPos, spanStopPos,
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

          if (CommonUtils.imageZoom && sl instanceof VSpan.ImageSlice)
          {
            sbb.setSpan(new ImageSliceClickSpan(context, sl),
                    spanStartPos, spanStopPos,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          // Moves past the appended line break so the next slice's range starts after it.
          spanStopPos++;
        }


        // handle alignment spans for the image
        if (sl instanceof VSpan.ImageSlice)
        {
          // Alignment covers the same range as the ImageSpan; centered wins over right-aligned.
          final VSpan.ImageSlice img = (VSpan.ImageSlice) sl;
          if (img.isCentered())
          {
            sbb.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                    spanStartPos, spanStopPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          else if (img.isRightAligned())
          {
            sbb.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),
                    spanStartPos, spanStopPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }

        if (sl instanceof VSpan.TextSlice)
        {

          // Prefix for list markers: "n. " for numbered slices and a space for bulleted ones, both
          // when both flags are set.
          StringBuilder sb = new StringBuilder("");
          final VSpan.TextSlice tx = (VSpan.TextSlice) sl;
          // look up the slice's fonts, or use defaults
          VFont font1;
          // A negative index means no font, and a new VFont supplies defaults; group 0 of
          // Vce.current is used for the font index and group 1 for the style index.
          if (tx.getFontIndex() > -1)
          {
            font1 = Vce.current.getFont(0, tx.getFontIndex());
          }
          else
          {
            font1 = new VFont();
          }

          VFont font2;
          if (tx.getStyleIndex() > -1)
          {
            font2 = Vce.current.getFont(1, tx.getStyleIndex());
          }
          else
          {
            font2 = new VFont();
          }

          // Numbering restarts before this slice takes its number. Example: numbered, numbered,
          // then restarting and numbered slices show 1., 2. and 1.
          if (tx.restartsNumbering())
          {
            numberedItem = 0;
          }

          if (tx.isNumbered())
          {
            sb.append((numberedItem + 1) + ".");

            sb.append(" ");
            numberedItem++;
          }

          if (tx.isBulleted())
          {
            sb.append(" ");
          }

          sbb.append(sb);

          sbb.append(sl.getText());
          // The stop covers both the prefix and the slice text, so every span below also covers
          // the list marker.
          spanStopPos += sb.length();

          // A slice with no text and no prefix gets no spans and does not reset width.
          if (spanStartPos < spanStopPos)
          {

            // Indents stack: the slice's 30 px indent and each font's indent are separate
            // LeadingMarginSpans.
            if (tx.isIndented())
            {
              sbb.setSpan(new LeadingMarginSpan.Standard(30),
                      spanStartPos, spanStopPos,
                      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (font1.getIndent() > 0)
            {
              sbb.setSpan(new LeadingMarginSpan.Standard(font1.getIndent()),
                      spanStartPos, spanStopPos,
                      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (font2.getIndent() > 0)
            {
              sbb.setSpan(new LeadingMarginSpan.Standard(font2.getIndent()),
                      spanStartPos, spanStopPos,
                      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            if (tx.isBulleted())
            {
              sbb.setSpan(new BulletSpan(),
                      spanStartPos, spanStopPos,
                      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            // Bold and underline combine the slice flag with both fonts; italic comes only from
            // the fonts.
            if (tx.isBold() || font1.isBold() || font2.isBold())
            {
              sbb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                      spanStartPos, spanStopPos,
                      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (font1.isItalic() || font2.isItalic())
            {
              sbb.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC),
                      spanStartPos, spanStopPos,
                      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (tx.isUnderlined() || font1.isUnderlined() || font2.isUnderlined())
            {
              sbb.setSpan(new UnderlineSpan(),
                      spanStartPos, spanStopPos,
                      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            // Superscript wins over subscript when both are set.
            if (font1.isSuperscript() || font2.isSuperscript())
            {
              sbb.setSpan(new SuperscriptSpan(),
                      spanStartPos, spanStopPos,
                      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else if (font1.isSubscript() || font2.isSubscript())
            {
              sbb.setSpan(new SubscriptSpan(),
                      spanStartPos, spanStopPos,
                      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Priority runs from the slice's centered flag to right and then left alignment from
            // either font; with none set, no alignment span is added.
            if (tx.isCentered())
            {
              sbb.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                      spanStartPos, spanStopPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else if (font1.isRightAligned() || font2.isRightAligned())
            {
              sbb.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),
                      spanStartPos, spanStopPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else if (font1.isLeftAligned() || font2.isLeftAligned())
            {

              sbb.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL),
                      spanStartPos, spanStopPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            // Base size from either font wins, then small from the slice or the fonts, otherwise
            // body size; the true argument makes the sizes dip.
            if (font1.isBaseSize() || font2.isBaseSize())
            {
              sbb.setSpan(new AbsoluteSizeSpan(DisplayUtils.getBaseTextSize(), true),
                      spanStartPos, spanStopPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else
            {
              if (tx.isSmall() || font1.isSmall() || font2.isSmall())
              {
                sbb.setSpan(new AbsoluteSizeSpan(DisplayUtils.getSmallTextSize(), true),
                        spanStartPos, spanStopPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              }
              else
              {
                sbb.setSpan(new AbsoluteSizeSpan(DisplayUtils.getBodyTextSize(), true),
                        spanStartPos, spanStopPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              }

            }


            // Monospace is used when the slice asks for it or the first font's name contains
            // "Courier".
            if (tx.isMonospace() || font1.getName().contains("Courier"))
            {
              sbb.setSpan(new TypefaceSpan("monospace"),
                      spanStartPos, spanStopPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            // A link covers the whole range, including any list marker.
            if (sl.getLink() != null)
            {
              sbb.setSpan(new SliceLinkSpan(sl, context),
                      spanStartPos, spanStopPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Text resets the running bitmap width, so images after text start a fresh width
            // count.
            width = 0;
          }
        }

        // The next slice begins where this one ended in the builder.
        spanStartPos = spanStopPos;
      }
    }

    return sbb;
  }

  /**
   * No forced width; with a null callback the result is appended to the view, which must then be a
   * TextView.
   */
  public static void renderAsync(final VSpan vspan,
                                 final SpannedTextBinder callback,
                                 final View view)
  {
    new SpanRenderTask(vspan, callback, 0, 0, false).execute(view);
  }

  /**
   * overrideMargins becomes the task's keepExisting flag, which only reaches the callback's
   * bindText.
   */
  public static void renderAsyncWithOptions(final VSpan vspan,
                                            final SpannedTextBinder callback,
                                            final View view,
                                            final int width,
                                            final int margins,
                                            final boolean overrideMargins)
  {
    new SpanRenderTask(vspan, callback, width, margins, overrideMargins).execute(view);
  }

  /**
   * Renders in the background and appends the result to the view, which must be a TextView, on the
   * main thread.
   */
  public static void renderInto(final VSpan vspan,
                                final View view)
  {
    new SpanRenderTask(vspan, null, 0, 0, false).execute(view);
  }

  public static void renderIntoWithWidth(final VSpan vspan,
                                         final View view,
                                         final int width,
                                         final int margins)
  {
    // Same as renderInto, but images and tables fit the given width.
    new SpanRenderTask(vspan, null, width, margins, false).execute(view);
  }
}
