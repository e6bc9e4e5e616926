/*
 * Reads and writes single values in the private preferences file "common_sp_config_1.0", using the
 * context from CommonUtil.getContext(). Writes go through commitValue, which picks the editor
 * method from the value's runtime type.
 */
package cn.belvivo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import belvivo.sdk.basis.tool.utils.CommonUtil;

public class PreferenceHelper {

	/**
	 * A missing key reads as -1, so a stored -1 cannot be told apart from no value.
	 */
	public static int getInt(String key) {
		return CommonUtil.getContext()
				.getSharedPreferences("common_sp_config_1.0", Context.MODE_PRIVATE).getInt(key, -1);
	}

	public static String getString(String key) {
		return CommonUtil.getContext()
				.getSharedPreferences("common_sp_config_1.0", Context.MODE_PRIVATE)
				.getString(key, null);
	}

	public static void putValue(String key, Object value) {
		// mode 257 saves with apply(), any other mode commits synchronously
		commitValue("common_sp_config_1.0", key, value, 257);
	}

	/**
	 * Only String, Float, Integer, Boolean and Long values are written. Any other type, or null,
	 * leaves the editor empty, yet it is still applied or committed.
	 */
	private static void commitValue(String sharePreferName, String key, Object value, int mode) {
		SharedPreferences preferences = CommonUtil.getContext().getSharedPreferences(sharePreferName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		if (value instanceof String) {
			editor.putString(key, value.toString());
		} else if (value instanceof Float) {
			editor.putFloat(key, (float) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (int) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (boolean) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (long) value);
		}
		if (mode == 257) {
			editor.apply();
		} else {
			editor.commit();
		}
	}
}
