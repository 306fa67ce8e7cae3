/*
 * Fetches one page of event types from selectOcmeventTypeList and passes the list result to a
 * caller-supplied observer. getHelpMediateData sends the page index and a fixed page size of 10
 * with the key, performs the request on an io thread and forwards each callback on the Android
 * main thread.
 */
package cn.cyvotor.ocm.model;

import cn.cyvotor.ocm.contract.HelpMediateContract;
import cn.cyvotor.ocm.net.RetrofitManager;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.view.bean.BaseListGenericResult;
import cn.cyvotor.ocm.view.bean.HelpMediateInfo;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HelpMediateModel implements HelpMediateContract.Model {

    @Override
    public void getHelpMediateData(int pageIndex, Observer<BaseListGenericResult<HelpMediateInfo>> observer) {
        //加入请求所需参数，并转换成json格式
        JsonObject jsonObject = new JsonObject();
        // Only paging fields are sent. Unlike the getHomeData callers there is no channel_id, and
        // the reply type is BaseListGenericResult rather than BaseGenericResult.
        jsonObject.addProperty("page_index", pageIndex);
        jsonObject.addProperty("page_count", 10);
        LogUtils.d("jsonObject" + jsonObject.toString());

        //开启请求
        RetrofitManager.getInstance().getService().selectOcmeventTypeList("YOUR_API_KEY",
                jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListGenericResult<HelpMediateInfo>>() {

                    // The caller gets the Disposable and every callback unchanged; the model keeps
                    // nothing.
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);

                    }

                    @Override
                    public void onNext(BaseListGenericResult<HelpMediateInfo> result) {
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
