/*
 * Stores the fields of a b_2 object in a shared-preferences file under "uid", "access_token" and
 * "expires_in", and reads them back into a new object. A null context makes loading return null
 * and saving do nothing.
 */
package com.view.control;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.a.b_2;

public class AccessTokenStore {

	// 获得Token数据
	public static b_2 loadAccessToken(Context context) {
		b_2 token = null;
		if (context == null) {
			return token;
		}
		token = new b_2();
		SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
		// Absent keys yield the defaults passed here, so a never-saved store still returns a
		// non-null object.
		token.a(pref.getString("uid", ""));
		token.b(pref.getString("access_token", ""));
		token.a(pref.getLong("expires_in", 0L));
		return token;
	}

	// 保存Token数据
	public static void saveAccessToken(Context context, b_2 token) {
		if (context == null || token == null) {
			return;
		}

		SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("uid", token.b());
		editor.putString("access_token", token.c());
		editor.putLong("expires_in", token.d());
		// commit() writes synchronously on the calling thread.
		editor.commit();
	}
}
