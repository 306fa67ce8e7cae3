/*
 * Fetches one page of entries for channel 2 from the shared getHomeData endpoint and hands the
 * reply to a caller-supplied observer. getProblemData builds a JSON string with channel, page
 * index and a fixed page size, sends it with the key, runs the request on an io thread and relays
 * each callback on the Android main thread.
 */
package cn.cyvotor.ocm.model;

import cn.cyvotor.ocm.contract.CommonProblemContract;
import cn.cyvotor.ocm.net.RetrofitManager;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommonProblemModel implements CommonProblemContract.Model {

    @Override
    public void getProblemData(int pageIndex, Observer<BaseGenericResult<UserHomeInfo>> observer) {
        //加入请求所需参数，并转换成json格式
        JsonObject jsonObject = new JsonObject();
        // Channel 2 is the only value that separates this request from CommunityListModel (6) and
        // MainUserModel (1), which call the same getHomeData endpoint.
        jsonObject.addProperty("channel_id", 2);
        jsonObject.addProperty("page_index", pageIndex);
        // Page size is fixed at 10, so pageIndex alone picks which slice of results comes back.
        jsonObject.addProperty("page_count", 10);
        LogUtils.d("jsonObject" + jsonObject.toString());

        //开启请求
        RetrofitManager.getInstance().getService().getHomeData("YOUR_API_KEY",
                jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseGenericResult<UserHomeInfo>>() {

                    // Every callback here only forwards to the caller's observer, and because of
                    // observeOn each one arrives on the main thread.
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
