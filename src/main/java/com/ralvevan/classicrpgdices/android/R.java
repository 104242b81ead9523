package com.ralvevan.classicrpgdices.android;

public final class R {
    public static final class attr {
        public attr() {
        }
    }

    public static final class drawable {
        public static final int icon = 2130837504;

        public drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2130903040;

        public string() {
        }
    }

    public static final class style {
        public static final int GdxTheme = 2130968576;

        public style() {
        }
    }
}
