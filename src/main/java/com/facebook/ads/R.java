package com.facebook.ads;

public final class R {
    public static final class attr {
        public static final int adSize = 2130903074;
        public static final int adSizes = 2130903075;
        public static final int adUnitId = 2130903076;
        public static final int buttonSize = 2130903119;
        public static final int circleCrop = 2130903132;
        public static final int colorScheme = 2130903149;
        public static final int imageAspectRatio = 2130903234;
        public static final int imageAspectRatioAdjust = 2130903235;
        public static final int layoutManager = 2130903248;
        public static final int reverseLayout = 2130903354;
        public static final int scopeUris = 2130903357;
        public static final int spanCount = 2130903376;
        public static final int stackFromEnd = 2130903382;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131034160;
        public static final int common_google_signin_btn_text_dark_default = 2131034161;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034162;
        public static final int common_google_signin_btn_text_dark_focused = 2131034163;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034164;
        public static final int common_google_signin_btn_text_light = 2131034165;
        public static final int common_google_signin_btn_text_light_default = 2131034166;
        public static final int common_google_signin_btn_text_light_disabled = 2131034167;
        public static final int common_google_signin_btn_text_light_focused = 2131034168;
        public static final int common_google_signin_btn_text_light_pressed = 2131034169;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099788;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131099789;
        public static final int item_touch_helper_swipe_escape_velocity = 2131099790;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131165311;
        public static final int common_google_signin_btn_icon_dark = 2131165312;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165313;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165314;
        public static final int common_google_signin_btn_icon_light = 2131165317;
        public static final int common_google_signin_btn_icon_light_focused = 2131165318;
        public static final int common_google_signin_btn_icon_light_normal = 2131165319;
        public static final int common_google_signin_btn_text_dark = 2131165321;
        public static final int common_google_signin_btn_text_dark_focused = 2131165322;
        public static final int common_google_signin_btn_text_dark_normal = 2131165323;
        public static final int common_google_signin_btn_text_light = 2131165326;
        public static final int common_google_signin_btn_text_light_focused = 2131165327;
        public static final int common_google_signin_btn_text_light_normal = 2131165328;
        public static final int ic_plusone_medium_off_client = 2131165350;
        public static final int ic_plusone_small_off_client = 2131165351;
        public static final int ic_plusone_standard_off_client = 2131165352;
        public static final int ic_plusone_tall_off_client = 2131165353;
    }

    public static final class id {
        public static final int adjust_height = 2131230752;
        public static final int adjust_width = 2131230753;
        public static final int auto = 2131230778;
        public static final int button = 2131230787;
        public static final int center = 2131230790;
        public static final int dark = 2131230812;
        public static final int icon_only = 2131230863;
        public static final int item_touch_helper_previous_elevation = 2131230874;
        public static final int light = 2131230878;
        public static final int none = 2131230914;
        public static final int normal = 2131230915;
        public static final int progressBar = 2131230932;
        public static final int radio = 2131230936;
        public static final int standard = 2131230981;
        public static final int text = 2131230991;
        public static final int text2 = 2131230992;
        public static final int toolbar = 2131231004;
        public static final int wide = 2131231022;
        public static final int wrap_content = 2131231026;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296263;
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131492930;
        public static final int common_google_play_services_enable_text = 2131492931;
        public static final int common_google_play_services_enable_title = 2131492932;
        public static final int common_google_play_services_install_button = 2131492933;
        public static final int common_google_play_services_install_text = 2131492934;
        public static final int common_google_play_services_install_title = 2131492935;
        public static final int common_google_play_services_notification_ticker = 2131492937;
        public static final int common_google_play_services_unknown_issue = 2131492938;
        public static final int common_google_play_services_unsupported_text = 2131492939;
        public static final int common_google_play_services_update_button = 2131492940;
        public static final int common_google_play_services_update_text = 2131492941;
        public static final int common_google_play_services_update_title = 2131492942;
        public static final int common_google_play_services_updating_text = 2131492943;
        public static final int common_google_play_services_wear_update_text = 2131492944;
        public static final int common_open_on_phone = 2131492945;
        public static final int common_signin_button_text = 2131492946;
        public static final int common_signin_button_text_long = 2131492947;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131558719;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = new int[]{R.attr.circleCrop, R.attr.imageAspectRatio, R.attr.imageAspectRatioAdjust};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130903202, 2130903203, 2130903204, 2130903205, 2130903206, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] SignInButton = new int[]{R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
