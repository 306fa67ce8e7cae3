/*
 * Fetches one page of home-screen data. The Presenter hands the page index and an Observer to the
 * Model, and the View receives the UserHomeInfo result through receiveHomeData.
 */
package cn.cyvotor.ocm.contract;

import cn.cyvotor.ocm.base.IBaseView;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import io.reactivex.Observer;

public interface MainUserContract {
    interface Model {
        //获取首页数据
        void getHomeData(int pageIndex, Observer<BaseGenericResult<UserHomeInfo>> observer);
    }

    interface View extends IBaseView {
        //获取首页数据
        void receiveHomeData(BaseGenericResult<UserHomeInfo> result);
    }

    interface Presenter {
        //获取首页数据
        void getHomeData(int pageIndex);
    }
}
