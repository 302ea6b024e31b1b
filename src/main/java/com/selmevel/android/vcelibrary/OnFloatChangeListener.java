/*
 * Callback that receives a single float value.
 */
package com.selmevel.android.vcelibrary;

interface OnFloatChangeListener {
    void onValueChange(float value);
}
