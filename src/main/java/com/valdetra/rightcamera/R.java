package com.valdetra.rightcamera;

public final class R {

    private R() {
    }

    /** Resource type class for anim. */
    public static final class anim {
        private anim() {
        }

        public static final int anim_dialogimage_in = 2130771968;

        public static final int anim_dialogimage_out = 2130771969;

    }

    /** Resource type class for color. */
    public static final class color {
        private color() {
        }

        public static final int blue_line = 2130837504;

        public static final int transparent = 2130837505;

        public static final int white = 2130837506;

    }

    /** Resource type class for drawable. */
    public static final class drawable {
        private drawable() {
        }

        public static final int adasplus = 2130903040;

        public static final int app = 2130903041;

        public static final int bg = 2130903042;

        public static final int bg2 = 2130903043;

        public static final int bg_check = 2130903044;

        public static final int big_up = 2130903045;

        public static final int big_up_p = 2130903046;

        public static final int bk_steer = 2130903047;

        public static final int bk_title = 2130903048;

        public static final int bk_usb = 2130903049;

        public static final int blue_car = 2130903050;

        public static final int brushed_alu = 2130903051;

        public static final int brushed_alu2 = 2130903052;

        public static final int btn_bg = 2130903053;

        public static final int btn_close = 2130903054;

        public static final int btn_close_p = 2130903055;

        public static final int carbon_fibre = 2130903056;

        public static final int check = 2130903057;

        public static final int checkp = 2130903058;

        public static final int clarity = 2130903059;

        public static final int dsp = 2130903060;

        public static final int dsp_p = 2130903061;

        public static final int ic_adjust_white_24dp = 2130903062;

        public static final int ic_check_circle_white_24dp = 2130903063;

        public static final int ic_exit_to_app_white_24dp = 2130903064;

        public static final int ic_settings_white_24dp = 2130903065;

        public static final int image_bright = 2130903066;

        public static final int image_color = 2130903067;

        public static final int image_contrast = 2130903068;

        public static final int image_seekbar_bright = 2130903069;

        public static final int image_seekbar_color = 2130903070;

        public static final int image_seekbar_contrast = 2130903071;

        public static final int image_seekbar_thumb = 2130903072;

        public static final int img_bk = 2130903073;

        public static final int img_close = 2130903074;

        public static final int img_close_p = 2130903075;

        public static final int img_seek_n = 2130903076;

        public static final int img_seek_p = 2130903077;

        public static final int ldw_line = 2130903078;

        public static final int light_alu = 2130903079;

        public static final int line = 2130903080;

        public static final int next = 2130903081;

        public static final int next_p = 2130903082;

        public static final int prev = 2130903083;

        public static final int prev_p = 2130903084;

        public static final int rect_btn = 2130903085;

        public static final int rect_btn_p = 2130903086;

        public static final int red_car = 2130903087;

        public static final int set_bottombk = 2130903088;

        public static final int set_img = 2130903089;

        public static final int set_img_max = 2130903090;

        public static final int set_img_max_p = 2130903091;

        public static final int set_img_p = 2130903092;

        public static final int toast_bg = 2130903093;

        public static final int zoom_out = 2130903094;

        public static final int zoom_out_p = 2130903095;

    }

    /** Resource type class for raw. */
    public static final class raw {
        private raw() {
        }

        public static final int conf_platform = 2130968576;

        public static final int conf_screen = 2130968577;

        public static final int main_truck = 2130968578;

        public static final int main_usb = 2130968579;

        public static final int path_3188 = 2130968580;

        public static final int path_6025 = 2130968581;

        public static final int path_8700 = 2130968582;

        public static final int popconfirm = 2130968583;

        public static final int set_image = 2130968584;

        public static final int set_menu = 2130968585;

    }

    /** Resource type class for string. */
    public static final class string {
        private string() {
        }

        public static final int app_name = 2131034112;

        public static final int str_fancy = 2131034113;

        public static final int str_image_big = 2131034114;

        public static final int str_image_bright = 2131034115;

        public static final int str_image_color = 2131034116;

        public static final int str_image_contrast = 2131034117;

        public static final int str_image_left = 2131034118;

        public static final int str_image_right = 2131034119;

        public static final int str_image_set = 2131034120;

        public static final int str_image_small = 2131034121;

        public static final int str_no_signal = 2131034122;

        public static final int str_soft = 2131034123;

        public static final int str_standard = 2131034124;

        public static final int str_user = 2131034125;

    }

    /** Resource type class for style. */
    public static final class style {
        private style() {
        }

        public static final int ActTheme = 2131099648;

        public static final int style_dialogimage = 2131099649;

    }

}
