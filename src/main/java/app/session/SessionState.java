/*
 * Holds per-session flags and host strings. Enabled starts true, ready and running start false,
 * and running is an AtomicBoolean so reads see updates made on other threads.
 */
package app.session;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SessionState {
    private boolean ready;

    private boolean enabled;

    private final AtomicBoolean running;

    private String primaryHost;

    private String backupHost;

    private String lastAddress;

    public SessionState() {
        this.enabled = true;
        this.running = new AtomicBoolean(false);
        this.primaryHost = null;
        this.backupHost = null;
        this.lastAddress = null;
        this.ready = false;
    }

    /**
     * ProxyAgent hides its proxy address while this returns true.
     */
    public final boolean getReady() {
        return this.ready;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final boolean getRunning() {
        return this.running.get();
    }
}
