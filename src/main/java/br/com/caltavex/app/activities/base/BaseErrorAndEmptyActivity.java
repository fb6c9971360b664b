/*
 * Gives subclasses helpers to fill in the bound empty view and to switch from the error view to
 * it. The shorter configureEmptyView overloads pass null for the title, action text and listener,
 * ending in the full overload that sets all five values. Both helpers do nothing when the empty
 * view is not bound.
 */
package br.com.caltavex.app.activities.base;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.widgets.EmptyView;
import br.com.caltavex.app.views.widgets.ErrorView;

import butterknife.InjectView;

/**
 * Activity com uma empty view e uma error view.
 */
public class BaseErrorAndEmptyActivity extends BaseAppbarActivity {

    @InjectView(R.id.empty_view)
    protected EmptyView emptyView;

    @InjectView(R.id.error_view)
    protected ErrorView errorView;

    protected void configureEmptyView(String message, int icon) {
        configureEmptyView(message, null, icon);
    }

    protected void configureEmptyView(String message, String title, int icon) {
        configureEmptyView(message, title, null, null, icon);
    }

    protected void configureEmptyView(String message, String title, String action, DialogUtils.Action listener, int icon) {
        if (emptyView != null) {
            emptyView.setTextAction(action);
            emptyView.setTitle(title);
            emptyView.setMessage(message);
            emptyView.setAction(listener);
            emptyView.setIcon(icon);
        }
    }

    public void showEmpty() {
        if (emptyView != null) {
            // Only emptyView is null-checked; errorView must also be bound, which the injector's
            // required lookup ensures once injection has run.
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
