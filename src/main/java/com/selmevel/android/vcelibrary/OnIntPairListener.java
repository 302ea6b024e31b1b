/*
 * Callback that receives a pair of ints: a code and a value.
 */
package com.selmevel.android.vcelibrary;

interface OnIntPairListener {
    void onIntPair(int code, int value);
}
