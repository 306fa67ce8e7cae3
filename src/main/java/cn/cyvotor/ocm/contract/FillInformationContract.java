/*
 * Loads regional data in one untyped request. The Presenter calls the Model with an Observer, and
 * the View receives the raw BaseGenericResult through receiveRegionSuccess.
 */
package cn.cyvotor.ocm.contract;

import cn.cyvotor.ocm.base.IBaseView;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;

import io.reactivex.Observer;

public interface FillInformationContract {
    interface Model {
        //获取州市级数据
        void getRegionInfo(Observer<BaseGenericResult> baseGenericResultObserver);
    }

    interface View extends IBaseView {
        //州市级返回信息
        void receiveRegionSuccess(BaseGenericResult result);
    }

    interface Presenter {
        //获取州市级
        void getRegionInfo();
    }
}
