/*
 * Extends the feed injector. inject first binds the base holder's fields through super and then
 * the see-more frame. reset clears the base fields and then this one.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.view.View;
import android.widget.FrameLayout;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class FeedProductsViewHolder$$ViewInjector<T extends FeedProductsViewHolder>
        extends FeedViewHolder$$ViewInjector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.item_see_more, "field 'seeMoreView'");
        // The view is cast to FrameLayout to match the field's declared type.
        target.seeMoreView = (FrameLayout) finder.castView(view, R.id.item_see_more, "field 'seeMoreView'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.seeMoreView = null;
    }
}
