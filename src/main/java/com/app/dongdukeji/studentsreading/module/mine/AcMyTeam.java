package com.app.dongdukeji.studentsreading.module.mine;

import android.app.Activity;

/**
 * 我的团队
 */
public class AcMyTeam extends Activity {
}
