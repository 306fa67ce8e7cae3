package cn.cyvotor.ocm.contract;

import cn.cyvotor.ocm.base.IBaseView;
import cn.cyvotor.ocm.view.bean.BaseListGenericResult;
import cn.cyvotor.ocm.view.bean.MediatorListInfo;

import io.reactivex.Observer;

public interface MediatorListContract {



    //model
    public interface Model{
        /**
         * Lists mediators by page. The result is a list wrapper of MediatorListInfo.
         */
        void getMediatorListData(int pageIndex, Observer<BaseListGenericResult<MediatorListInfo>> observer);
    }
    //view
    public interface View extends IBaseView{
        void receiveData(BaseListGenericResult<MediatorListInfo> result);
    }
    //presenter
    public interface Presenter{
        void getMediatorListData(int pageIndex);
    }
}
