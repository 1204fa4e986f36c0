package com.global.comodule.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services: JSON through Gson, calls as RxJava 1 observables, one OkHttp
 * connection pool for all. The API's cookies are kept in the preferences file "yct" under
 * "cookie" ("a=1; b=2"), sent back with every request and copied into the WebView by
 * WebViewCookieUtils.
 */
public class RetrofitClient {

    private static final OkHttpClient BASE_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static <T> T createApi(String baseUrl, Class<T> api, Context context) {
        OkHttpClient client = BASE_CLIENT.newBuilder()
                .addInterceptor(new CookieInterceptor(context.getApplicationContext()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(api);
    }

    private static class CookieInterceptor implements Interceptor {
        private static final String PREFS = "yct";
        private static final String KEY = "cookie";
        private final Context context;

        CookieInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            Request request = chain.request();
            String stored = sp.getString(KEY, "");
            if (!TextUtils.isEmpty(stored) && request.header("Cookie") == null) {
                request = request.newBuilder().header("Cookie", stored).build();
            }
            Response response = chain.proceed(request);
            List<String> setCookies = response.headers("Set-Cookie");
            if (!setCookies.isEmpty()) {
                synchronized (CookieInterceptor.class) {
                    // Newer values replace older ones of the same name.
                    Map<String, String> cookies = new LinkedHashMap<>();
                    for (String pair : sp.getString(KEY, "").split(";")) {
                        put(cookies, pair);
                    }
                    for (String setCookie : setCookies) {
                        put(cookies, setCookie.split(";", 2)[0]);
                    }
                    sp.edit().putString(KEY, TextUtils.join("; ", cookies.values())).apply();
                }
            }
            return response;
        }

        private static void put(Map<String, String> cookies, String pair) {
            String p = pair.trim();
            int eq = p.indexOf('=');
            if (eq > 0) {
                cookies.put(p.substring(0, eq), p);
            }
        }
    }
}
