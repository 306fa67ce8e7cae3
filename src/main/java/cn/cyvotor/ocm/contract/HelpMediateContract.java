/*
 * Loads one page of help-mediation records. The Presenter passes the page number and an Observer
 * to the Model, and the View gets the list result back through receiveData.
 */
package cn.cyvotor.ocm.contract;

import cn.cyvotor.ocm.base.IBaseView;
import cn.cyvotor.ocm.view.bean.BaseListGenericResult;
import cn.cyvotor.ocm.view.bean.HelpMediateInfo;

import io.reactivex.Observer;

public interface HelpMediateContract {
    //model
    interface Model{
        void getHelpMediateData(int page, Observer<BaseListGenericResult<HelpMediateInfo>> observer);
    }
    //view
    interface View extends IBaseView{
        void receiveData(BaseListGenericResult<HelpMediateInfo> result);
    }
    //presenter
    interface Presenter{
        void getHelpMediateData(int page);
    }
}
