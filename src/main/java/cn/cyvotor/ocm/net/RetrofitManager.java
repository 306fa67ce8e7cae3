/*
 * Lazily builds one Retrofit client with the RxJava2 call adapter and ApiConverterFactory, and
 * hands out its ApiService.
 */
package cn.cyvotor.ocm.net;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BaseApplication;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求单例，base url 取自字符串资源 base_url
 */
public class RetrofitManager {

    private static RetrofitManager instance;
    private final ApiService service;

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder().build();
        // Reads base_url through BaseApplication, so the first getInstance must come after
        // Application.onCreate. Retrofit also rejects a base URL whose path doesn't end in a
        // slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseApplication.getContext().getString(R.string.base_url))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ApiConverterFactory.create(new Gson()))
                .build();
        service = retrofit.create(ApiService.class);
    }

    /**
     * synchronized so concurrent first calls build only one instance; it then lives for the whole
     * process.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public ApiService getService() {
        return service;
    }
}
