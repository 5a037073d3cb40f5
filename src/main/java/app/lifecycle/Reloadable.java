/*
 * Contract for screens that can reload their data and later release it.
 */
package app.lifecycle;

/**
 * 界面可重载数据 <br>
 */
public interface Reloadable {
    void reload();

    void release();
}
