/*
 * Extends the feed injector. inject binds the base fields through super, then the see-more text.
 * reset clears the base fields and then that one.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;

public class FeedTermsViewHolder$$ViewInjector<T extends FeedTermsViewHolder>
        extends FeedViewHolder$$ViewInjector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.seeMore, "field 'seeMoreView'");
        // The cast is to the app's TextView widget, the type of the field.
        target.seeMoreView = (TextView) finder.castView(view, R.id.seeMore, "field 'seeMoreView'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.seeMoreView = null;
    }
}
