/*
 * Logs in with an SMS code. getCode requests a code for a phone, and codeLogin sends the phone and
 * code to get LoginInfo. The View gets receiveCode and countDown for the request, then goToMain or
 * codeError after login.
 */
package cn.cyvotor.ocm.contract;

import cn.cyvotor.ocm.base.IBaseView;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.CodeInfo;
import cn.cyvotor.ocm.view.bean.LoginInfo;

import io.reactivex.Observer;

public interface PhoneCodeContract {
    //model
    public interface Model {
        void getCode(String phone, Observer<CodeInfo> observer);

        void codeLogin(String phone, String code, Observer<BaseGenericResult<LoginInfo>> observer);

    }

    //view
    public interface View extends IBaseView {
        void receiveCode(String code);

        void codeError();

        void goToMain();

        void countDown();
    }

    //presenter
    public interface Presenter {
        void getCode(String phone);

        void codeLogin(String phone, String code);

    }
}
