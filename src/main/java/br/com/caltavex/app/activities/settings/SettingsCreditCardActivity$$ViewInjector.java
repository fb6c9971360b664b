/*
 * Binds the credit-card list and its loading indicator to the activity after the parent binder
 * runs, and reset clears both fields after the parent's reset.
 */
package br.com.caltavex.app.activities.settings;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseErrorAndEmptyActivity$$ViewInjector;

import butterknife.ButterKnife;

public class SettingsCreditCardActivity$$ViewInjector<T extends SettingsCreditCardActivity> extends BaseErrorAndEmptyActivity$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // Both ids must exist in the layout, or injection fails with the quoted description.
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
        view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        // The loading view is stored as a plain View, so no cast is made.
        target.loadingView = view;
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.listView = null;
        target.loadingView = null;
    }
}
