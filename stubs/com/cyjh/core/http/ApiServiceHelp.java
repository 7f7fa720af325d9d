// Stand-in for the vendor library com.cyjh (not served): ApiServiceHelp, Retrofit and RxJava
// helpers.
package com.cyjh.core.http;

import java.lang.reflect.Field;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ApiServiceHelp {

    /**
     * Subscribes on the io scheduler and delivers on the main thread. A reply that carries a
     * public int field {@code code} other than 0 ends in onError, with the reply's {@code msg} as
     * the exception message.
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                        .map(new Func1<T, T>() {
                            @Override
                            public T call(T reply) {
                                verify(reply);
                                return reply;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread, for replies that have no
     * code/msg envelope.
     */
    public static <T> Observable.Transformer<T, T> applySchedulersNoVerify() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * @return a Retrofit for the base URL with a Gson converter and the RxJava call adapter
     */
    public static Retrofit getUrlRetrofit(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    private static void verify(Object reply) {
        if (reply == null) {
            return;
        }
        Field codeField;
        try {
            codeField = reply.getClass().getField("code");
        } catch (NoSuchFieldException e) {
            return;
        }
        if (codeField.getType() != int.class && codeField.getType() != Integer.class) {
            return;
        }
        Object code;
        try {
            code = codeField.get(reply);
        } catch (IllegalAccessException e) {
            return;
        }
        if (code != null && ((Number) code).intValue() != 0) {
            String msg = null;
            try {
                Object m = reply.getClass().getField("msg").get(reply);
                msg = m == null ? null : m.toString();
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException ignored) {
            }
            throw new ResultCodeException(((Number) code).intValue(), msg);
        }
    }

    /**
     * The error a non-zero reply code ends in; its message is the reply's msg.
     */
    private static final class ResultCodeException extends RuntimeException {
        ResultCodeException(int code, String msg) {
            super(msg != null ? msg : "code " + code);
        }
    }
}
