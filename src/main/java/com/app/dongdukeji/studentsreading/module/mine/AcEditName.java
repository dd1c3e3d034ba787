/*
 * Lets the user type a new name and hands it back to the activity that started this screen as a
 * result, without saving it anywhere itself. initlayoutview first looks up the views and wires the
 * save click, then attaches a text watcher that toggles the save button on every edit. Pressing
 * save packs the typed text into the result intent and closes the screen.
 */
package com.app.dongdukeji.studentsreading.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.dongdukeji.studentsreading.R;
import com.app.dongdukeji.studentsreading.currency.base.BaseActivity;
import com.app.dongdukeji.studentsreading.currency.mvp.CurrencyPresenter;
import com.app.dongdukeji.studentsreading.currency.mvp.CurrencyView;
import com.app.dongdukeji.studentsreading.currency.utils.UtilsManage;

/**
 * 修改名字
 */
public class AcEditName extends BaseActivity<CurrencyPresenter> implements CurrencyView {
    private EditText editName;
    private TextView editSave;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.ac_mine_edit_name;
    }

    @Override
    protected String settitle() {
        return "个人中心";
    }


    @Override
    public void requestCurrencyView(int requestCode, String msg) {

    }

    @Override
    public void requestCurrencyViewFailed(int requestCode) {

    }

    @Override
    protected void initlayoutview() {
        initView();
        // Until the first edit fires this watcher, the save button keeps whatever enabled state
        // and background the layout gives it.
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At ten or more characters only a toast is shown; nothing here trims the text, so
                // any hard cap must come from the layout.
                if (s.length() >= 10) {
                    showToast("最多10字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables save and switches to the btn_select_n background; any text,
                // even only spaces, enables it.
                if (TextUtils.isEmpty(s.toString())) {
                    editSave.setEnabled(false);
                    editSave.setBackgroundResource(R.drawable.btn_select_n);
                } else {
                    editSave.setEnabled(true);
                    editSave.setBackgroundResource(R.drawable.btn_select_y);
                }
            }
        });


    }

    private void initView() {
        editName = (EditText) findViewById(R.id.edit_name);
        editSave = (TextView) findViewById(R.id.edit_save);
        editSave.setOnClickListener(utilsManage.onClickListener(new UtilsManage.UtilsOnClickListener() {
            @Override
            public void click(View v) {
                // The caller must look for result code 27, then read the name from the bundle
                // under the "NameResult" extra, key "name".
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("name", editName.getText().toString());
                intent.putExtra("NameResult",bundle);
                AcEditName.this.setResult(27,intent);
                AcEditName.this.finish();
            }
        }));
    }
}
