/*
 * Receives CurrencyPresenter outcomes on the main thread, keyed by request code.
 */
package com.app.dongdukeji.studentsreading.currency.mvp;

/**
 * 网络请求结果回调
 */
public interface CurrencyView {
    void requestCurrencyView(int requestCode, String msg);

    void requestCurrencyViewFailed(int requestCode);
}
