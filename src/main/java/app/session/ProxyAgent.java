/*
 * Tracks a proxy session and reacts to network changes. The inherited callback a(Context) shuts
 * the agent down on a WAP network. Otherwise it compares a fresh network snapshot with the stored
 * one and, when it differs, stores it, refreshes the controller, requests a reconnect and may
 * flush pending jobs. Shared state sits in atomic references (proxy address, config, network
 * snapshot) and plain flags (started, paused, stopped, reconnectPending). Reconnect and its reset
 * run on the main thread, posted through the handler when called elsewhere. The synchronized
 * shutdown does its teardown only on the first call, then cancels all scheduled tasks and jobs.
 */
package app.session;

import android.content.Context;
import android.os.Handler;

import app.config.OptimizationPolicy;
import app.config.maa.MaaConfig;
import app.net.job.HttpJob;
import app.net.job.JobManager;
import app.scheduler.TaskScheduler;
import app.util2.Logger;
import app.util2.NetworkUtil;

import com.mato.sdk.a.c_2;
import com.mato.sdk.a.g_2;
import com.mato.sdk.proxy.Address;
import com.mato.sdk.proxy.d_2;
import com.mato.sdk.proxy.e_2;
import com.mato.sdk.proxy.f_2;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ProxyAgent extends e_2 {
    /**
     * formatTag ignores its argument, so this is the logger's fixed tag.
     */
    private static final String TAG = Logger.formatTag("MaaAgent");

    private Handler handler;

    private AtomicReference<Address> proxyAddress;
    private c_2 primaryTask;
    private c_2 secondaryTask;
    f_2 proxyController;

    private SessionState sessionState;

    private boolean paused;
    private boolean started;
    private boolean stopped;

    /**
     * Set by reconnect and cleared by resetReconnect, which posts its main-thread call only while
     * this is true.
     */
    private boolean reconnectPending;

    private List<HttpJob> pendingTasks;

    private AtomicReference<MaaConfig> pipeline;

    private AtomicReference<com.mato.sdk.a.f_2> networkInfo;

    /**
     * Runs the runnable directly on the main thread, otherwise posts it to the handler.
     *
     * @param runnable The runnable.
     */
    private void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable finishes before this returns; from other threads it runs
        // later, in handler post order.
        if (runnable == null) {
            throw new IllegalArgumentException("runnable can not be null");
        }

        if (NetworkUtil.isMainThread()) {
            runnable.run();
        } else {
            this.handler.post(runnable);
        }
    }

    /**
     * Shuts the agent down once and releases its resources.
     */
    private synchronized void shutdown() {
        // Setting stopped first makes every later call a no-op, including the shutdown from the
        // catch in a(Context).
        if (!this.stopped) {
            this.stopped = true;
            g();
            resetReconnect();

            if (this.proxyController != null) {
                this.proxyController.a();
                this.proxyController = null;
            }

            if (this.primaryTask != null) {
                this.primaryTask.a();
                this.primaryTask = null;
            }

            if (this.secondaryTask != null) {
                this.secondaryTask.a();
                this.secondaryTask = null;
            }

            TaskScheduler.getInstance().cancelAll();
            JobManager.getInstance().cancelAll();
            com.mato.sdk.a.b_2.a(new com.mato.sdk.a.a_2());
            // With the address cleared, getProxyAddress yields null, so a later reconnect does
            // nothing.
            this.proxyAddress.getAndSet(null);
            this.started = false;
            com.mato.sdk.proxy.b_2.a(com.mato.sdk.proxy.b_2.a);
        }
    }

    /**
     * Hands every pending job over to the job manager, emptying the list.
     */
    private void flushPending() {
        // Each job leaves the list before it goes to JobManager.cancel; removing through the
        // iterator is what lets the list shrink while it is walked.
        Iterator<HttpJob> iterator = pendingTasks.iterator();
        while (iterator.hasNext()) {
            HttpJob job = iterator.next();
            iterator.remove();
            JobManager.getInstance().cancel(job);
        }
    }

    /**
     * Reset the reconnect state.
     */
    private void resetReconnect() {
        if (this.reconnectPending) {
            this.reconnectPending = false;
            final ProxyAgent agent = this;
            runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    d_2.a(agent.c);
                }
            });
        }
    }

    public final void reconnect() {
        final Address address = getProxyAddress();
        // The session flag checked depends on a_2.a(): enabled when it returns true, running
        // otherwise. Example: address set, a_2.a() false, running false, so no reconnect is
        // requested.
        if (address != null && (com.mato.sdk.proxy.a_2.a() ? this.sessionState.getEnabled() : this.sessionState.getRunning())) {
            this.reconnectPending = true;
            final ProxyAgent agent = this;
            // The address read above is captured, so the posted runnable still uses it even if
            // shutdown clears the reference first.
            runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    d_2.a(agent.c, address.a(), address.b());
                }
            });
        }
    }

    @Override
    protected final void a(Context context) {
        // A WAP connection ends the session instead of updating the network snapshot.
        if (NetworkUtil.isWapNetwork(context)) {
            shutdown();
            return;
        }

        com.mato.sdk.a.f_2 oldInfo = this.networkInfo.get();
        final com.mato.sdk.a.f_2 newInfo = com.mato.sdk.a.f_2.a(context, null);
        Logger.info(TAG, NetworkUtil.concat("network change to ", newInfo.c()));

        // When newInfo.a(oldInfo) returns true, the stored snapshot is left as it is and nothing
        // else runs.
        if (newInfo.a(oldInfo)) {
            return;
        }

        this.networkInfo.getAndSet(newInfo);
        if (this.started) {
            // A g_2 thrown by any controller call or reconnect step shuts the agent down.
            try {
                this.proxyController.b();
                this.proxyController.a(this.canReconnect());
                reconnect();
                if (newInfo.a()) {
                    flushPending();
                }
            } catch (g_2 e) {
                shutdown();
            }
            return;
        }

        // When not started, only a paused agent reacts, and only by flushing pending jobs.
        if (this.paused) {
            if (newInfo.a()) {
                flushPending();
            }
        } else {
            Logger.warn(TAG, "Invalid operate on network changed");
        }
    }

    public final Address getProxyAddress() {
        // The address is withheld, returning null, while the session's ready flag is true.
        return this.sessionState.getReady() ? null : this.proxyAddress.get();
    }

    public final com.mato.sdk.a.f_2 getNetworkInfo() {
        return this.networkInfo.get();
    }

    public final boolean canReconnect() {
        // Needs the snapshot's a() to return true and the route policy for the current network
        // type to be inactive.
        return getNetworkInfo().a() && !getRouteState().isActive();
    }

    public final OptimizationPolicy getRouteState() {
        // The network type from the current snapshot selects the policy in the current config.
        int type = getNetworkInfo().b();
        return getPipeline().getPolicy(type);
    }

    public final MaaConfig getPipeline() {
        return this.pipeline.get();
    }
}
