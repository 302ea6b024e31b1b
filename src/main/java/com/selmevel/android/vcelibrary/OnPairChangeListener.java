/*
 * Public callback that receives an index together with a value.
 */
package com.selmevel.android.vcelibrary;

public interface OnPairChangeListener {
    void onPairChange(int index, int value);
}
