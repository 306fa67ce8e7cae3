/*
 * Retrofit interface whose paths resolve against the base URL set in RetrofitManager. Every
 * response goes through ApiConverterFactory, so a state other than 1 reaches onError. Three
 * login-related calls take their whole URL per call instead of a fixed path.
 */
package cn.cyvotor.ocm.net;

import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.BaseListGenericResult;
import cn.cyvotor.ocm.view.bean.CodeInfo;
import cn.cyvotor.ocm.view.bean.HelpMediateInfo;
import cn.cyvotor.ocm.view.bean.LoginInfo;
import cn.cyvotor.ocm.view.bean.MediatorListInfo;
import cn.cyvotor.ocm.view.bean.MyMediateInfo;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * The backend's calls. Each takes the form fields key and json; the uploads are multipart.
 */
public interface ApiService {

    /**
     * RelatedCasesModel calls this with channel, page and user fields.
     */
    @FormUrlEncoded
    @POST("ocm/getHomeData")
    Observable<BaseGenericResult<UserHomeInfo>> getHomeData(@Field("key") String key, @Field("json") String json);

    /**
     * Raw BaseGenericResult, so the data part is left untyped.
     */
    @FormUrlEncoded
    @POST("ocm/submitEvaluate")
    Observable<BaseGenericResult> submitEvaluate(@Field("key") String key, @Field("json") String json);

    /**
     * CodeInfo is decoded directly, not wrapped in BaseGenericResult, yet its JSON still needs a
     * state field for the converter.
     */
    @FormUrlEncoded
    @POST("ocm/getPhoneCode")
    Observable<CodeInfo> getPhoneCode(@Field("key") String key, @Field("json") String json);

    @FormUrlEncoded
    @POST
    Observable<BaseGenericResult<LoginInfo>> pwdLogin(@Url String url, @Field("key") String key, @Field("json") String json);

    @FormUrlEncoded
    @POST
    Observable<BaseGenericResult<LoginInfo>> thirdLogin(@Url String url, @Field("key") String key, @Field("json") String json);

    @FormUrlEncoded
    @POST
    Observable<BaseGenericResult> changePwd(@Url String url, @Field("key") String key, @Field("json") String json);

    @FormUrlEncoded
    @POST("ocm/codeLogin")
    Observable<BaseGenericResult<LoginInfo>> codeLogin(@Field("key") String key, @Field("json") String json);

    @FormUrlEncoded
    @POST("ocm/selectOcmeventTypeList")
    Observable<BaseListGenericResult<HelpMediateInfo>> selectOcmeventTypeList(@Field("key") String key, @Field("json") String json);

    @FormUrlEncoded
    @POST("ocm/ocmaddVillageocmvillageList")
    Observable<BaseGenericResult> ocmaddVillageocmvillageList(@Field("key") String key, @Field("json") String json);

    /**
     * Multipart: voice may be null and is then left out; key and json must already be RequestBody
     * parts.
     */
    @Multipart
    @POST("ocm/applyMediate")
    Observable<BaseGenericResult> applyMediate(@Part MultipartBody.Part voice, @Part("key") RequestBody key, @Part("json") RequestBody json);

    /**
     * Returns a list wrapper, paged by the page fields in json.
     */
    @FormUrlEncoded
    @POST("ocm/getMediatorList")
    Observable<BaseListGenericResult<MediatorListInfo>> getMediatorList(@Field("key") String key, @Field("json") String json);

    @FormUrlEncoded
    @POST("ocm/getMediatorMainData")
    Observable<BaseListGenericResult<MyMediateInfo>> getMediatorMainData(@Field("key") String key, @Field("json") String json);

    /**
     * Takes an order; MediatorMainModel sends ocm_ma_id and user_id.
     */
    @FormUrlEncoded
    @POST("ocm/getMediateOrder")
    Observable<BaseGenericResult> getMediateOrder(@Field("key") String key, @Field("json") String json);

    @FormUrlEncoded
    @POST("ocm/getMyMediateData")
    Observable<BaseListGenericResult<MyMediateInfo>> getMyMediateData(@Field("key") String key, @Field("json") String json);

    /**
     * Same multipart shape as applyMediate, used by MediateReportModel.
     */
    @Multipart
    @POST("ocm/uploadReport")
    Observable<BaseGenericResult> uploadReport(@Part MultipartBody.Part voice, @Part("key") RequestBody key, @Part("json") RequestBody json);
}
