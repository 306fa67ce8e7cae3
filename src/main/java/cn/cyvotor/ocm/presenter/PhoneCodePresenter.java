/*
 * Handles login by SMS code in two steps. getCode starts the view's countdown and requests a code
 * for a phone number through PhoneCodeModel. codeLogin then submits the number and code, stores
 * the returned LoginInfo through UserManager and moves the view to the main screen. Both steps
 * check connectivity first and register their subscriptions with the base presenter.
 */
package cn.cyvotor.ocm.presenter;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BasePresenter;
import cn.cyvotor.ocm.contract.PhoneCodeContract;
import cn.cyvotor.ocm.model.PhoneCodeModel;
import cn.cyvotor.ocm.net.ApiError;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.utils.NetUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.CodeInfo;
import cn.cyvotor.ocm.view.bean.LoginInfo;
import cn.cyvotor.ocm.view.bean.UserManager;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class PhoneCodePresenter extends BasePresenter<PhoneCodeContract.View> implements PhoneCodeContract.Presenter {

    private PhoneCodeContract.Model mModel;

    public PhoneCodePresenter() {
        mModel = new PhoneCodeModel();
    }

    @Override
    public void getCode(String phoneNum) {
        if (!NetUtils.isNetworkAvailable(getView().getMContext())) {
            getView().showToast(getView().getMContext().getResources().getString(R.string.net_error));
            return;
        }
        // The countdown starts before the request, so it runs even when the request later fails.
        // codeError in onError is the view's signal that it did.
        getView().countDown();
        mModel.getCode(phoneNum, new Observer<CodeInfo>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(@NonNull CodeInfo codeInfo) {
                // Only state 1 counts as success, and the code value is turned into a String by
                // appending an empty string. Any other state produces no view callback.
                if (codeInfo.getState() == 1) {
                    getView().receiveCode(codeInfo.getData().getCode()+"");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (e instanceof ApiError) {
                    ApiError e1 = (ApiError) e;
                    LogUtils.d("e" + e1.getMessage() + e1.getCode());
                    // Error code 2 means a code was already requested: the user is warned that
                    // codes stay valid for two minutes, and receiveCode gets an empty string.
                    // codeError still follows for every error, ApiError or not.
                    if (e1.getCode()==2){
                        getView().showToast("验证码两分钟内有效，请勿重复请求");
                        getView().receiveCode("");
                    }
                }
                getView().codeError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void codeLogin(String phoneNum,String code) {
        if (!NetUtils.isNetworkAvailable(getView().getMContext())) {
            getView().showToast(getView().getMContext().getResources().getString(R.string
                    .net_error));
            return;
        }
        mModel.codeLogin(phoneNum,code, new Observer<BaseGenericResult<LoginInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(@NonNull BaseGenericResult<LoginInfo> result) {
                LogUtils.getResult(result);
                // Login succeeds only when state is 1 and data is non-null, and the user info is
                // saved before navigating. Any other response does nothing.
                if (result.getData()!=null&&result.getState() == 1) {
                    UserManager.saveUserInfo(result.getData());
                    getView().goToMain();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Only ApiError messages are toasted. No loading indicator was shown for this
                // request, so there is none to hide.
                if (e instanceof ApiError) {
                    ApiError e1 = (ApiError) e;
                    LogUtils.d("e" + e1.getMessage() + e1.getCode());
                    getView().showToast(e1.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
