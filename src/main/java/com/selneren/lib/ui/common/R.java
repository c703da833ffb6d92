package com.selneren.lib.ui.common;

public final class R {
    public static final class dimen {
        public static final int margin_primary = 0x7f050000;
        public static final int margin_double = 0x7f050001;
        public static final int margin_row = 0x7f050002;
        public static final int margin_half = 0x7f050003;
        public static final int touch_target_size = 0x7f050004;
        public static final int list_text_size = 0x7f050005;
        public static final int tiny_text_size = 0x7f050006;
        public static final int detail_large_text_size = 0x7f050007;
        public static final int list_large_text_size = 0x7f050008;
        public static final int chooser_font_size = 0x7f050009;
        public static final int activity_horizontal_margin = 0x7f05000a;
        public static final int activity_vertical_margin = 0x7f05000b;
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f02000b;
    }

    public static final class id {
        public static final int edUsername = 0x7f0a000a;
        public static final int edPassword = 0x7f0a000b;
        public static final int itemAbout = 0x7f0a003b;
    }

    public static final class layout {
        public static final int cred = 0x7f030005;
        public static final int dialog_about = 0x7f030006;
    }

    public static final class menu {
        public static final int menu_main = 0x7f090002;
    }

    public static final class string {
        public static final int app_name = 0x7f040000;
        public static final int library_name = 0x7f040001;
        public static final int title_about = 0x7f040002;
        public static final int about_eula = 0x7f040003;
        public static final int about_licenses = 0x7f040004;
        public static final int about = 0x7f040005;
        public static final int add_credential = 0x7f040006;
        public static final int add_credential_message = 0x7f040007;
        public static final int username = 0x7f040008;
        public static final int password = 0x7f040009;
        public static final int cred_positive = 0x7f04000a;
        public static final int cancel = 0x7f04000b;
        public static final int wifi_radio_off = 0x7f04000c;
        public static final int wifi_not_connected = 0x7f04000d;
        public static final int enable_wifi = 0x7f04000e;
        public static final int select_network = 0x7f04000f;
        public static final int currently_connected_to = 0x7f040010;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f060000;
        public static final int AppTheme = 0x7f060001;
    }

    public R() {
    }
}
