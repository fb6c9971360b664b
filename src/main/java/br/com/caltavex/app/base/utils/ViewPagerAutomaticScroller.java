package br.com.caltavex.app.base.utils;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Moves a pager to its next page every few seconds, going back to the first page after the last.
 * The timer runs only between onStartBannersTimer and onStopBannersTimer; a pager with fewer than
 * two pages is left where it is.
 */
public class ViewPagerAutomaticScroller {

    static final long INTERVAL_IN_SECONDS = 5;

    ViewPager viewPager;
    Subscription subscription;

    public ViewPagerAutomaticScroller(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public boolean isRunning() {
        return subscription != null && !subscription.isUnsubscribed();
    }

    /**
     * For new pages: back to the first one, with a full interval before the next move.
     */
    public void onInitBannersTimer() {
        onStopBannersTimer();
        viewPager.setCurrentItem(0, false);
        onStartBannersTimer();
    }

    /**
     * Does nothing while the timer is already running.
     */
    public void onStartBannersTimer() {
        if (!isRunning()) {
            subscription = Observable.interval(INTERVAL_IN_SECONDS, INTERVAL_IN_SECONDS, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long tick) {
                            scrollToNextPage();
                        }
                    });
        }
    }

    public void onStopBannersTimer() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = null;
    }

    void scrollToNextPage() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            // With 3 pages: 0 -> 1 -> 2 -> 0.
            int next = (viewPager.getCurrentItem() + 1) % adapter.getCount();
            viewPager.setCurrentItem(next, true);
        }
    }
}
