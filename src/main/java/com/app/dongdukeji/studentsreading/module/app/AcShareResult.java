/*
 * Sends the AcMyClockIn broadcast whenever the page closes after being opened with type "1", so
 * the clock-in page can reload. The launching intent must carry the intentName bundle.
 */
package com.app.dongdukeji.studentsreading.module.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.dongdukeji.studentsreading.currency.utils.UtilsManage;

/**
 * 分享结果；type 为 "1"（我的打卡）时关闭页面通知打卡页刷新
 */
public class AcShareResult extends Activity {
    @Override
    public void finish() {
        Bundle bundle = getIntent().getBundleExtra(UtilsManage.intentName);
        if ("1".equals(bundle.getString("type"))) {
            sendBroadcast(new Intent("AcMyClockIn"));
        }
        super.finish();
    }
}
