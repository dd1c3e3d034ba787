/*
 * Gathers per-activity helpers: starting activities with an optional Bundle under one shared key,
 * wrapping click callbacks, building layout managers whose vertical scrolling can be switched off,
 * and comma-grouping number strings.
 */
package com.app.dongdukeji.studentsreading.currency.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 通用工具
 */
public class UtilsManage {
    /**
     * Receivers such as AcShareResult and TextViewActivity read their arguments with
     * getBundleExtra under this key.
     */
    public static final String intentName = "intentBundle";
    private final Activity activity;

    public UtilsManage(Activity activity) {
        this.activity = activity;
    }

    public interface UtilsOnClickListener {
        void click(View v);
    }

    public View.OnClickListener onClickListener(final UtilsOnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(v);
            }
        };
    }

    public void startIntentAc(Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public void startIntentAc(Class<?> cls, Bundle bundle) {
        activity.startActivity(new Intent(activity, cls).putExtra(intentName, bundle));
    }

    public GridLayoutManager gridLayoutManager(Context context, int spanCount, final boolean canScroll) {
        return new GridLayoutManager(context, spanCount) {
            @Override
            public boolean canScrollVertically() {
                // With canScroll false, vertical scrolling is refused whatever the orientation or
                // content length.
                return canScroll && super.canScrollVertically();
            }
        };
    }

    public LinearLayoutManager linearLayoutManager(Context context, int orientation, final boolean canScroll) {
        return new LinearLayoutManager(context, orientation, false) {
            @Override
            public boolean canScrollVertically() {
                return canScroll && super.canScrollVertically();
            }
        };
    }

    /** 整数部分每三位加逗号："12345.5" 得 "12,345.5" */
    public String insertComma(String number) {
        int end = number.indexOf('.');
        StringBuilder builder = new StringBuilder(number);
        // Starts three digits left of the point and inserts right to left, so earlier indices stay
        // valid. It stops at index 0 or at a non-digit, so "-123456" gives "-123,456" and "123" is
        // left unchanged.
        for (int i = (end < 0 ? number.length() : end) - 3; i > 0 && Character.isDigit(number.charAt(i - 1)); i -= 3) {
            builder.insert(i, ',');
        }
        return builder.toString();
    }
}
