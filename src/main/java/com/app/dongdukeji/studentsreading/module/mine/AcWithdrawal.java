package com.app.dongdukeji.studentsreading.module.mine;

import android.app.Activity;

/**
 * 提现
 */
public class AcWithdrawal extends Activity {
}
