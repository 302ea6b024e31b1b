/*
 * Opens a BackgroundImageDialog showing the question's background image when clicked, using the
 * hosting activity's support fragment manager; when the question has no background image name, the
 * click does nothing.
 */
package com.selmevel.android.apluscommon.questions;

import android.view.View;

class ImageDialogClickListener implements View.OnClickListener
{
  final PointerImageDialog fragment;

  ImageDialogClickListener(final PointerImageDialog pointerImageDialog)
  {
    this.fragment = pointerImageDialog;
  }

  @Override
  public void onClick(final View widget)
  {
    if (fragment.question.getBackgroundImageName() != null)
    {
      android.support.v4.app.FragmentManager fm = fragment.getActivity().getSupportFragmentManager();

      BackgroundImageDialog bgimgDialog =
              new BackgroundImageDialog();

      bgimgDialog.setBackgroundImageName(fragment.question.getBackgroundImageName());
      // Shown in a new transaction under the tag "dialog".
      bgimgDialog.show(fm.beginTransaction(), "dialog");
    }
  }
}
