/*
 * Titles itself with the type string from the intentName bundle, which the launching intent must
 * supply; the rule link on the rebate page passes 返佣规则.
 */
package com.app.dongdukeji.studentsreading.module.app;

import android.app.Activity;
import android.os.Bundle;

import com.app.dongdukeji.studentsreading.currency.utils.UtilsManage;

/**
 * 文字页：标题为传入的 type
 */
public class TextViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getBundleExtra(UtilsManage.intentName).getString("type"));
    }
}
