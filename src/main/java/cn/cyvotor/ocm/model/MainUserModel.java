/*
 * Fetches one page of channel 1 entries for the current user from the shared getHomeData endpoint
 * and hands the reply to a caller-supplied observer. getHomeData adds the user id, channel, page
 * index and a fixed page size of 10 to a JSON string. It runs the request on an io thread and
 * forwards each callback on the Android main thread.
 */
package cn.cyvotor.ocm.model;

import cn.cyvotor.ocm.base.BaseApplication;
import cn.cyvotor.ocm.contract.MainUserContract;
import cn.cyvotor.ocm.net.RetrofitManager;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MainUserModel implements MainUserContract.Model {

    @Override
    public void getHomeData(int pageIndex, Observer<BaseGenericResult<UserHomeInfo>> observer) {
        //加入请求所需参数，并转换成json格式
        JsonObject jsonObject = new JsonObject();
        // The user id comes from BaseApplication, not from the caller.
        jsonObject.addProperty("user_id", BaseApplication.getCurrentUserId());
        // Among the getHomeData callers, only this channel 1 request also sends user_id;
        // CommonProblemModel (2) and CommunityListModel (6) omit it.
        jsonObject.addProperty("channel_id", 1);
        jsonObject.addProperty("page_index", pageIndex);
        // With a fixed page size of 10, pageIndex alone selects the slice returned.
        jsonObject.addProperty("page_count", 10);
        LogUtils.d("getHomeData" + jsonObject.toString());

        //开启请求
        RetrofitManager.getInstance().getService().getHomeData("YOUR_API_KEY",
                jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseGenericResult<UserHomeInfo>>() {

                    // Each callback forwards to the caller's observer unchanged, so cancelling and
                    // error handling stay with the caller.
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);

                    }

                    @Override
                    public void onNext(BaseGenericResult<UserHomeInfo> homeInfo) {
                        observer.onNext(homeInfo);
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
