/*
 * Base class for a policy that carries transfer settings with defaults and an id fixed at
 * construction. AbstractConfig uses that id as the table key, so two policies with the same id
 * cannot coexist in one configuration.
 */
package app.config;

import app.util2.Logger;

public abstract class OptimizationPolicy extends BaseConfig {
    private static final String TAG = Logger.formatTag("OptimizationPolicy");

    private int retryCount = 2;
    private int priority = 1;
    private int concurrency = 1;
    protected String host = "maabiz1.cdn-vendor.example";
    private int port = 6666;
    private boolean cacheEnabled = false;
    private boolean compressed = false;
    private boolean active = true;
    private boolean secure = false;
    private int bufferSize = 16;
    private boolean verbose = false;
    protected String path = "";
    private final int id;

    public OptimizationPolicy(int id) {
        this.id = id;
    }

    public final boolean isActive() {
        return active;
    }

    public final int getId() {
        return id;
    }
}
