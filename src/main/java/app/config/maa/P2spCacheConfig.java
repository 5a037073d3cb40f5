/*
 * Holds default values for a cache client, pairing a primary server address and port with a backup
 * pair, alongside size limits, retry counts and timings.
 */
package app.config.maa;

import app.config.BaseConfig;

public final class P2spCacheConfig extends BaseConfig {
    private String cachePath = "/p2sp_cache";
    private int port = 25500;
    private String serverIp = "203.0.113.10";
    private int serverPort = 51230;
    private String backupIp = "203.0.113.20";
    private int backupPort = 2324;
    private int blockSize = 256;
    private int maxCacheSize = 3072;
    private int maxEntries = 100;
    private int threads = 2;
    private int retries = 5;
    /**
     * Going by the unit in their names, 3600 here is one hour and the heartbeat's 180 is three
     * minutes.
     */
    private int ttlSeconds = 3600;
    private int reconnectCount = 5;
    private int heartbeatSeconds = 180;
    private int maxConnections = 40;
    private int maxPeers = 20;
    private boolean debug = false;
    private String user = "";
    private String password = "";
}
