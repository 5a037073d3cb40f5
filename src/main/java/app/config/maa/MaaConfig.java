/*
 * Concrete configuration that registers four policies, ids 1 through 4, when constructed, and owns
 * its own cache settings and statistics objects.
 */
package app.config.maa;

import app.config.AbstractConfig;
import app.util2.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MaaConfig extends AbstractConfig {
    private static final String TAG2 = Logger.formatTag("MaaConfig");
    public static String AUTH_URL = "http://mauth.cdn-vendor.example";
    private static boolean initialized = false;

    private final AtomicBoolean ready = new AtomicBoolean(true);
    private final CacheStats stats = new CacheStats();
    private final P2spCacheConfig cacheConfig = new P2spCacheConfig();
    private final List<Object> configs = new ArrayList<Object>();

    public MaaConfig() {
        // Registration runs after the superclass has created its policy table, and registering id
        // 3 makes getPolicy's fallback return a MaaPolicy rather than null.
        super();
        addPolicy(new MaaPolicy(1));
        addPolicy(new MaaPolicy(2));
        addPolicy(new MaaPolicy(3));
        addPolicy(new MaaPolicy(4));
    }
}
