/*
 * Binds the banner holder's views: inject looks up the pager and the progress view by id in the
 * source and assigns them to the target's fields. reset nulls both fields so the holder keeps no
 * view references.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class BannersViewHolder$$ViewInjector<T extends BannersViewHolder> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the text
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.banners_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.banners_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
        target.progressView = view;
    }

    @Override public void reset(T target) {
        target.viewPager = null;
        target.progressView = null;
    }
}
