package cn.cyvotor.ocm.contract;

import cn.cyvotor.ocm.base.IBaseView;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import io.reactivex.Observer;

public interface CommunityListContract {
    //model
    interface Model{
        /**
         * Lists communities by page. The result reuses the UserHomeInfo type also returned by
         * the home and problem contracts.
         */
        void getCommunityListData(int pageIndex, Observer<BaseGenericResult<UserHomeInfo>> observer);
    }
    //view
    interface View extends IBaseView{
        void receiveData(BaseGenericResult<UserHomeInfo> result);
    }
    //presenter
    interface Presenter{
        void getCommunityListData(int pageIndex);
    }
}
