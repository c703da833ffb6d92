package com.selneren.app.smartplug;

public final class R {
	public static final class attr {
	}

	public static final class bool {
		public static final int two_pane = 0x7f080000;
	}

	public static final class color {
		public static final int holo_blue_bright = 0x7f070009;
		public static final int holo_blue_dark = 0x7f070003;
		public static final int holo_blue_light = 0x7f070000;
		public static final int holo_green_dark = 0x7f070004;
		public static final int holo_green_light = 0x7f070001;
		public static final int holo_orange_dark = 0x7f070008;
		public static final int holo_orange_light = 0x7f070007;
		public static final int holo_purple = 0x7f070006;
		public static final int holo_red_dark = 0x7f070005;
		public static final int holo_red_light = 0x7f070002;
		public static final int lighter_gray = 0x7f07000a;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f05000a;
		public static final int activity_vertical_margin = 0x7f05000b;
		public static final int chart_textheight = 0x7f050010;
		public static final int chooser_font_size = 0x7f050009;
		public static final int detail_large_text_size = 0x7f050007;
		public static final int list_large_text_size = 0x7f050008;
		public static final int list_sp_row_vertical_padding = 0x7f050011;
		public static final int list_text_size = 0x7f050005;
		public static final int margin_double = 0x7f050001;
		public static final int margin_half = 0x7f050003;
		public static final int margin_primary = 0x7f050000;
		public static final int margin_row = 0x7f050002;
		public static final int tbl_view_center = 0x7f05000f;
		public static final int tbl_view_divider_margins = 0x7f05000e;
		public static final int tbl_view_row_height = 0x7f05000c;
		public static final int tbl_view_text_size = 0x7f05000d;
		public static final int tiny_text_size = 0x7f050006;
		public static final int touch_target_size = 0x7f050004;
	}

	public static final class drawable {
		public static final int button_select = 0x7f020000;
		public static final int divider = 0x7f020001;
		public static final int down_arrow = 0x7f020002;
		public static final int error_image = 0x7f020003;
		public static final int selneren_logo = 0x7f020004;
		public static final int header = 0x7f020005;
		public static final int ic_action_add = 0x7f020006;
		public static final int ic_action_cancel = 0x7f020007;
		public static final int ic_action_chart = 0x7f020008;
		public static final int ic_action_detail = 0x7f020009;
		public static final int ic_action_grid = 0x7f02000a;
		public static final int ic_launcher = 0x7f02000b;
		public static final int ic_launcher_smartplug = 0x7f02000c;
		public static final int ic_login = 0x7f02000d;
		public static final int icon = 0x7f02000e;
		public static final int list_view_item_selected = 0x7f02000f;
		public static final int lv_item = 0x7f020010;
		public static final int lv_item_selected = 0x7f020011;
		public static final int rounded_corner = 0x7f020012;
		public static final int rounded_corner_selected = 0x7f020013;
		public static final int sp = 0x7f020014;
		public static final int title_bck = 0x7f020015;
	}

	public static final class id {
		public static final int btnRefresh = 0x7f0a0037;
		public static final int chart = 0x7f0a000d;
		public static final int dividePowerFactor = 0x7f0a0030;
		public static final int divider = 0x7f0a0003;
		public static final int dividerCurrent = 0x7f0a0024;
		public static final int dividerEnergy = 0x7f0a0034;
		public static final int dividerFrequency = 0x7f0a002a;
		public static final int dividerPower = 0x7f0a002d;
		public static final int dividerVoltage = 0x7f0a0027;
		public static final int edIpAddress = 0x7f0a0007;
		public static final int edName = 0x7f0a0005;
		public static final int edPassword = 0x7f0a000b;
		public static final int edPort = 0x7f0a0009;
		public static final int edUsername = 0x7f0a000a;
		public static final int frameToggle = 0x7f0a001e;
		public static final int groupChart = 0x7f0a003d;
		public static final int groupReset = 0x7f0a0041;
		public static final int groupTable = 0x7f0a003f;
		public static final int imgsecure = 0x7f0a0038;
		public static final int itemAbout = 0x7f0a003b;
		public static final int itemAdd = 0x7f0a003a;
		public static final int itemChart = 0x7f0a003e;
		public static final int itemDetail = 0x7f0a003c;
		public static final int itemReset = 0x7f0a0039;
		public static final int itemTable = 0x7f0a0040;
		public static final int lblIpAddress = 0x7f0a0006;
		public static final int lblName = 0x7f0a0004;
		public static final int lblPort = 0x7f0a0008;
		public static final int linearLayout1 = 0x7f0a000c;
		public static final int pbLed = 0x7f0a0020;
		public static final int smartplug_chart_container = 0x7f0a0000;
		public static final int smartplug_detail_container = 0x7f0a0001;
		public static final int smartplug_list = 0x7f0a0002;
		public static final int tVCurrentLabel = 0x7f0a0022;
		public static final int tVCurrentValue = 0x7f0a0023;
		public static final int tableLayout1 = 0x7f0a0021;
		public static final int tableRowChartAll = 0x7f0a001b;
		public static final int tableRowChartEnergy = 0x7f0a0019;
		public static final int tableRowCurrent = 0x7f0a000f;
		public static final int tableRowEnergy = 0x7f0a0031;
		public static final int tableRowFrequency = 0x7f0a0017;
		public static final int tableRowPower = 0x7f0a0011;
		public static final int tableRowPowerFactor = 0x7f0a0013;
		public static final int tableRowVoltage = 0x7f0a0015;
		public static final int tblChart = 0x7f0a000e;
		public static final int toggleLoad = 0x7f0a001f;
		public static final int tvChartAll = 0x7f0a001c;
		public static final int tvChartCurrent = 0x7f0a0010;
		public static final int tvChartEnergy = 0x7f0a001a;
		public static final int tvChartFrequency = 0x7f0a0018;
		public static final int tvChartPowerFactor = 0x7f0a0014;
		public static final int tvChartViewPower = 0x7f0a0012;
		public static final int tvChartVoltage = 0x7f0a0016;
		public static final int tvEnergyLabel = 0x7f0a0032;
		public static final int tvEnergyValue = 0x7f0a0033;
		public static final int tvFrequencyLabel = 0x7f0a0028;
		public static final int tvFrequencyValue = 0x7f0a0029;
		public static final int tvLastUpdate = 0x7f0a0035;
		public static final int tvName = 0x7f0a001d;
		public static final int tvPowerFactorLabel = 0x7f0a002e;
		public static final int tvPowerFactorValue = 0x7f0a002f;
		public static final int tvPowerLabel = 0x7f0a002b;
		public static final int tvPowerValue = 0x7f0a002c;
		public static final int tvValLastUpdate = 0x7f0a0036;
		public static final int tvVoltageLabel = 0x7f0a0025;
		public static final int tvVoltageValue = 0x7f0a0026;
	}

	public static final class layout {
		public static final int activity_smartplug = 0x7f03000a;
		public static final int activity_smartplug_chart = 0x7f030000;
		public static final int activity_smartplug_detail = 0x7f030001;
		public static final int activity_smartplug_singlepane = 0x7f030002;
		public static final int activity_smartplug_twopane = 0x7f030003;
		public static final int add_manually = 0x7f030004;
		public static final int cred = 0x7f030005;
		public static final int dialog_about = 0x7f030006;
		public static final int smartplug_chart = 0x7f030007;
		public static final int smartplug_detail = 0x7f030008;
		public static final int smartplug_row = 0x7f030009;
	}

	public static final class menu {
		public static final int menu_energy = 0x7f090000;
		public static final int menu_list = 0x7f090001;
		public static final int menu_main = 0x7f090002;
		public static final int menu_sp_chart = 0x7f090003;
		public static final int menu_sp_detail = 0x7f090004;
	}

	public static final class string {
		public static final int about = 0x7f040005;
		public static final int about_body = 0x7f040030;
		public static final int about_eula = 0x7f040003;
		public static final int about_licenses = 0x7f040004;
		public static final int activation_code = 0x7f040025;
		public static final int add = 0x7f04002b;
		public static final int add_credential = 0x7f040006;
		public static final int add_credential_message = 0x7f040007;
		public static final int add_manually = 0x7f04002c;
		public static final int add_manually_message = 0x7f04002e;
		public static final int add_manually_positive = 0x7f04002f;
		public static final int add_manually_title = 0x7f04002d;
		public static final int app_name = 0x7f040000;
		public static final int appInfo = 0x7f040023;
		public static final int appVersion = 0x7f040024;
		public static final int cancel = 0x7f04000b;
		public static final int connectivity_to_sp_lost = 0x7f040011;
		public static final int credDialogMsg = 0x7f040021;
		public static final int credPwd = 0x7f040020;
		public static final int credUsername = 0x7f04001f;
		public static final int cred_positive = 0x7f04000a;
		public static final int current = 0x7f040014;
		public static final int currently_connected_to = 0x7f040010;
		public static final int enable_wifi = 0x7f04000e;
		public static final int frequency = 0x7f040015;
		public static final int ipAddress = 0x7f040028;
		public static final int ipaddress_validation_text = 0x7f040026;
		public static final int lastUpdate = 0x7f04001d;
		public static final int library_name = 0x7f040001;
		public static final int livingRoom = 0x7f04002a;
		public static final int loadOff = 0x7f04001c;
		public static final int loadOn = 0x7f04001b;
		public static final int notAvailable = 0x7f04001a;
		public static final int password = 0x7f040009;
		public static final int port = 0x7f040029;
		public static final int power = 0x7f040013;
		public static final int power_factor = 0x7f040016;
		public static final int refresh = 0x7f040019;
		public static final int select_network = 0x7f04000f;
		public static final int sp_name = 0x7f040027;
		public static final int spinnerPrompt = 0x7f040022;
		public static final int title = 0x7f04001e;
		public static final int titleInterval = 0x7f040017;
		public static final int titleMaxPoints = 0x7f040018;
		public static final int title_about = 0x7f040002;
		public static final int username = 0x7f040008;
		public static final int volts = 0x7f040012;
		public static final int wifi_not_connected = 0x7f04000d;
		public static final int wifi_radio_off = 0x7f04000c;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f060000;
		public static final int AppTheme = 0x7f060001;
		public static final int childFont = 0x7f060003;
		public static final int label = 0x7f06000a;
		public static final int tblDivider = 0x7f060009;
		public static final int tblView = 0x7f060004;
		public static final int tblViewLabel = 0x7f060005;
		public static final int tblViewLabelInternal = 0x7f060007;
		public static final int tblViewValue = 0x7f060006;
		public static final int tblViewValueInternal = 0x7f060008;
		public static final int titleFont = 0x7f060002;
	}
}
