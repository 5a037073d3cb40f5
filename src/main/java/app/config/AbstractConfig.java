/*
 * Holds connection and scheduling settings plus a table of optimization policies keyed by each
 * policy's own id. Subclasses fill the table through addPolicy, and callers read it through
 * getPolicy. A lookup for an unregistered id returns the policy stored under 3, so that id must be
 * registered or the fallback yields null.
 */
package app.config;

import android.util.SparseArray;

import app.util2.Logger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractConfig extends BaseConfig {
    private static final String TAG = Logger.formatTag("AbstractConfig");

    private final AtomicLong timestamp = new AtomicLong(0);
    private final AtomicInteger failCount = new AtomicInteger(0);
    private final AtomicBoolean loaded = new AtomicBoolean(false);
    private final ConfigSection state = new ConfigSection();
    private int interval = 60;
    private String serverHost = "";
    private String serverIp = "";
    private int port = -1;
    private boolean enabled = true;
    private String token = "";
    private String backupHost = "";
    private boolean useHttps = true;
    /**
     * SparseArray maps int keys without boxing; putting an id that is already present replaces the
     * earlier policy.
     */
    private SparseArray<OptimizationPolicy> policies = new SparseArray<>();
    private String defaultUrl = null;
    private String mainDomain = "";
    private String backupDomain = "";
    private String sign = "";
    private int mode = 0;
    private String redirectSignal = "ws_cdn_signal=302_redirect";

    // Falls back to policy 3 when none is registered for the id
    public final OptimizationPolicy getPolicy(int i) {
        OptimizationPolicy policy = policies.get(i);
        return policy == null ? policies.get(3) : policy;
    }

    /**
     * The key comes from the policy itself, so the caller cannot file a policy under a different
     * id.
     */
    protected final void addPolicy(OptimizationPolicy policy) {
        policies.put(policy.getId(), policy);
    }
}
