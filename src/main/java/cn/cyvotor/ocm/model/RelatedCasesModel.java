/*
 * Loads one page of home data for a channel and a related user. It posts the JSON with the key and
 * relays each callback to the caller's observer on the main thread.
 */
package cn.cyvotor.ocm.model;

import cn.cyvotor.ocm.contract.RelatedCasesContract;
import cn.cyvotor.ocm.net.RetrofitManager;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 相关案例 / 法律知识，走 getHomeData
 */
public class RelatedCasesModel implements RelatedCasesContract.Model {

    @Override
    public void getHomeData(int channelId, int pageIndex, String relationUserId, Observer<BaseGenericResult<UserHomeInfo>> observer) {
        //加入请求所需参数，并转换成json格式
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("channel_id", channelId);
        jsonObject.addProperty("page_index", pageIndex);
        // Fixed page size of 10; page_index is whatever the caller passes.
        jsonObject.addProperty("page_count", 10);
        // The parameter relationUserId is sent under the plain user_id key.
        jsonObject.addProperty("user_id", relationUserId);
        LogUtils.d("getHomeData" + jsonObject.toString());

        //开启请求
        RetrofitManager.getInstance().getService().getHomeData("YOUR_API_KEY",
                jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseGenericResult<UserHomeInfo>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable goes to the caller so the request is disposed with its
                        // presenter.
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(BaseGenericResult<UserHomeInfo> result) {
                        // The result is relayed untouched; only responses with state 1 arrive
                        // here.
                        observer.onNext(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures and ApiError both end here.
                        observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }
                });
    }
}
