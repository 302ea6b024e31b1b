package com.google.android.gms.common.api;

import android.os.Bundle;

/**
 * Stand-in for the Play services type of this name (not available here): the connection callbacks of a GoogleApiClient (a(Bundle) connected, a(int) suspended).
 */
public interface r {
    void a(Bundle connectionHint);

    void a(int cause);
}
