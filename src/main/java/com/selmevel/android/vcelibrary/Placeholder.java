package com.selmevel.android.vcelibrary;

public final class Placeholder {
}
