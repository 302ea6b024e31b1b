package com.selmevel.android.vcelibrary;

public final class R {
    public static final class string {
        public final static int
                accept = 2131165264,
                common_android_wear_notification_needs_update_text = 2131165271,
                common_android_wear_update_text = 2131165284,
                common_android_wear_update_title = 2131165282,
                common_google_play_services_enable_button = 2131165280,
                common_google_play_services_enable_text = 2131165279,
                common_google_play_services_enable_title = 2131165278,
                common_google_play_services_error_notification_requested_by_msg = 2131165273,
                common_google_play_services_install_button = 2131165277,
                common_google_play_services_install_text_phone = 2131165275,
                common_google_play_services_install_text_tablet = 2131165276,
                common_google_play_services_install_title = 2131165274,
                common_google_play_services_invalid_account_text = 2131165288,
                common_google_play_services_invalid_account_title = 2131165287,
                common_google_play_services_needs_enabling_title = 2131165272,
                common_google_play_services_network_error_text = 2131165286,
                common_google_play_services_network_error_title = 2131165285,
                common_google_play_services_notification_needs_installation_title = 2131165269,
                common_google_play_services_notification_needs_update_title = 2131165270,
                common_google_play_services_notification_ticker = 2131165268,
                common_google_play_services_unknown_issue = 2131165289,
                common_google_play_services_unsupported_text = 2131165291,
                common_google_play_services_unsupported_title = 2131165290,
                common_google_play_services_update_button = 2131165292,
                common_google_play_services_update_text = 2131165283,
                common_google_play_services_update_title = 2131165281,
                common_open_on_phone = 2131165295,
                common_signin_button_text = 2131165293,
                common_signin_button_text_long = 2131165294,
                create_calendar_message = 2131165267,
                create_calendar_title = 2131165266,
                decline = 2131165265,
                processing_file = 2131165297,
                scanning_file = 2131165298,
                store_picture_message = 2131165263,
                store_picture_title = 2131165262,
                wallet_buy_button_place_holder = 2131165296;
    }

    public static final class style {
        public final static int Dialog_Alert = 2131427340,
                                Theme_IAPTheme = 2131427335,
                                WalletFragmentDefaultButtonTextAppearance = 2131427338,
                                WalletFragmentDefaultDetailsHeaderTextAppearance = 2131427337,
                                WalletFragmentDefaultDetailsTextAppearance = 2131427336,
                                WalletFragmentDefaultStyle = 2131427339;
    }
}
