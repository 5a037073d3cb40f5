package app.config;

/**
 * Common base of the acceleration-service settings (connection config, its policies and the
 * cache config).
 */
public abstract class BaseConfig {
}
