/*
 * Serves the code-login screen. Asking for a new code is handed to LoginModel. Logging in with a
 * code posts phone and code as JSON with the key and relays the result to the caller's observer on
 * the main thread.
 */
package cn.cyvotor.ocm.model;

import cn.cyvotor.ocm.contract.PhoneCodeContract;
import cn.cyvotor.ocm.net.RetrofitManager;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.CodeInfo;
import cn.cyvotor.ocm.view.bean.LoginInfo;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 验证码登录：重新获取验证码、用验证码登录
 */
public class PhoneCodeModel implements PhoneCodeContract.Model {

    //与登录页相同的获取验证码请求
    @Override
    public void getCode(String phone, Observer<CodeInfo> observer) {
        // A new LoginModel is made for each call, so any change to how it requests codes applies
        // here too.
        new LoginModel().getCode(phone, observer);
    }

    @Override
    public void codeLogin(String phone, String code, Observer<BaseGenericResult<LoginInfo>> observer) {
        //加入请求所需参数，并转换成json格式
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        // The code is sent as the string typed, so leading zeros are kept.
        jsonObject.addProperty("code", code);
        LogUtils.d("codeLogin" + jsonObject.toString());

        //开启请求
        RetrofitManager.getInstance().getService().codeLogin("YOUR_API_KEY",
                jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseGenericResult<LoginInfo>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Forwarded so the presenter can dispose the login request when its view
                        // detaches.
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(BaseGenericResult<LoginInfo> result) {
                        // Only responses with state 1 reach here; any other state goes to onError
                        // as ApiError.
                        observer.onNext(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }
                });
    }
}
