/*
 * Runs every added IGuardian on a fixed 30-second timer, but only on ticks where LoginManager
 * reports a logged-in user. Callers add guardians with addGuardianObject, call build to start the
 * timer and call onDestroy to stop it. The guardian set is shared between those calls and the
 * timer callback.
 */
package com.beltato.xylive.tools.guardian;

import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.utils.CLog;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 守护进程
 */
public class GuardianModel {
    private Set<IGuardian> guardianSet = new HashSet<>();
    private static final int INTERVAL_TIME = 30000;
    /**
     * 定时器订阅
     */
    private Subscription mSubscription;

    /**
     * Returns this so additions can be chained before build. A guardian equal to one already in
     * the set is not added again.
     */
    public GuardianModel addGuardianObject(IGuardian guardian) {
        guardianSet.add(guardian);
        return this;
    }

    /**
     * 开始
     *
     * @return 当前的守护对象
     */
    public GuardianModel build() {
        // The first tick fires 30000 ms after subscribing and then every 30000 ms after that, with
        // the callback running on the io scheduler.
        mSubscription = Observable.interval(INTERVAL_TIME, INTERVAL_TIME, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (LoginManager.getInstance().isLogin()) {
                    CLog.e(GuardianModel.class.getSimpleName(), "\u5b88\u62a4\u8fdb\u7a0b");
                    //保活守护
                    for (IGuardian guardian : guardianSet) {
                        CLog.e(GuardianModel.class.getSimpleName(), guardian.getClass().getSimpleName() + " run");
                        // Each guardian is caught on its own, so one failure neither skips the
                        // rest nor reaches the subscriber. The subscriber is built from an Action1
                        // alone and has no error callback.
                        try {
                            guardian.run();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        return this;
    }

    /**
     * Does nothing if build was never called or the timer has already been unsubscribed.
     */
    public void onDestroy() {
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }
    }

}
