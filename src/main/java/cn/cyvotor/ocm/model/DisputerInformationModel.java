/*
 * Submits the locally stored upload record, together with dispute-party details, as a multipart
 * request with an optional voice recording. upLoadInformation overwrites a few fields of the
 * stored UploadInfo, including role-dependent creator fields, and saves it. It then sends the JSON
 * held in the "up_load" preference as the body. The key and the JSON travel as separate parts. A
 * voice file is attached only when the description type is "2" and a sound path exists. The
 * response is logged and forwarded to the caller's observer on the main thread.
 */
package cn.cyvotor.ocm.model;

import cn.cyvotor.ocm.base.BaseApplication;
import cn.cyvotor.ocm.contract.DisputerInformationContract;
import cn.cyvotor.ocm.net.RetrofitManager;
import cn.cyvotor.ocm.utils.CommonUtils;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.UploadInfo;
import cn.cyvotor.ocm.view.bean.UserManager;

import com.blankj.utilcode.util.SPUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DisputerInformationModel implements DisputerInformationContract.Model {

    @Override
    public void upLoadInformation(String disputeName,String disputePhone,Observer<BaseGenericResult> observer) {
        // Starts from the UploadInfo that CommonUtils returns, so any fields it already holds are
        // kept and only the ones set below are overwritten.
        UploadInfo uploadInfo = CommonUtils.getUploadInfo();
        uploadInfo.setOcm_ma_userid(BaseApplication.getCurrentUserId());
        uploadInfo.setOcm_ma_typeid(uploadInfo.getOcm_ma_typeid());
        // The scale id is always "1" here, whatever the caller passes.
        uploadInfo.setOcm_ma_scaleid("1");
        uploadInfo.setOcm_ma_dispute_name(disputeName);
        uploadInfo.setOcm_ma_dispute_phone(disputePhone);
        // Role "2" clears the creator id and sets type "1". Role "3" sets type "0" and records the
        // current user as creator. Any other role leaves both fields as loaded. role_id must be
        // non-null because equals is called on it.
        if(UserManager.getUserInfo().getRole_id().equals("2")){
            uploadInfo.setOcm_ma_create_userid("");
            uploadInfo.setOcm_ma_type("1");
        }else if(UserManager.getUserInfo().getRole_id().equals("3")){
            uploadInfo.setOcm_ma_type("0");
            uploadInfo.setOcm_ma_create_userid(BaseApplication.getCurrentUserId());
        }
        // The body sent below is the stored "up_load" string, not uploadInfo itself, so these
        // changes reach the server only through what this save writes.
        CommonUtils.saveUploadInfo(uploadInfo);

        // If nothing is stored under "up_load", the fallback sends every field as an empty string.
        String jsonObject= SPUtils.getInstance().getString("up_load",
                "{\"ocm_ma_userid\": \"\", \"ocm_ma_typeid\": \"\", \"ocm_ma_username\": \"\", \"ocm_ma_phone\": \"\", \"ocm_ma_add\": \"\", \"ocm_ma_j\": \"\", \"ocm_ma_w\": \"\", \"ocm_ma_desc\": \"\", \"ocm_ma_desc_type\": \"\", \"ocm_ma_imgs\": \"\", \"ocm_ma_dispute_name\": \"\", \"ocm_ma_dispute_phone\": \"\", \"ocm_ma_create_userid\": \"\", \"ocm_ma_place\": \"\", \"ocm_ma_scaleid\": \"\", \"ocm_ma_remark\": \"\", \"ocm_ma_type\": \"\", \"ocm_ma_desc_voice_time\": \"\", \"sound_path\": \"\"}");
        LogUtils.d( "jsonObject=="+jsonObject);
        String key = "YOUR_API_KEY";
        // The key travels as its own multipart part with a JSON media type, next to the JSON part
        // built the same way.
        RequestBody keyBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), key);
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject);
        // body stays null unless a voice file qualifies below, and applyMediate then receives null
        // for that part.
        MultipartBody.Part body=null;
        // A voice part needs both conditions: for example, type "2" with an empty sound path sends
        // no audio. getOcm_ma_desc_type must be non-null.
        if(uploadInfo.getOcm_ma_desc_type().equals("2")&&!CommonUtils.isEmpty(uploadInfo.getSound_path())) {
            // OkHttp reads the file only when the body is written, so a missing file fails during
            // the request, not at this line.
            RequestBody voiceBody = RequestBody.create(MediaType.parse("audio/mp3"), new File(uploadInfo.getSound_path()));
            // The full local path is sent as the part's filename under the field name
            // ocm_ma_desc_voice.
            body = MultipartBody.Part.createFormData("ocm_ma_desc_voice", uploadInfo.getSound_path(), voiceBody);
        }

        RetrofitManager.getInstance().getService().applyMediate( body, keyBody,jsonBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseGenericResult>() {

                               @Override
                               public void onSubscribe(Disposable d) {
                                   observer.onSubscribe(d);
                               }


                               @Override
                               public void onNext(BaseGenericResult response) {
                                   // The response goes through LogUtils.getResult before the
                                   // caller sees it.
                                   LogUtils.getResult(response);
                                   observer.onNext(response);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   observer.onError(e);
                               }

                               @Override
                               public void onComplete() {
                                   observer.onComplete();
                               }
                           }
                );



    }



}
