/*
 * Two requests for the mediator's home screen: a page of cases for a user, and taking an order.
 * Each builds a JSON string and posts it with the key through ApiService. Each relays the
 * callbacks unchanged to the caller's observer on the main thread.
 */
package cn.cyvotor.ocm.model;

import cn.cyvotor.ocm.contract.MediatorMainContract;
import cn.cyvotor.ocm.net.RetrofitManager;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.BaseListGenericResult;
import cn.cyvotor.ocm.view.bean.MyMediateInfo;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 调解员首页：案件列表（分组、分页）和接单
 */
public class MediatorMainModel implements MediatorMainContract.Model {

    @Override
    public void getMediatorMainData(int pageIndex, String userId, Observer<BaseListGenericResult<MyMediateInfo>> observer) {
        //加入请求所需参数，并转换成json格式
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("page_index", pageIndex);
        // Fixed page size of 10; page_index is the caller's value.
        jsonObject.addProperty("page_count", 10);
        LogUtils.d("getMediatorMainData" + jsonObject.toString());

        //开启请求
        RetrofitManager.getInstance().getService().getMediatorMainData("YOUR_API_KEY",
                jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListGenericResult<MyMediateInfo>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Forwarding the Disposable lets the presenter dispose the request when
                        // its view detaches.
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(BaseListGenericResult<MyMediateInfo> result) {
                        // The result is not logged here, unlike in the report upload.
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

    @Override
    public void getMediateOrder(String orderId, String userId, Observer<BaseGenericResult> observer) {
        //接单：orderId 为案件 id，userId 为当前调解员 id
        JsonObject jsonObject = new JsonObject();
        // orderId is a String, so ocm_ma_id goes out as a JSON string, whereas MediateReportModel
        // sends it as a number.
        jsonObject.addProperty("ocm_ma_id", orderId);
        jsonObject.addProperty("user_id", userId);
        // Logs the request JSON before sending, the same as the list call.
        LogUtils.d("getMediateOrder" + jsonObject.toString());

        //开启请求
        RetrofitManager.getInstance().getService().getMediateOrder("YOUR_API_KEY",
                jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseGenericResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Same forwarding as the list request; each call has its own Disposable.
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(BaseGenericResult result) {
                        observer.onNext(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors, including ApiError for a state other than 1, pass straight to
                        // the caller.
                        observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        // Called after onNext for the single response.
                        observer.onComplete();
                    }
                });
    }
}
