/*
 * Mutable holder for a hit counter that starts at zero, with no synchronization.
 */
package app.config.maa;

public final class CacheStats {
    public int hits = 0;
}
