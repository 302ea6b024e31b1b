package com.selmevel.android.apluscommon.questions;

import android.view.View;

/**
 * Forwards every click to target.dismiss(), ignoring which view was clicked.
 */
class ClickDelegate implements View.OnClickListener
{
  final PointerImageDialog target;


  ClickDelegate(PointerImageDialog target)
  {
    this.target = target;
  }

  @Override
  public void onClick(final View widget)
  {
    target.dismiss();
  }
}
