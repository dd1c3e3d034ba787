/*
 * Shows text with one range [start, end) set to an absolute size in dp, since the span's second
 * argument is true; indices outside the text make setSpan throw.
 */
package com.app.dongdukeji.studentsreading.currency.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * 文字样式
 */
public class TextStyleUtils {
    public void setAbsoluteSizeSpan(TextView textView, String text, int size, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}
