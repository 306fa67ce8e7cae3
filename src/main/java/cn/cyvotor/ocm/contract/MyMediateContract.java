/*
 * Lists one user's mediations in a single unpaged request. The Presenter method takes no
 * arguments, so it must find the userId the Model needs on its own.
 */
package cn.cyvotor.ocm.contract;

import cn.cyvotor.ocm.base.IBaseView;
import cn.cyvotor.ocm.view.bean.BaseListGenericResult;
import cn.cyvotor.ocm.view.bean.MyMediateInfo;

import io.reactivex.Observer;

public interface MyMediateContract {
    interface Model {
        //获取我调解的列表
        void getMyMediateData(String userId, Observer<BaseListGenericResult<MyMediateInfo>> observer);


    }

    interface View extends IBaseView {
        //获取我调解的列表
        void receiveData(BaseListGenericResult<MyMediateInfo> result);
    }

    interface Presenter {
        //获取我调解的列表
        void getMyMediateData();
    }
}
