/*
 * Retrofit converter factory that checks each response's state before decoding it with Gson, and
 * leaves request bodies to the stock Gson converter. The raw body is read into a string and parsed
 * as a tree to check state. It is then decoded again into the declared type.
 */
package cn.cyvotor.ocm.net;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson 转换，state 不为 1 的返回转成 ApiError（交给 Observer 的 onError）
 */
public class ApiConverterFactory extends Converter.Factory {

    private final Gson gson;
    private final GsonConverterFactory gsonFactory;

    private ApiConverterFactory(Gson gson) {
        this.gson = gson;
        this.gsonFactory = GsonConverterFactory.create(gson);
    }

    public static ApiConverterFactory create(Gson gson) {
        return new ApiConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Looked up when Retrofit asks for the converter, so every response of this type reuses
        // it.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    //只读一次 body
                    String string = value.string();
                    JsonObject json = new JsonParser().parse(string).getAsJsonObject();
                    // A body without state makes get return null, and the call fails with
                    // NullPointerException; a non-object body fails in getAsJsonObject.
                    int state = json.get("state").getAsInt();
                    if (state != 1) {
                        // Example: {"state":0,"msg":"x"} throws ApiError with code 0 and message
                        // x.
                        throw new ApiError(state, json.get("msg").getAsString());
                    }
                    return adapter.fromJson(string);
                } finally {
                    // Closing in finally releases the body on success and on every failure.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
