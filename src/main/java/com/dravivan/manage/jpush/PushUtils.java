package com.dravivan.manage.jpush;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks on what is handed to the push service.
 */
public class PushUtils {

	/** Letters, digits, Chinese characters, "_", and !@#$&*+=.| — what the push service accepts. */
	private static final Pattern ALIAS_PATTERN = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

	/**
	 * Whether the alias may be registered with the push service: not empty and only made of the
	 * characters it accepts.
	 */
	public static boolean isValidAlias(String alias) {
		if (TextUtils.isEmpty(alias)) {
			return false;
		}
		return ALIAS_PATTERN.matcher(alias).matches();
	}
}
