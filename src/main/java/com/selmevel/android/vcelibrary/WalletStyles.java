package com.selmevel.android.vcelibrary;

public final class WalletStyles {
    public final static int Dialog_Alert = 2131427340,
                            Theme_IAPTheme = 2131427335,
                            WalletFragmentDefaultButtonTextAppearance = 2131427338,
                            WalletFragmentDefaultDetailsHeaderTextAppearance = 2131427337,
                            WalletFragmentDefaultDetailsTextAppearance = 2131427336,
                            WalletFragmentDefaultStyle = 2131427339;
}
