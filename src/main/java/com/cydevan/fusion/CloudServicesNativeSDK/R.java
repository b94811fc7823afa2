package com.cydevan.fusion.CloudServicesNativeSDK;

public final class R {
    public static final class anim {
        public static final int fade_in_dialog = 0x7f04000a;
        public static final int fade_out_dialog = 0x7f04000b;
        public static final int slide_out_down_dialog = 0x7f04000c;
        public static final int slide_up_dialog = 0x7f04000d;
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f0200aa;
    }
    public static final class layout {
        public static final int main = 0x7f03001d;
    }
    public static final class raw {
        public static final int channel_push_notification = 0x7f050000;
    }
    public static final class string {
        public static final int app_name = 0x7f060000;
    }
    public static final class style {
        public static final int DialogAnimation = 0x7f070000;
        public static final int ShareDialog = 0x7f070001;
        public static final int Theme_Transparent = 0x7f070002;
    }
}
