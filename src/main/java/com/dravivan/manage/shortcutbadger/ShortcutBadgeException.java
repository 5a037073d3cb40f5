/*
 * Checked exception for badge-setting failures, optionally wrapping the underlying exception.
 */
package com.dravivan.manage.shortcutbadger;

public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception e) {
        super(message, e);
    }
}
