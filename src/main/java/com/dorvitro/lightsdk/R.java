package com.dorvitro.lightsdk;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int yyyx_lightsdk_bar_icon_back_white = 2131165402;
        public static final int yyyx_lightsdk_privacy_bg = 2131165403;
        public static final int yyyx_lightsdk_privacy_bt_bg_0 = 2131165404;
        public static final int yyyx_lightsdk_privacy_bt_bg_1 = 2131165405;
        public static final int yyyx_lightsdk_privacy_bt_bg_2 = 2131165406;

        private drawable() {
        }
    }

    public static final class id {
        public static final int yyyx_lightsdk_browser_back_iv = 2131230937;
        public static final int yyyx_lightsdk_privacy_dialog_agree_tv = 2131230938;
        public static final int yyyx_lightsdk_privacy_dialog_content_tv = 2131230939;
        public static final int yyyx_lightsdk_privacy_dialog_refuse_tv = 2131230940;
        public static final int yyyx_lightsdk_privacy_dialog_title_tv = 2131230941;
        public static final int yyyx_lightsdk_web_view = 2131230942;

        private id() {
        }
    }

    public static final class layout {
        public static final int yyyx_lightsdk_browser_activity = 2131361882;
        public static final int yyyx_lightsdk_privacy_policy_layout = 2131361883;

        private layout() {
        }
    }

    public static final class string {
        public static final int yyyx_lightsdk_privacy_agree = 2131493056;
        public static final int yyyx_lightsdk_privacy_content = 2131493057;
        public static final int yyyx_lightsdk_privacy_content_permission = 2131493058;
        public static final int yyyx_lightsdk_privacy_privacy_policy = 2131493059;
        public static final int yyyx_lightsdk_privacy_refuse = 2131493060;
        public static final int yyyx_lightsdk_privacy_tip = 2131493061;
        public static final int yyyx_lightsdk_privacy_user_agreement = 2131493062;
        public static final int yyyx_lightsdk_read_phone_state = 2131493063;
        public static final int yyyx_lightsdk_read_phone_state_explain = 2131493064;
        public static final int yyyx_lightsdk_write_external_storage = 2131493065;
        public static final int yyyx_lightsdk_write_external_storage_explain = 2131493066;

        private string() {
        }
    }

    public static final class style {
        public static final int YYYXLightSDKPrivacyThemeDialog = 2131558762;

        private style() {
        }
    }
}
