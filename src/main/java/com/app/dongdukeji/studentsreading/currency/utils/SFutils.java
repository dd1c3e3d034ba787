/*
 * Reads the signed-in user's id from the app's private preferences file named studentsreading,
 * returning an empty string when none is stored.
 */
package com.app.dongdukeji.studentsreading.currency.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：登录用户
 */
public class SFutils {
    private final SharedPreferences preferences;

    public SFutils(Context context) {
        preferences = context.getSharedPreferences("studentsreading", Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return preferences.getString("user_id", "");
    }
}
