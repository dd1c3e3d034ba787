package com.app.dongdukeji.studentsreading.module.mine;

import android.app.Activity;

/**
 * 推广码
 */
public class AcPromotionCode extends Activity {
}
