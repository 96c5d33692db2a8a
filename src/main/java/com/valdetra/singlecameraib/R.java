package com.valdetra.singlecameraib;

public final class R {
    public static final class drawable {
        public static final int adasplus = 0x7f030000;
        public static final int app = 0x7f030001;
        public static final int blue_car = 0x7f03000a;
        public static final int brushed_alu = 0x7f03000b;
        public static final int brushed_alu2 = 0x7f03000c;
        public static final int btn_bg = 0x7f03000d;
        public static final int carbon_fibre = 0x7f030010;
        public static final int ic_adjust_white_24dp = 0x7f030016;
        public static final int ic_check_circle_white_24dp = 0x7f030017;
        public static final int ic_exit_to_app_white_24dp = 0x7f030018;
        public static final int ic_settings_white_24dp = 0x7f030019;
        public static final int ldw_line = 0x7f030026;
        public static final int light_alu = 0x7f030027;
        public static final int red_car = 0x7f03002f;

        private drawable() {
        }
    }

    private R() {
    }
}
