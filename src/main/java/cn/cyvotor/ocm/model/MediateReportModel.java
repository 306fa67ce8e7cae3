package cn.cyvotor.ocm.model;

import cn.cyvotor.ocm.contract.MediateReportContract;
import cn.cyvotor.ocm.net.RetrofitManager;
import cn.cyvotor.ocm.utils.CommonUtils;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 案件上报（上级协调 1、联动 2、调解完成 3），文字或语音反馈。
 * 参数按 presenter 的传入含义：orderId 上报类型，address 文字反馈，amrName 录音文件路径，
 * cityId 案件 id，disputedContent 内容，disputedType 反馈方式（1 文字，2 语音）
 */
public class MediateReportModel implements MediateReportContract.Model {

    @Override
    public void uploadSuperiorTreatmentOrLinkage(final int orderId, String address, String amrName, int cityId, String disputedContent, int disputedType, Observer<BaseGenericResult> observer) {
        //加入请求所需参数，并转换成json格式
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("report_type", orderId);
        jsonObject.addProperty("feedback", address);
        jsonObject.addProperty("ocm_ma_id", cityId);
        jsonObject.addProperty("content", disputedContent);
        jsonObject.addProperty("feedback_type", disputedType);
        LogUtils.d("uploadReport" + jsonObject.toString());
        RequestBody key = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "YOUR_API_KEY");
        RequestBody json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // 有录音时才带语音文件
        MultipartBody.Part body = null;
        if (!CommonUtils.isEmpty(amrName)) {
            RequestBody voiceBody = RequestBody.create(MediaType.parse("audio/mp3"), new File(amrName));
            body = MultipartBody.Part.createFormData("report_voice", amrName, voiceBody);
        }

        //开启请求
        RetrofitManager.getInstance().getService().uploadReport(body, key, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseGenericResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(BaseGenericResult result) {
                        LogUtils.getResult(result);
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
