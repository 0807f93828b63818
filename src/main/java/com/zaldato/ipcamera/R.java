package com.zaldato.ipcamera;

public final class R {

    public static final class attr {
        public static final int civ_border_color = 2130771978;
        public static final int civ_border_overlay = 2130771979;
        public static final int civ_border_width = 2130771977;
        public static final int civ_fill_color = 2130771980;
    }

    public static final class color {
        public static final int black = 2131296257;
        public static final int blue = 2131296258;
        public static final int cyan = 2131296296;
        public static final int dark = 2131296297;
        public static final int dark_gray = 2131296300;
        public static final int darkcyan = 2131296301;
        public static final int gray = 2131296314;
        public static final int green = 2131296315;
        public static final int light_gray = 2131296320;
        public static final int lightgray = 2131296321;
        public static final int lightseagreen = 2131296322;
        public static final int red = 2131296327;
        public static final int transparent = 2131296328;
        public static final int white = 2131296353;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099668;
        public static final int base_padding = 2131099671;
    }

    public static final class drawable {
        public static final int bg = 2130837510;
        public static final int btn_cut = 2130837512;
        public static final int btn_playerpause = 2130837515;
        public static final int btn_playerpause_off = 2130837516;
        public static final int btn_playerpause_on = 2130837517;
        public static final int btn_playerplay = 2130837518;
        public static final int btn_playerplay_off = 2130837519;
        public static final int btn_playerplay_on = 2130837520;
        public static final int camera_change = 2130837528;
        public static final int exipcamera_connected = 2130837547;
        public static final int exipcamera_disconnected = 2130837548;
        public static final int ic_crop_circle_normal = 2130837607;
        public static final int ic_crop_circle_pressed = 2130837608;
        public static final int ic_launcher = 2130837634;
        public static final int live_start = 2130837769;
        public static final int live_stop = 2130837770;
    }

    public static final class id {
        public static final int action = 2131361880;
        public static final int action_settings = 2131362476;
        public static final int cameraChange_imageView = 2131361890;
        public static final int cameraPreview_surfaceview = 2131361888;
        public static final int dialog_cancel = 2131362074;
        public static final int dialog_edit_pwd = 2131362081;
        public static final int dialog_edit_ssid = 2131362079;
        public static final int dialog_layout_pwd = 2131362080;
        public static final int dialog_layout_ssid = 2131362078;
        public static final int dialog_message = 2131362073;
        public static final int dialog_ok = 2131362082;
        public static final int dialog_op1 = 2131362076;
        public static final int dialog_op2 = 2131362075;
        public static final int dialog_set = 2131362077;
        public static final int dialog_title = 2131362072;
        public static final int exipcamera_listview = 2131361886;
        public static final int exipcamera_name = 2131362301;
        public static final int exipcamera_seleted = 2131362303;
        public static final int exipcamera_status = 2131362302;
        public static final int liveControl_imageView = 2131361889;
        public static final int livePlay_relativeLayout = 2131361887;
        public static final int live_test = 2131361884;
        public static final int playRelativeLayout = 2131361859;
        public static final int show_textview = 2131361885;
        public static final int wifi_scan = 2131361881;
        public static final int wifiap_scan = 2131361882;
        public static final int wifiap_set = 2131361883;
    }

    public static final class layout {
        public static final int activity_avplayer = 2130903045;
        public static final int activity_exipcamera_browser = 2130903050;
        public static final int activity_exipcamera_live = 2130903051;
        public static final int activity_main = 2130903062;
        public static final int alertdialog_base = 2130903094;
        public static final int alertdialog_exipcamera_set = 2130903095;
        public static final int alertdialog_wifiap_set = 2130903096;
        public static final int listitem_exipcamera = 2130903170;
    }

    public static final class menu {
        public static final int main = 2131558400;
    }

    public static final class string {
        public static final int action_settings = 2131492865;
        public static final int app_name = 2131492874;
        public static final int buffering = 2131492881;
        public static final int cancel = 2131492885;
        public static final int cannot_get_camera_info = 2131492887;
        public static final int close_camera = 2131492890;
        public static final int connect_url_fail = 2131492979;
        public static final int connect_url_timeout = 2131492980;
        public static final int connected = 2131492981;
        public static final int connecting = 2131492982;
        public static final int default_number = 2131492986;
        public static final int default_url = 2131492989;
        public static final int error = 2131493024;
        public static final int exipcamera = 2131493025;
        public static final int exipcamera_dhcp = 2131493026;
        public static final int exipcamera_dns0 = 2131493027;
        public static final int exipcamera_dns1 = 2131493028;
        public static final int exipcamera_gateway = 2131493029;
        public static final int exipcamera_ip = 2131493030;
        public static final int exipcamera_preview_set = 2131493031;
        public static final int exipcamera_sta_status = 2131493032;
        public static final int exipcamera_status_off = 2131493033;
        public static final int exipcamera_status_on = 2131493034;
        public static final int exipcamera_subnet = 2131493035;
        public static final int finish = 2131493037;
        public static final int hello_world = 2131493044;
        public static final int ignore = 2131493047;
        public static final int live_btn_txt = 2131493054;
        public static final int live_failed = 2131493057;
        public static final int none = 2131493076;
        public static final int ok = 2131493084;
        public static final int open_camera = 2131493085;
        public static final int open_wifi = 2131493086;
        public static final int open_wifiap = 2131493087;
        public static final int paused = 2131493089;
        public static final int play_error_connect = 2131493121;
        public static final int play_error_play = 2131493122;
        public static final int play_failed = 2131493123;
        public static final int play_reconnect = 2131493124;
        public static final int playing = 2131493125;
        public static final int preview = 2131493127;
        public static final int prompt = 2131493128;
        public static final int prompt_text_cannot_get_preview_url = 2131493129;
        public static final int prompt_text_connect = 2131493130;
        public static final int prompt_text_connect_failed = 2131493131;
        public static final int prompt_text_connect_success = 2131493132;
        public static final int prompt_text_connecting = 2131493133;
        public static final int prompt_text_excamera_basic_set_failed = 2131493134;
        public static final int prompt_text_excamera_basic_set_success = 2131493135;
        public static final int prompt_text_excamera_setting = 2131493136;
        public static final int prompt_text_excamera_sta_set_failed = 2131493137;
        public static final int prompt_text_excamera_sta_set_success = 2131493138;
        public static final int prompt_text_exipcamera_set_dhcp_off = 2131493139;
        public static final int prompt_text_ignore = 2131493140;
        public static final int prompt_text_mobile_network = 2131493141;
        public static final int prompt_text_no_network = 2131493142;
        public static final int prompt_text_preview_or_set = 2131493143;
        public static final int prompt_text_wifiap_set = 2131493144;
        public static final int prompt_text_wifiap_set_failed = 2131493145;
        public static final int prompt_text_wifiap_set_success = 2131493146;
        public static final int retry = 2131493189;
        public static final int scan_failed = 2131493193;
        public static final int scanning = 2131493194;
        public static final int set = 2131493195;
        public static final int start_live = 2131493204;
        public static final int stop = 2131493205;
        public static final int stop_live = 2131493206;
        public static final int test = 2131493247;
        public static final int vod_btn_txt = 2131493327;
        public static final int wifi_scan = 2131493332;
        public static final int wifiap_pwd = 2131493333;
        public static final int wifiap_pwd_hint = 2131493334;
        public static final int wifiap_scan = 2131493335;
        public static final int wifiap_set = 2131493336;
        public static final int wifiap_ssid = 2131493337;
        public static final int wifiap_ssid_hint = 2131493338;
    }

    public static final class style {
        public static final int ActionTextView = 2131165185;
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165187;
        public static final int ThemeNoTitleBar = 2131165204;
    }

    public static final class styleable {
        public static final int CircleImageView_civ_border_color = 1;
        public static final int CircleImageView_civ_border_overlay = 2;
        public static final int CircleImageView_civ_border_width = 0;
        public static final int CircleImageView_civ_fill_color = 3;
        public static final int[] CircleImageView = new int[]{2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982};
    }
}
