/*
 * Reports a changed selection as a key and an integer value.
 */
package callback;

public interface ValueCallback {
    void onValueChanged(String key, int select);
}
