/*
 * Posts the user id with the key and relays the result to the caller's observer. The request runs
 * on the io scheduler, and callbacks arrive on the main thread.
 */
package cn.cyvotor.ocm.model;

import cn.cyvotor.ocm.contract.MyMediateContract;
import cn.cyvotor.ocm.net.RetrofitManager;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.view.bean.BaseListGenericResult;
import cn.cyvotor.ocm.view.bean.MyMediateInfo;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 我申请的调解，按组返回，不分页
 */
public class MyMediateModel implements MyMediateContract.Model {

    @Override
    public void getMyMediateData(String userId, Observer<BaseListGenericResult<MyMediateInfo>> observer) {
        //加入请求所需参数，并转换成json格式
        JsonObject jsonObject = new JsonObject();
        // Only user_id is sent; there are no page fields.
        jsonObject.addProperty("user_id", userId);
        LogUtils.d("getMyMediateData" + jsonObject.toString());

        //开启请求
        RetrofitManager.getInstance().getService().getMyMediateData("YOUR_API_KEY",
                jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListGenericResult<MyMediateInfo>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The caller gets the Disposable so it can cancel the request on detach.
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(BaseListGenericResult<MyMediateInfo> result) {
                        // The list result is passed on without logging.
                        observer.onNext(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A state other than 1 arrives here as ApiError, alongside network
                        // failures.
                        observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        // Called after the single onNext.
                        observer.onComplete();
                    }
                });
    }
}
