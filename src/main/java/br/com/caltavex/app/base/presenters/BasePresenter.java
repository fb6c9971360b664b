package br.com.caltavex.app.base.presenters;

import java.util.HashSet;

import nucleus.presenter.RxPresenter;
import rx.Subscription;
import rx.functions.Func0;

/**
 * Base for the screens' Nucleus presenters. Every restartableX registers through restartable, so
 * the ids registered here are all the presenter can start. start ignores an id with nothing
 * registered, so a view may ask for a restartable its presenter does not have (e.g. an onboarding
 * list for a section without one) and nothing happens.
 */
public class BasePresenter<View> extends RxPresenter<View> {

    private final HashSet<Integer> restartableIds = new HashSet<>();

    @Override
    public void restartable(int restartableId, Func0<Subscription> factory) {
        // Recorded before super, which starts the restartable right away when it was requested
        // before a recreation.
        restartableIds.add(restartableId);
        super.restartable(restartableId, factory);
    }

    /**
     * Starts, or restarts, a registered restartable. Unknown ids are ignored.
     */
    @Override
    public void start(int restartableId) {
        if (restartableIds.contains(restartableId)) {
            super.start(restartableId);
        }
    }
}
