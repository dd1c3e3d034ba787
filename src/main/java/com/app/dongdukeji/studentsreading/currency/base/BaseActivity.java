/*
 * Sets up each screen in a fixed order: title handling, content view, shared helpers, then a
 * presenter from createP that is attached to the activity before the subclass's initlayoutview
 * runs. Subclasses must implement CurrencyView, because onCreate casts this to it when attaching.
 */
package com.app.dongdukeji.studentsreading.currency.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.app.dongdukeji.studentsreading.currency.mvp.CurrencyPresenter;
import com.app.dongdukeji.studentsreading.currency.mvp.CurrencyView;
import com.app.dongdukeji.studentsreading.currency.utils.SFutils;
import com.app.dongdukeji.studentsreading.currency.utils.UrlManage;
import com.app.dongdukeji.studentsreading.currency.utils.UtilsManage;

/**
 * 页面基类
 */
public abstract class BaseActivity<P extends CurrencyPresenter> extends Activity {
    protected Context context;
    protected UtilsManage utilsManage;
    protected UrlManage urlManage;
    protected SFutils sFutils;
    private P p;

    protected abstract P createP();

    protected abstract boolean hidetitle();

    public abstract int setxmlview();

    protected abstract String settitle();

    protected abstract void initlayoutview();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hidetitle()) {
            // Must come before setContentView, since Android rejects window features requested
            // after content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            setTitle(settitle());
        }
        setContentView(setxmlview());
        context = this;
        utilsManage = new UtilsManage(this);
        urlManage = new UrlManage();
        sFutils = new SFutils(this);
        // Created after the helpers so that initlayoutview can use them and can start requests
        // whose results reach this activity.
        p = createP();
        p.attachView((CurrencyView) this);
        initlayoutview();
    }

    public P getP() {
        return p;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
