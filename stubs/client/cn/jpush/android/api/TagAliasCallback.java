// Stand-in for the JPush Android client (cn.jpush.android), which is not served by any registry.
// Only what the app calls is here; see JPushInterface.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Result of {@link JPushInterface#setAliasAndTags}; called on the main looper. Code 0 is success,
 * 6002 a timeout.
 */
public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
