/*
 * Pages through records related to the current user, filtered by channel id. The Presenter
 * receives only the channel and page, so it must supply the relationUserId the Model needs.
 * Results reach the View through receiveHomeData.
 */
package cn.cyvotor.ocm.contract;

import cn.cyvotor.ocm.base.IBaseView;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import io.reactivex.Observer;

public interface RelatedCasesContract {
    interface Model{
        //获取与我相关的数据
        void getHomeData(int channelId, int pageIndex, String relationUserId, Observer<BaseGenericResult<UserHomeInfo>> observer);
    }
    interface View extends IBaseView{
        //与我相关的数据返回
        void receiveHomeData(BaseGenericResult<UserHomeInfo> result);
    }
    interface Presenter{
        //获取与我相关的数据
        void getHomeData(int channelId,int pageIndex);
    }
}
