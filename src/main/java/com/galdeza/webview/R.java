package com.galdeza.webview;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int shengyin = 2131231094;
        public static int shengyinguanbi = 2131231095;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int icon_web_more = 2131689745;
        public static int web_default_img = 2131689974;

        private mipmap() {
        }
    }
}
