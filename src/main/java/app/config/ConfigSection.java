package app.config;

/**
 * A group of settings held inside a config.
 */
public class ConfigSection {
}
