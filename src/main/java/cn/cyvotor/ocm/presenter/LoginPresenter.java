/*
 * Handles three requests: fetching a verification code, logging in with phone and password, and
 * logging in with a uid, name, icon URL and login type. Each request checks the network first.
 * Both login paths save the returned LoginInfo through UserManager and open the main screen when
 * state is 1 and data is present, and they call loginError on failure. getCode validates the
 * number with CommonUtils.isMobile and treats ApiError code 2 as a repeat request within the
 * code's two-minute validity.
 */
package cn.cyvotor.ocm.presenter;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BasePresenter;
import cn.cyvotor.ocm.contract.LoginContract;
import cn.cyvotor.ocm.model.LoginModel;
import cn.cyvotor.ocm.net.ApiError;
import cn.cyvotor.ocm.utils.CommonUtils;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.utils.NetUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.CodeInfo;
import cn.cyvotor.ocm.view.bean.LoginInfo;
import cn.cyvotor.ocm.view.bean.UserManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Created once in the constructor and shared by all three requests.
     */
    private LoginContract.Model mModel;

    public LoginPresenter() {
        mModel = new LoginModel();
    }

    @Override
    public void getCode(String phoneNum) {
        if(!NetUtils.isNetworkAvailable(getView().getMContext())){
            getView().showToast(getView().getMContext().getResources().getString(R.string.net_error));
            return;
        }
        // An invalid number is rejected before loading is shown, so no hideLoading call is needed
        // on this path.
        if(!CommonUtils.isMobile(phoneNum)){
            getView().showToast("请填写正确的手机号");
            return;
        }
        getView().showLoading("");
        mModel.getCode(phoneNum, new Observer<CodeInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(CodeInfo codeInfo) {
                // Loading is not hidden here; onComplete does that on success. A state other than
                // 1 produces no message to the view.
                if (codeInfo.getState() == 1) {
                    getView().receiveCode(codeInfo.getData().getCode() + "");
                }
                LogUtils.d("onNext===" + codeInfo.getState());
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ApiError) {
                    ApiError apiError = (ApiError) e;
                    LogUtils.d("e" + apiError.getMessage() + apiError.getCode());
                    // Code 2 still calls receiveCode, with an empty string, so the view gets a
                    // reply although no new code was issued. Other errors only hide loading.
                    if (apiError.getCode() == 2) {
                        getView().showToast("验证码两分钟内有效，请勿重复请求");
                        getView().receiveCode("");
                    }
                }
                getView().hideLoading();
            }

            @Override
            public void onComplete() {
                getView().hideLoading();

            }
        });

    }

    @Override
    public void loginByPwd(String phoneNum, String password) {
        if(!NetUtils.isNetworkAvailable(getView().getMContext())){
            getView().showToast(getView().getMContext().getResources().getString(R.string.net_error));
            return;
        }
        getView().showLoading("");
        mModel.loginByPwd(phoneNum, password, new Observer<BaseGenericResult<LoginInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(BaseGenericResult<LoginInfo> baseGenericResult) {
                getView().hideLoading();
                // A user is saved and the main screen opened only for state 1 with non-null data.
                // Any other response just hides loading.
                if (baseGenericResult.getState() == 1 && baseGenericResult.getData() != null) {
                    UserManager.saveUserInfo(baseGenericResult.getData());
                    getView().turnToMain();
                }
            }

            @Override
            public void onError(Throwable e) {
                getView().hideLoading();
                // 登录被拒时服务端的提示在 ApiError 里，先显示，loginError 不再另提示
                if (e instanceof ApiError) {
                    getView().showToast(e.getMessage());
                }
                // loginError runs for every failure, whether or not it is an ApiError, after any
                // server message has been shown.
                getView().loginError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loginByThird(String uid, String name, String iconUrl, String loginType) {
        if(!NetUtils.isNetworkAvailable(getView().getMContext())){
            getView().showToast(getView().getMContext().getResources().getString(R.string.net_error));
            return;
        }

        // The callbacks match loginByPwd's: state 1 with data saves the user and opens the main
        // screen, and an error shows any ApiError message before calling loginError.
        mModel.loginByThird(uid, name, iconUrl, loginType, new Observer<BaseGenericResult<LoginInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(BaseGenericResult<LoginInfo> baseGenericResult) {
                getView().hideLoading();
                if (baseGenericResult.getState() == 1 && baseGenericResult.getData() != null) {
                    UserManager.saveUserInfo(baseGenericResult.getData());
                    getView().turnToMain();
                }
            }

            @Override
            public void onError(Throwable e) {
                getView().hideLoading();
                // Only ApiError messages are shown as a toast; other throwables lead to loginError
                // alone.
                if (e instanceof ApiError) {
                    getView().showToast(e.getMessage());
                }
                getView().loginError();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
