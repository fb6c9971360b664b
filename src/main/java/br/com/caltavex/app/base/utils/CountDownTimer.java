/*
 * Counts down to a target time in whole seconds. onStartTimer starts a one-second RxJava interval
 * that feeds a TimerTask; onStopTimer cancels it. Ticks are produced on the io scheduler and
 * delivered on the Android main thread, so onUpdateTime and onFinishTime run on the UI thread. The
 * one shared state is the subscription, which also serves as the running flag.
 */
package br.com.caltavex.app.base.utils;

import android.text.format.DateUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CountDownTimer {
    /**
     * Null before the first start and after onStopTimer; a completed countdown leaves it set but
     * unsubscribed.
     */
    Subscription subscription;

    public boolean isRunning() {
        // A finished countdown counts as not running, so onStartTimer can start again without
        // calling onStopTimer first.
        return subscription != null && !subscription.isUnsubscribed();
    }

    public void onStartTimer(Long mTargetTime, final TimerTask task) {
        // A second start while a countdown is active is ignored, not restarted. A null task does
        // nothing.
        if (task != null && !isRunning()) {
            if (mTargetTime != null && mTargetTime > System.currentTimeMillis()) {
                // Remaining time is truncated to whole seconds, so 90.9 s gives 91 ticks (0 s to 90 s)
                // and completes at 90 s. A target less than one second ahead gives take(1), which
                // ticks once and completes at once, calling onFinishTime.
                int countDownInSec = (int) ((mTargetTime - System.currentTimeMillis()) / 1000);
                subscription = Observable.interval(0, 1, TimeUnit.SECONDS).take(countDownInSec + 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(task);
            } else {
                // A null or past target finishes right away, on the caller's thread.
                task.onFinishTime();
            }
        }
    }

    public void onStopTimer() {
        // Unsubscribing does not deliver onCompleted, so a stopped timer never calls onFinishTime.
        if (subscription != null)
            subscription.unsubscribe();

        subscription = null;
    }

    public static abstract class TimerTask implements Observer<Long> {
        /**
         * The displayed time comes from this value, not from the target passed to onStartTimer or
         * the tick count, so the two targets should match.
         */
        Long targetTime;

        public TimerTask(Long targetTime) {
            this.targetTime = targetTime;
        }

        @Override
        public void onCompleted() {
            onFinishTime();
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(Long aLong) {
            // Each tick recomputes from the clock, so a late tick does not build up drift. For
            // example, a diff of 3,725,000 ms gives 1 h, 62 - 60 = 2 min and 3725 - 3720 = 5 s.
            long diff = targetTime - System.currentTimeMillis();

            int hours = (int) (diff / DateUtils.HOUR_IN_MILLIS);
            int minutes = (int) (diff / DateUtils.MINUTE_IN_MILLIS);
            minutes -= hours * 60;
            int seconds = (int) (diff / DateUtils.SECOND_IN_MILLIS);
            seconds -= (hours * 60 + minutes) * 60;

            onUpdateTime(hours, minutes, seconds);
        }

        public abstract void onFinishTime();
        public abstract void onUpdateTime(int hours, int minutes, int seconds);
    }
}
