/*
 * Binds the required empty and error views into BaseErrorAndEmptyActivity after the base
 * navigation bindings, and nulls both on reset after the base reset. Because both lookups are
 * required, every subclass layout must contain both ids.
 */
package br.com.caltavex.app.activities.base;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.EmptyView;
import br.com.caltavex.app.views.widgets.ErrorView;

import butterknife.ButterKnife;

public class BaseErrorAndEmptyActivity$$ViewInjector<T extends BaseErrorAndEmptyActivity> extends BaseNavigationActivity$$ViewInjector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
        target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.emptyView = null;
        target.errorView = null;
    }
}
