/*
 * Offers three requests: asking for a phone verification code, logging in with phone and password,
 * and logging in with a uid, name, icon URL and login type. Each method builds a small JSON string
 * and sends it with the key through RetrofitManager's service on an io thread. Every callback is
 * relayed to the caller's observer on the Android main thread. The two login calls deliver
 * BaseGenericResult<LoginInfo>, while getCode delivers CodeInfo directly. No state is kept between
 * calls.
 */
package cn.cyvotor.ocm.model;

import cn.cyvotor.ocm.contract.LoginContract;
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

public class LoginModel implements LoginContract.Model {
    @Override
    public void getCode(String phone, Observer<CodeInfo> observer) {
        //加入请求所需参数，并转换成json格式
        JsonObject jsonObject = new JsonObject();
        // Only the login name is sent, unlike ForgetModel.getCode, which adds a code property to
        // the same getPhoneCode request.
        jsonObject.addProperty("user_login_name", phone);
        LogUtils.d("jsonObject" + jsonObject.toString());
        String key = "YOUR_API_KEY";

        //开启请求
        RetrofitManager.getInstance().getService().getPhoneCode(key,
                jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CodeInfo>() {

                    // The Disposable goes to the caller, which owns cancelling; nothing here keeps
                    // it.
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);

                    }

                    @Override
                    public void onNext(CodeInfo codeInfo) {
                        observer.onNext(codeInfo);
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

    @Override
    public void loginByPwd(String phone, String password, Observer<BaseGenericResult<LoginInfo>> observer) {
        //加入请求所需参数，并转换成json格式
        JsonObject jsonObject = new JsonObject();
        // Password login sends only phone and pwd, so no verification code takes part in this
        // request.
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("pwd", password);
        String key = "YOUR_API_KEY";

        //开启请求
        RetrofitManager.getInstance().getService().pwdLogin("/dahelive_ssm/appdaheclientuser/quicklogingetcode",key,
                jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseGenericResult<LoginInfo>>() {

                    // Callbacks relay the LoginInfo result unchanged on the main thread.
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);

                    }

                    @Override
                    public void onNext(BaseGenericResult<LoginInfo> result) {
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

    @Override
    public void loginByThird(String uid, String name, String iconurl, String loginType, Observer<BaseGenericResult<LoginInfo>> observer) {
        //加入请求所需参数，并转换成json格式
        JsonObject jsonObject = new JsonObject();
        // All four values come from the caller unchanged; Gson's addProperty stores a null string
        // as JSON null, so it is sent as null rather than omitted.
        jsonObject.addProperty("uid", uid);
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("iconurl", iconurl);
        jsonObject.addProperty("loginType", loginType);
        String key = "YOUR_API_KEY";

        //开启请求
        RetrofitManager.getInstance().getService().thirdLogin("/dahelive_ssm/appdaheclientuser/thirdlogin",key,
                jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseGenericResult<LoginInfo>>() {

                    // Each callback is a plain relay, so errors reach the caller's onError without
                    // being handled here.
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);

                    }

                    // The LoginInfo is passed on as received; this model keeps nothing from it.
                    @Override
                    public void onNext(BaseGenericResult<LoginInfo> result) {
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
