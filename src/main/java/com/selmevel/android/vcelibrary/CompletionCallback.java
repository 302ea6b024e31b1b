/*
 * Declares onComplete, a no-argument signal that some work has finished.
 */
package com.selmevel.android.vcelibrary;

public interface CompletionCallback {
    void onComplete();
}
