package com.selmevel.android.apluscommon.questions;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selmevel.android.vcelibrary.VSpan;

/**
 * Opens the image in a BackgroundImageDialog on click. This happens only when the context is an
 * FragmentActivity. The slice must be an ImageSlice.
 */
class ImageSliceClickSpan extends ClickableSpan
{
  private final Context context;
  private final VSpan.Slice slice;

  ImageSliceClickSpan(final Context context,
                      final VSpan.Slice slice)
  {

    this.context = context;
    this.slice = slice;
  }

  @Override
  public void onClick(final View widget)
  {
    if (context instanceof android.support.v4.app.FragmentActivity)
    {
      android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) context).getSupportFragmentManager();

      BackgroundImageDialog bgimgDialog =
              new BackgroundImageDialog();

      bgimgDialog.setBackgroundImageName(((
              VSpan.ImageSlice) slice).getImageName());
      bgimgDialog.show(fm.beginTransaction(), "dialog");
    }
  }
}
