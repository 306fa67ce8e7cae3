/*
 * Fetches channel 6 entries from the shared getHomeData endpoint and hands the reply to a
 * caller-supplied observer. getCommunityListData builds a JSON string with channel, page index and
 * a large fixed page size, sends it with the key, runs the request on an io thread and relays each
 * callback on the Android main thread.
 */
package cn.cyvotor.ocm.model;

import cn.cyvotor.ocm.contract.CommunityListContract;
import cn.cyvotor.ocm.net.RetrofitManager;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommunityListModel implements CommunityListContract.Model {

    @Override
    public void getCommunityListData(int pageIndex, Observer<BaseGenericResult<UserHomeInfo>> observer) {
        //加入请求所需参数，并转换成json格式
        JsonObject jsonObject = new JsonObject();
        // Channel 6 is what separates this request from CommonProblemModel (2) and MainUserModel
        // (1) on the same endpoint.
        jsonObject.addProperty("channel_id", 6);
        jsonObject.addProperty("page_index", pageIndex);
        // A page size of 1000 against 10 in the sibling models means one pageIndex covers up to
        // 1000 entries.
        jsonObject.addProperty("page_count", 1000);
        LogUtils.d("jsonObject" + jsonObject.toString());

        //开启请求
        RetrofitManager.getInstance().getService().getHomeData("YOUR_API_KEY",
                jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseGenericResult<UserHomeInfo>>() {

                    // The caller receives the Disposable and owns cancelling the request; each
                    // later callback is relayed unchanged.
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);

                    }

                    @Override
                    public void onNext(BaseGenericResult<UserHomeInfo> result) {
                        observer.onNext(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }
                });

    }


}
