/*
 * Resets a password in two steps. getCode requests a verification code for a phone, and changePwd
 * then sends the phone, the new password and that code. The View supplies the inputs, starts a
 * countdown and hears changeSuccess at the end.
 */
package cn.cyvotor.ocm.contract;

import cn.cyvotor.ocm.base.IBaseView;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.CodeInfo;

import io.reactivex.Observer;

public interface ForgetContract {
    public interface Model {
        //忘记密码获取验证码
        void getCode(String phone, Observer<CodeInfo> observer);

        void changePwd(String phone,String password,String code, Observer<BaseGenericResult> observer);

    }

    public interface View extends IBaseView {
        String getPhoneNum();

        String getCode();

        void receiveCode(String code);

        void startCountDown();

        String getPwd();

        /**
         * A second entry of the new password, read alongside getPwd.
         */
        String getPwdOnce();

        void changeSuccess();
    }

    public interface Presenter {
        void getCode(String phone);

        void changePwd(String phone, String pwd, String code);
    }
}
