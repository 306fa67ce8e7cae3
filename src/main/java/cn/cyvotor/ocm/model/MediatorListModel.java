/*
 * Requests one page of the mediator list and relays each callback unchanged to the caller's
 * observer. The network work runs on the io scheduler, and delivery happens on the main thread.
 */
package cn.cyvotor.ocm.model;

import cn.cyvotor.ocm.contract.MediatorListContract;
import cn.cyvotor.ocm.net.RetrofitManager;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.view.bean.BaseListGenericResult;
import cn.cyvotor.ocm.view.bean.MediatorListInfo;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 调解员列表，分页
 */
public class MediatorListModel implements MediatorListContract.Model {

    @Override
    public void getMediatorListData(int pageIndex, Observer<BaseListGenericResult<MediatorListInfo>> observer) {
        //加入请求所需参数，并转换成json格式
        JsonObject jsonObject = new JsonObject();
        // pageIndex is passed as is, so its starting value is the caller's choice.
        jsonObject.addProperty("page_index", pageIndex);
        // Page size is fixed at 10 per request.
        jsonObject.addProperty("page_count", 10);
        LogUtils.d("getMediatorList" + jsonObject.toString());

        //开启请求
        RetrofitManager.getInstance().getService().getMediatorList("YOUR_API_KEY",
                jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListGenericResult<MediatorListInfo>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Forwarded so the caller can add the Disposable to its presenter and have
                        // it disposed on detach.
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(BaseListGenericResult<MediatorListInfo> result) {
                        observer.onNext(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ApiError from a state other than 1 and network failures both arrive
                        // here.
                        observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }
                });
    }
}
