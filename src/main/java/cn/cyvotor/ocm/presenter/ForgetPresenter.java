/*
 * Runs the forgot-password flow in two calls: getCode requests a verification code, and changePwd
 * sends the number, the new password and the code. Both calls check the network first. changePwd
 * also checks, before any request, that the view's stored code equals the code passed in and that
 * the two password fields on the view match. Outcomes reach the view as toasts plus receiveCode,
 * receiveError or changeSuccess, with state 1 treated as success.
 */
package cn.cyvotor.ocm.presenter;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BasePresenter;
import cn.cyvotor.ocm.contract.ForgetContract;
import cn.cyvotor.ocm.model.ForgetModel;
import cn.cyvotor.ocm.utils.NetUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.CodeInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ForgetPresenter extends BasePresenter<ForgetContract.View> implements ForgetContract.Presenter {
    /**
     * Created once in the constructor and shared by getCode and changePwd.
     */
    private ForgetContract.Model mModel;

    public ForgetPresenter() {
        mModel = new ForgetModel();
    }

    @Override
    public void getCode(String phoneNum) {
        if(!NetUtils.isNetworkAvailable(getView().getMContext())){
            getView().showToast(getView().getMContext().getResources().getString(R.string.net_error));
            return;
        }
        // The length comes from the view's phone field rather than from the phoneNum argument.
        // Anything other than exactly 11 characters stops here; for example, a 10-digit entry gets
        // the toast asking for a correct number.
        if(getView().getPhoneNum().length()!=11){
            getView().showToast("请填写正确的手机号码");
            return;
        }
        // The countdown starts before the request goes out and is not stopped here if the request
        // fails; onError calls receiveError instead.
        getView().startCountDown();
        getView().showLoading("");
        mModel.getCode(phoneNum, new Observer<CodeInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(CodeInfo codeInfo) {
                getView().hideLoading();
                if (codeInfo.getState() == 1) {
                    // The numeric code becomes a string by concatenation with an empty string
                    // before it reaches the view.
                    getView().receiveCode(codeInfo.getData().getCode() + "");
                } else {
                    getView().showToast("获取验证码失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                getView().hideLoading();
                getView().receiveError();
                getView().showToast("获取验证码失败");
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void changePwd(String phoneNum, String password, String code) {
        if(!NetUtils.isNetworkAvailable(getView().getMContext())){
            getView().showToast(getView().getMContext().getResources().getString(R.string.net_error));
            return;
        }
        // The code held by the view is compared with equals, so getCode() must not return null. A
        // mismatch stops here before any request is sent.
        if(!getView().getCode().equals(code)){
            getView().showToast("验证码错误");
            return;
        }
        // Both entries are read from the view rather than from the password argument and must
        // match exactly.
        if(!getView().getPwd().equals(getView().getPwdOnce())){
            getView().showToast("两次密码输入不一致");
            return;
        }
        getView().showLoading("");
        mModel.changePwd(phoneNum, password, code, new Observer<BaseGenericResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(BaseGenericResult o) {
                getView().hideLoading();
                // Any state other than 1 shows a failure toast and does not call changeSuccess.
                if(o.getState() == 1){
                    getView().showToast("修改成功");
                    getView().changeSuccess();
                }else{
                    getView().showToast("修改失败");
                }

            }

            @Override
            public void onError(Throwable e) {
                getView().hideLoading();
                getView().showToast("修改失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
