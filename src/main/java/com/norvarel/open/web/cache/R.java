package com.norvarel.open.web.cache;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int webcache_app_name = 2131558720;

        private string() {
        }
    }
}
