/*
 * Adapter, not project code: OkHttp 3's okhttp3.internal.Util under the shrunk name okhttp3.v.c.
 */
package okhttp3.v;

import java.io.Closeable;

import okhttp3.internal.Util;

public final class c {
    private c() {
    }

    /** Util.closeQuietly */
    public static void a(Closeable closeable) {
        Util.closeQuietly(closeable);
    }
}
