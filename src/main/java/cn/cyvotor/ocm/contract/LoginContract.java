/*
 * Supports three login paths: requesting an SMS code, phone plus password, and a third-party
 * account given by uid, name, icon URL and login type. Password and third-party logins both return
 * LoginInfo. The View reacts through turnToMain, loginError or skipToCode.
 */
package cn.cyvotor.ocm.contract;

import cn.cyvotor.ocm.base.IBaseView;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.CodeInfo;
import cn.cyvotor.ocm.view.bean.LoginInfo;

import io.reactivex.Observer;

public interface LoginContract {
    //model
    public interface Model{
        //获取验证码
        void getCode(String phone, Observer<CodeInfo> observer);
        //密码登陆
        void loginByPwd(String phone,String pwd,Observer<BaseGenericResult<LoginInfo>> observer);
        //第三方登陆
        void loginByThird(String uid, String name,String iconUrl,String loginType,Observer<BaseGenericResult<LoginInfo>> observer);
    }
    //view
    public interface View extends IBaseView{
        String getPhoneNumber();

        String getPwd();

        void receiveCode(String code);
        void skipToCode(String phone);

        void loginError();

        void turnToMain();
    }
    //presenter
    public interface Presenter{
        void getCode(String phone);

        void loginByPwd(String phone,String pwd);

        /**
         * Same four values as the Model call, minus the Observer.
         */
        void loginByThird(String uid, String name, String iconUrl, String loginType);
    }
}
