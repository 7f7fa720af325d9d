/*
 * Builds the periodic live data poll for a room. An interval, whose period comes from the preset
 * live settings and is at least one minute, sends one request through HttpUtil.loadGetLiveData on
 * each tick. Errors are turned into null items, so subscribers get null rather than onError.
 */
package com.beltato.xylive.function.live.operation;

import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.preset.PresetManager;
import com.beltato.xylive.tools.utils.CLog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Live2DOperationModel implements Live2DOperationContract.Model {

    @Override
    public Observable loadGetLiveDataTask(final long liveid, final long userId) {
        long time = PresetManager.getInstance().getLiveSetting().RefreshCharmRate;
        // Keeps the period at no less than 60000 ms. For example, a setting of 30000 polls every
        // 60000 ms, while a setting of 90000 is kept as it is.
        time = time < 60000 ? 60000 : time;
        // The first tick waits one full period, and after that there is one tick per period.
        return Observable.interval(time, time, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Long, Observable<?>>() {
                    @Override
                    public Observable<?> call(Long aLong) {
                        // A failure while building the request becomes an error Observable instead
                        // of a thrown exception; a failed request gives one null for this poll and
                        // the next poll still runs.
                        Observable observable;
                        try {
                            CLog.e(Live2DOperationPresenter.class.getSimpleName(),"心跳开始");
                            observable = HttpUtil.loadGetLiveData(liveid, userId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            observable = Observable.error(new Throwable());
                        }
                        return observable.onErrorResumeNext(Observable.just(null));
                    }
                })
                .onErrorResumeNext(Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        subscriber.onNext(null);
                    }
                }));
    }
}
