/*
 * Drives the mediator home screen with two requests: a page of MyMediateInfo for a user, and an
 * order request by order id and user id. Results reach the View through receiveMainData and
 * through getMediateOrderSuccess, which carries no data.
 */
package cn.cyvotor.ocm.contract;

import cn.cyvotor.ocm.base.IBaseView;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.BaseListGenericResult;
import cn.cyvotor.ocm.view.bean.MyMediateInfo;

import io.reactivex.Observer;

public interface MediatorMainContract {
    interface Model {
        //获取调解员首页数据
        void getMediatorMainData(int pageIndex, String userId, Observer<BaseListGenericResult<MyMediateInfo>> observer);

        void getMediateOrder(String orderId, String userId, Observer<BaseGenericResult> observer);
    }

    interface View extends IBaseView {
        //获取调解员首页数据
        void receiveMainData(BaseListGenericResult<MyMediateInfo> result);

        void getMediateOrderSuccess();
    }

    interface Presenter {
        //获取调解员首页数据
        void getMediatorMainData(int pageIndex);

        /**
         * The Presenter must supply the userId the Model requires alongside orderId.
         */
        void getMediateOrder(String orderId);
    }
}
