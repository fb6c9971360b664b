/*
 * Extends the feed injector. inject binds the base fields through super and then the pager. reset
 * clears the base fields and then the pager.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.ViewPager;

import butterknife.ButterKnife;

public class FeedStoresViewHolder$$ViewInjector<T extends FeedStoresViewHolder>
        extends FeedViewHolder$$ViewInjector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        // The cast is to the app's ViewPager widget, the type of the field.
        target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.viewPager = null;
    }
}
