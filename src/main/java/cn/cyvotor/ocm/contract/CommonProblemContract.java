package cn.cyvotor.ocm.contract;

import cn.cyvotor.ocm.base.IBaseView;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import io.reactivex.Observer;

/**
 * The Model fetches a page of problem data, and the View gets the result back through
 * receiveData.
 */
public interface CommonProblemContract {
    interface Model {
        //获取首页数据
        void getProblemData(int pageIndex, Observer<BaseGenericResult<UserHomeInfo>> observer);
    }

    interface View extends IBaseView {
        //获取首页数据
        void receiveData(BaseGenericResult<UserHomeInfo> info);
    }

    interface Presenter {
        //获取首页数据
        void getProblemData(int pageIndex);
    }
}
