/*
 * Sends a case report as a multipart request. The report fields go as one JSON part, the key as
 * another, and a voice recording as an optional file part. The request runs on the io scheduler,
 * and results reach the caller's observer on the main thread, with the result logged first.
 */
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
 * 案件上报（上级协调 1、联动 2、调解完成 3），文字或语音反馈（feedbackType 1 文字，2 语音）
 */
public class MediateReportModel implements MediateReportContract.Model {

    @Override
    public void uploadSuperiorTreatmentOrLinkage(int reportType, String inputFeedBack, String recordFile, int orderId, String mediateFeedBack, int feedbackType, Observer<BaseGenericResult> observer) {
        //加入请求所需参数，并转换成json格式
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("report_type", reportType);
        jsonObject.addProperty("feedback", inputFeedBack);
        jsonObject.addProperty("ocm_ma_id", orderId);
        jsonObject.addProperty("content", mediateFeedBack);
        jsonObject.addProperty("feedback_type", feedbackType);
        LogUtils.d("uploadReport" + jsonObject.toString());
        // Multipart parts need RequestBody values, so the key string is wrapped too, labelled as
        // JSON.
        RequestBody key = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "YOUR_API_KEY");
        RequestBody json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // 有录音时才带语音文件
        MultipartBody.Part body = null;
        // With no recording the part stays null, and Retrofit leaves a null @Part out of the
        // request.
        if (!CommonUtils.isEmpty(recordFile)) {
            RequestBody voiceBody = RequestBody.create(MediaType.parse("audio/mp3"), new File(recordFile));
            // The form file name is the full path string as passed.
            body = MultipartBody.Part.createFormData("report_voice", recordFile, voiceBody);
        }

        //开启请求
        RetrofitManager.getInstance().getService().uploadReport(body, key, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseGenericResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Passing the Disposable on lets the caller's presenter dispose the
                        // request on detach.
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(BaseGenericResult result) {
                        // Only results with state 1 arrive here; any other state comes through
                        // onError as ApiError.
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
