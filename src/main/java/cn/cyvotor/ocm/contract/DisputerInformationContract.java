/*
 * Uploads a disputed party's name and phone number. The View supplies both strings, the Presenter
 * passes them to the Model along with an RxJava Observer, and the View is told of success through
 * receiveSuccess.
 */
package cn.cyvotor.ocm.contract;

import cn.cyvotor.ocm.base.IBaseView;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;

import io.reactivex.Observer;

public interface DisputerInformationContract {
    interface Model {
        void upLoadInformation(String disputedName,String disputedPhone, Observer<BaseGenericResult> baseGenericResultObserver);
    }

    interface View extends IBaseView {
        String getDisputerName();
        String getDisputerPhone();
        void receiveSuccess();
    }

    interface Presenter {
        void upLoadInformation(String disputedName,String disputedPhone);
    }
}
