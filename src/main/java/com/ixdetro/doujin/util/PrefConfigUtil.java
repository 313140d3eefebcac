/*
 * Stores and queries the chosen language string under one preference key.
 */
package com.ixdetro.doujin.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixdetro.util.PrefUtil;

public class PrefConfigUtil {
	private static final String key_language = "cartoon_language";
	
	public static String getLanguage(Context context) {
		return PrefUtil.getString(context, key_language, "");
	}
	
	public static void setLanguage(Context context, String language) {
		PrefUtil.putString(context, key_language, language);
	}
	
	public static boolean isSelectedLanguage(Context context, String language) {
		String languages = getLanguage(context);
		languages = TextUtils.isEmpty(languages)?"":languages;
		// Matching is by substring: a stored "en,zh" selects "zh", and an empty query always
		// matches; language must not be null.
		return languages.contains(language);
	}
}
