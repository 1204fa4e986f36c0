package com.global.comodule.http;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.HttpException;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs one API request: the observable is subscribed on the io scheduler and its result is handed
 * to the listener on the main thread. The value (possibly null) goes to onSuccess; any error,
 * including one thrown by onSuccess itself, goes to onFail with a message to show.
 */
public class HttpTool<T> {

    private static final String TAG = "HttpTool";

    private final Observable<T> observable;

    public HttpTool(Observable<T> observable) {
        this.observable = observable;
    }

    /**
     * The listener's type is a type parameter of its own so that callers may name it
     * ({@code handleResponse<CodeModel>(...)} in Kotlin).
     */
    @SuppressWarnings("unchecked")
    public <R extends T> void handleResponse(final ResponseListener<R> listener) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "request failed", e);
                        if (listener != null) {
                            listener.onFail(failMessage(e));
                        }
                    }

                    @Override
                    public void onNext(T t) {
                        if (listener != null) {
                            listener.onSuccess((R) t);
                        }
                    }
                });
    }

    private static String failMessage(Throwable e) {
        if (e instanceof HttpException) {
            return "服务器错误(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    /** A plain-text form part (multipart requests); null is sent as an empty value. */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), value == null ? "" : value);
    }

    /** A file form part (multipart uploads). */
    public static RequestBody toRequestBody(File file) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }

    public interface ResponseListener<T> {
        void onSuccess(T data);

        void onFail(String msg);
    }
}
