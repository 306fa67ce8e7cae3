/*
 * Calls every contract view offers its presenter: a context, toasts, loading control and an error
 * hook.
 */
package cn.cyvotor.ocm.base;

import android.content.Context;

/**
 * 所有契约 View 的公共部分
 */
public interface IBaseView {

    Context getMContext();

    void showToast(String message);

    void showLoading(String message);

    void hideLoading();

    //请求失败
    void receiveError();
}
