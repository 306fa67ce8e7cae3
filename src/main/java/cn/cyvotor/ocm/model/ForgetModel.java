/*
 * Backs a password-reset flow with two independent requests. getCode asks getPhoneCode to send a
 * verification code for a phone number and passes the CodeInfo reply on. changePwd sends the phone
 * number, new password and a code to the changePwd endpoint. Nothing links the two calls inside
 * this class: the code given to changePwd comes entirely from the caller. Both run on an io thread
 * and deliver callbacks on the main thread.
 */
package cn.cyvotor.ocm.model;

import cn.cyvotor.ocm.contract.ForgetContract;
import cn.cyvotor.ocm.net.RetrofitManager;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.CodeInfo;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ForgetModel implements ForgetContract.Model {
    @Override
    public void getCode(String phone, Observer<CodeInfo> observer) {
        //加入请求所需参数，并转换成json格式
        JsonObject jsonObject = new JsonObject();
        // This uses the same endpoint as LoginModel.getCode, but this body carries a code property
        // besides the login name.
        jsonObject.addProperty("user_login_name", phone);
        jsonObject.addProperty("code", phone);
        LogUtils.d("jsonObject" + jsonObject.toString());
        String key = "YOUR_API_KEY";

        //开启请求
        RetrofitManager.getInstance().getService().getPhoneCode(key,
                jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CodeInfo>() {

                    // Each callback only relays to the caller's observer, on the main thread
                    // because of observeOn.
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
    public void changePwd(String phone,String password,String code,Observer<BaseGenericResult> observer) {
        //加入请求所需参数，并转换成json格式
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_login_name", phone);
        // The phone number is sent twice, as user_login_name and as phone, so both keys always
        // carry the same value.
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("pwd", password);
        // code is whatever the caller passes; this method does not compare it with any CodeInfo
        // from getCode.
        jsonObject.addProperty("code", code);
        String key = "YOUR_API_KEY";

        //开启请求
        RetrofitManager.getInstance().getService().changePwd("/dahelive_ssm/appdaheclientuser/quicklogingetcode",key,
                jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseGenericResult>() {

                    // As in getCode, callbacks only relay to the caller's observer and hold no
                    // state.
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);

                    }

                    @Override
                    public void onNext(BaseGenericResult result) {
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
