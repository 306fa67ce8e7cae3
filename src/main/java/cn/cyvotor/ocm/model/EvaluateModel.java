/*
 * Sends a score and comment for one record to the submitEvaluate endpoint and reports the outcome
 * to the caller's observer. submitEvaluate puts the current user id, score, record id and comment
 * into a JSON string and runs the call on an io thread. It then forwards each callback unchanged
 * on the Android main thread.
 */
package cn.cyvotor.ocm.model;

import cn.cyvotor.ocm.base.BaseApplication;
import cn.cyvotor.ocm.contract.EvaluateContract;
import cn.cyvotor.ocm.net.RetrofitManager;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EvaluateModel implements EvaluateContract.Model {
    @Override
    public void submitEvaluate(String score, String comment,String id, Observer<BaseGenericResult> resultObserver) {
        //加入请求所需参数，并转换成json格式
        JsonObject jsonObject = new JsonObject();
        // The caller passes no user; whoever BaseApplication reports as current when this runs is
        // recorded with the evaluation.
        jsonObject.addProperty("user_id", BaseApplication.getCurrentUserId());
        // The score is sent as the string it arrives as, with no range check here; for example,
        // "5" and "abc" both pass through unchanged.
        jsonObject.addProperty("ocm_process_userScoring", score);
        jsonObject.addProperty("ocm_process_ma_id", id);
        jsonObject.addProperty("ocm_process_comment", comment);
        LogUtils.d("jsonObject" + jsonObject.toString());

        //开启请求
        RetrofitManager.getInstance().getService().submitEvaluate("YOUR_API_KEY",
                jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseGenericResult>() {

                    // The Disposable goes straight to the caller, which owns cancelling; nothing
                    // in this model keeps it.
                    @Override
                    public void onSubscribe(Disposable d) {
                        resultObserver.onSubscribe(d);

                    }

                    @Override
                    public void onNext(BaseGenericResult result) {
                        resultObserver.onNext(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        resultObserver.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        resultObserver.onComplete();
                    }
                });

    }


}
