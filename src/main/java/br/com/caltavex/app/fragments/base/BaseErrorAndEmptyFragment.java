/*
 * Adds full-screen error and empty states on top of a paginated list fragment. After each
 * successful page it shows the empty view when the adapter has no items and the list otherwise. A
 * failure while the current page is 0 fills the error view with the retry action and shows it. The
 * retryAction field calls retryAction(), which restarts pagination and hides both overlays. All
 * configureEmptyView overloads end in the five-argument form, which only acts when the injected
 * empty view is an EmptyView.
 */
package br.com.caltavex.app.fragments.base;

import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.network.pagination.PagedList;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.adapters.PaginationAdapter;
import br.com.caltavex.app.views.widgets.EmptyView;
import br.com.caltavex.app.views.widgets.ErrorView;

import butterknife.InjectView;
import butterknife.Optional;

public abstract class BaseErrorAndEmptyFragment<T extends Parcelable, Adapter extends PaginationAdapter<T, ?>, PagedListType extends PagedList<T>> extends BasePaginationFragment<T, Adapter, PagedListType> {

    @InjectView(R.id.error_view) protected ErrorView errorView;
    @InjectView(R.id.empty_view) @Optional protected View emptyView;

    @Override
    protected void onInit(View view) {
        super.onInit(view);

        // Both overlays start hidden, so the list is what shows when the view is first
        // initialised.
        showList();
    }

    @Override
    public void retryAction() {
        super.retryAction();

        // A retry hides the error view again while the new first page loads.
        showList();
    }

    protected void configureEmptyView(String message) {
        // This goes through the three-argument form, so the empty view still gets getEmptyAction()
        // as its action with icon 0.
        configureEmptyView(message, null, null);
    }

    protected void configureEmptyView(String message, @DrawableRes int icon) {
        // Unlike the other overloads, this one passes a null action, so the empty view gets no
        // action at all.
        configureEmptyView(message, null, null, null, icon);
    }

    protected void configureEmptyView(String message, String title) {
        configureEmptyView(message, title, null);
    }

    protected void configureEmptyView(String message, String title, @DrawableRes int icon) {
        configureEmptyView(message, title, null, icon);
    }

    protected void configureEmptyView(String message, String title, String textAction) {
        configureEmptyView(message, title, textAction, getEmptyAction(), 0);
    }

    protected void configureEmptyView(String message, String title, String textAction, @DrawableRes int icon) {
        configureEmptyView(message, title, textAction, getEmptyAction(), icon);
    }

    /**
     * Subclasses can override this to change what the empty view's action does; by default it
     * retries loading.
     */
    protected DialogUtils.Action getEmptyAction() {
        return retryAction;
    }

    protected void configureEmptyView(String message, String title, String textAction, DialogUtils.Action action, @DrawableRes int icon) {
        // A plain View with R.id.empty_view is allowed, but only an EmptyView receives the texts,
        // action and icon.
        if (emptyView != null && emptyView instanceof EmptyView) {
            ((EmptyView) emptyView).setTextAction(textAction);
            ((EmptyView) emptyView).setTitle(title);
            ((EmptyView) emptyView).setMessage(message);
            ((EmptyView) emptyView).setAction(action);
            ((EmptyView) emptyView).setIcon(icon);
        }

    }

    public void showEmpty(){
        // Skips the change while the fragment is not attached to an activity.
        if (isAdded()) {
            if (emptyView != null) {
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else if (getActivity() != null) {
                showError();
            }
        }
    }

    public void showList(){
        // errorView is a required view and needs no null check, while emptyView is optional.
        errorView.setVisibility(View.GONE);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void showError(){
        // Does not hide the empty view; both can be visible when the error follows an empty
        // result.
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPaginationSucess(PagedListType response) {
        super.onPaginationSucess(response);
        // The parent has already added the new page to the adapter, so isEmpty reflects the result
        // of this page.
        if (adapter.isEmpty()) {
            showEmpty();
        } else {
            showList();
        }

    }

    @Override
    public void onPaginationFailure(RetrofitError error) {
        super.onPaginationFailure(error);

        // Only a failure while the current page is 0 replaces the list with the error view;
        // failures on later pages are shown through the adapter by the parent.
        if (paginationCallback.getCurrentPage() == 0) {
            errorView.populate(error, retryAction);
            showError();
        }
    }

    DialogUtils.Action retryAction = new DialogUtils.Action() {
        @Override
        public void execute() {
            retryAction();
        }
    };

    /**
     * Brings overlay visibility back in line with the adapter after its items change outside
     * pagination: with 0 items and the empty view hidden it shows the empty view, with 3 items and
     * the empty view visible it shows the list, and any other combination is left unchanged.
     */
    protected void verifyEmptyAndListView() {
        if (emptyView != null && adapter != null && adapter.items != null) {
            if (adapter.items.size() == 0 && emptyView.getVisibility() == View.GONE) {
                showEmpty();
            } else if (adapter.items.size() > 0 && emptyView.getVisibility() == View.VISIBLE) {
                showList();
            }
        }
    }

}
