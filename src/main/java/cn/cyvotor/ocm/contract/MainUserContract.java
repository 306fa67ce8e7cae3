package cn.cyvotor.ocm.contract;

import cn.cyvotor.ocm.base.IBaseView;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import io.reactivex.Observer;

public interface MainUserContract {
    interface Model {
        //获取首页数据
        void getHomeData(int cityId, Observer<BaseGenericResult<UserHomeInfo>> observer);
    }

    /**
     * In the View, getHomeData is the result callback, not a request, even though it shares the
     * Presenter method's name.
     */
    interface View extends IBaseView {
        //获取首页数据
        void getHomeData(BaseGenericResult<UserHomeInfo> result);
    }

    interface Presenter {
        //获取首页数据
        void getHomeData(int cityId);
    }
}
