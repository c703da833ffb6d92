package com.selneren.lib.ui.smartplug;

/**
 * Resource identifiers of the smartplug UI library.
 */
public final class R {
    public static final class color {
        public static final int holo_blue_bright = 2131165193;
        public static final int holo_green_dark = 2131165188;
        public static final int holo_green_light = 2131165185;
        public static final int holo_orange_dark = 2131165192;
        public static final int holo_orange_light = 2131165191;
        public static final int holo_purple = 2131165190;
        public static final int holo_red_dark = 2131165189;
        public static final int holo_red_light = 2131165186;
        public final static int holo_blue_light = 2131165184;
        public final static int holo_blue_dark = 2131165187;
        public static final int lighter_gray = 2131165194;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034122;
        public static final int activity_vertical_margin = 2131034123;
        public static final int margin_primary = 2131034112;
        public static final int margin_double = 2131034113;
        public static final int margin_row = 2131034114;
        public static final int margin_half = 2131034115;
        public static final int touch_target_size = 2131034116;
        public static final int list_text_size = 2131034117;
        public static final int tiny_text_size = 2131034118;
        public static final int list_large_text_size = 2131034120;
        public static final int detail_large_text_size = 2131034119;
        public static final int chooser_font_size = 2131034121;
        public static final int tbl_view_row_height = 2131034124;
        public static final int tbl_view_text_size = 2131034125;
        public static final int tbl_view_divider_margins = 2131034126;
        public static final int tbl_view_center = 2131034127;
        public static final int chart_textheight = 2131034128;
        public static final int list_sp_row_vertical_padding = 2131034129;
    }

    public static final class drawable {
        public static final int ic_action_detail = 2130837513;
        public static final int ic_action_grid = 2130837514;
        public static final int ic_launcher = 2130837515;
        public static final int ic_login = 2130837517;
        public static final int ic_action_chart = 2130837512;
    }

    public static final class layout {
        public static final int activity_smartplug_chart = 2130903040;
        public static final int activity_smartplug_detail = 2130903041;
        public static final int cred = 2130903045;
        public static final int dialog_about = 2130903046;
        public static final int smartplug_row = 2130903049;
        public static final int smartplug_chart = 2130903047;
        public static final int smartplug_detail = 2130903048;
    }

    public static final class menu {
        public static final int menu_main = 2131296258;
        public static final int menu_sp_chart = 2131296259;
        public static final int menu_sp_detail = 2131296260;
    }

    public static final class string {
        public static final int about_eula = 2130968579;
        public static final int about_licenses = 2130968580;
        public static final int app_name = 2130968576;
        public static final int library_name = 2130968577;
        public static final int title_about = 2130968578;
        public static final int password = 2130968585;
        public static final int username = 2130968584;
        public static final int add_credential = 2130968582;
        public static final int add_credential_message = 2130968583;
        public static final int cred_positive = 2130968586;
        public static final int cancel = 2130968587;
        public static final int wifi_radio_off = 2130968588;
        public static final int wifi_not_connected = 2130968589;
        public static final int enable_wifi = 2130968590;
        public static final int select_network = 2130968591;
        public static final int currently_connected_to = 2130968592;
        public static final int about = 2130968581;
        public static final int power = 2130968595;
        public static final int volts = 2130968594;
        public static final int frequency = 2130968597;
        public static final int power_factor = 2130968598;
        public static final int titleInterval = 2130968599;
        public static final int titleMaxPoints = 2130968600;
        public static final int refresh = 2130968601;
        public static final int notAvailable = 2130968602;
        public static final int loadOn = 2130968603;
        public static final int loadOff = 2130968604;
        public static final int lastUpdate = 2130968605;
        public static final int current = 2130968596;
        public static final int connectivity_to_sp_lost = 2130968593;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099648;
        public static final int AppTheme = 2131099649;
        public static final int titleFont = 2131099650;
        public static final int childFont = 2131099651;
        public static final int tblView = 2131099652;
        public static final int tblViewLabel = 2131099653;
        public static final int tblViewValue = 2131099654;
        public static final int tblViewLabelInternal = 2131099655;
        public static final int tblViewValueInternal = 2131099656;
        public static final int tblDivider = 2131099657;
    }

    public static final class id {
        public static final int chart = 2131361805;
        public static final int edUsername = 2131361802;
        public static final int edPassword = 2131361803;
        public static final int linearLayout1 = 2131361804;
        public static final int tblChart = 2131361806;
        public static final int tableRowCurrent = 2131361807;
        public static final int tableLayout1 = 2131361825;
        public static final int pbLed = 2131361824;
        public static final int tVCurrentLabel = 2131361826;
        public static final int dividerCurrent = 2131361828;
        public static final int tVCurrentValue = 2131361827;
        public static final int tableRowVoltage = 2131361813;
        public static final int tvVoltageLabel = 2131361829;
        public static final int dividerVoltage = 2131361831;
        public static final int tvVoltageValue = 2131361830;
        public static final int tableRowFrequency = 2131361815;
        public static final int tvFrequencyLabel = 2131361832;
        public static final int dividerFrequency = 2131361834;
        public static final int tvFrequencyValue = 2131361833;
        public static final int tableRowPowerFactor = 2131361811;
        public static final int tvPowerFactorLabel = 2131361838;
        public static final int dividePowerFactor = 2131361840;
        public static final int tvPowerFactorValue = 2131361839;
        public static final int tableRowPower = 2131361809;
        public static final int tvPowerLabel = 2131361835;
        public static final int dividerPower = 2131361837;
        public static final int tvPowerValue = 2131361836;
        public static final int tableRowEnergy = 2131361841;
        public static final int tvEnergyLabel = 2131361842;
        public static final int dividerEnergy = 2131361844;
        public static final int tvEnergyValue = 2131361843;
        public static final int frameToggle = 2131361822;
        public static final int toggleLoad = 2131361823;
        public static final int imgsecure = 2131361848;
        public static final int tvName = 2131361821;
        public static final int btnRefresh = 2131361847;
        public static final int tvValLastUpdate = 2131361846;
        public static final int tvLastUpdate = 2131361845;
        public static final int itemAbout = 2131361851;
        public static final int itemDetail = 2131361852;
        public static final int itemChart = 2131361854;
        public static final int groupChart = 2131361853;
        public static final int groupTable = 2131361855;
        public static final int itemTable = 2131361856;
        public static final int groupReset = 2131361857;
        public static final int itemReset = 2131361849;
        public static final int tableRowChartAll = 2131361819;
        public static final int tableRowChartEnergy = 2131361817;
        public static final int tvChartFrequency = 2131361816;
        public static final int tvChartEnergy = 2131361818;
        public static final int tvChartPowerFactor = 2131361812;
        public static final int tvChartViewPower = 2131361810;
        public static final int tvChartAll = 2131361820;
        public static final int tvChartCurrent = 2131361808;
        public static final int tvChartVoltage = 2131361814;
        public static final int smartplug_chart_container = 2131361792;
        public static final int smartplug_detail_container = 2131361793;
    }
}
