/*
 * Extends the feed injector. inject binds the base fields through super, then the row container
 * and the see-more text. reset clears all of them in the same order.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.view.View;
import android.widget.LinearLayout;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;

public class FeedPromotionsViewHolder$$ViewInjector<T extends FeedPromotionsViewHolder>
        extends FeedViewHolder$$ViewInjector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.items_1, "field 'items1View'");
        // The row is cast to LinearLayout, because promotion cells are added to it with weighted
        // layout params.
        target.items1View = (LinearLayout) finder.castView(view, R.id.items_1, "field 'items1View'");
        view = finder.findRequiredView(source, R.id.seeMore, "field 'seeMoreView'");
        // This TextView is the app's own widget type, matching the field.
        target.seeMoreView = (TextView) finder.castView(view, R.id.seeMore, "field 'seeMoreView'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.items1View = null;
        target.seeMoreView = null;
    }
}
