package com.norvarel.framework.core;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int provider_config = 2131755012;

        private xml() {
        }
    }

    public static final class string {
        public static final int framework_core_name = 2131558443;

        private string() {
        }
    }

    public static final class mipmap {
        public static final int icon_toast_warning = 2131427350;
        private mipmap() {
        }
    }

    public static final class drawable {
        public static final int toast_bg = 2131165496;

        private drawable() {
        }
    }
}
