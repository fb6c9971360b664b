/*
 * Abstract host fragment that puts a subclass-supplied list fragment under content_view and drives
 * it from order and filter controls. Both controls change the child's shared params object and
 * then call its onChangeRequest. Params are saved under "filters" and restored in onViewCreated,
 * first from saved state and otherwise from arguments. An order choice arrives through the
 * SingleChoiceDialog's confirm callback into onOrderSelected. A filter result arrives through
 * onActivityResult. The follow-button hooks are empty here for subclasses to fill, while
 * showFollowButton does the styling and offers a hint dialog.
 */
package br.com.caltavex.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseNavigationFragment;
import br.com.caltavex.app.models.OrderType;
import br.com.caltavex.app.models.ProductListParams;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.views.widgets.SnackBar;
import br.com.caltavex.app.views.widgets.TextView;
import br.com.caltavex.app.views.widgets.dialogs.FollowSearchHintDialog;
import br.com.caltavex.app.views.widgets.dialogs.SingleChoiceDialog;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

public abstract class FilterableListProductFragment<ListFragment extends ListProductFragment> extends BaseNavigationFragment {
    /**
     * onActivityResult acts only on results that carry this request code.
     */
    private static final int REQUEST_SEARCH_FILTER = 124;

    /**
     * Resolved from resources in onViewCreated, so both hold 0 until the view has been created.
     */
    @ColorInt
    int colorAction;
    @ColorInt
    int colorError;

    @InjectView(R.id.filter_container)
    View filterContainer;
    @InjectView(R.id.content_view)
    View contentView;

    @InjectView(R.id.header_text)
    TextView headerTextView;

    @InjectView(R.id.order) TextView orderView;
    @InjectView(R.id.filter) TextView filterView;

    /**
     * Optional in the layout, so these may be null; showFollowButton dereferences both, so it must
     * only run when the layout has them.
     */
    @InjectView(R.id.follow_button) @Optional View followButton;
    @InjectView(R.id.follow_button_text) @Optional TextView followButtonTextView;

    SingleChoiceDialog<OrderType> orderDialog;

    /**
     * Found or created in onViewCreated; its params object is the single state that order, filter,
     * save and restore all read and write.
     */
    ListFragment listProductFragment;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (listProductFragment != null) {
            // The key says "filters", but it stores the whole params, order included; setupParams
            // reads the same key back.
            outState.putParcelable("filters", listProductFragment.params);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        colorAction = getResources().getColor(R.color.pink);
        colorError = getResources().getColor(R.color.orange_error);

        orderDialog = new SingleChoiceDialog<OrderType>(getActivity(),
                getString(R.string.order_dialog_title), OrderType.values());
        orderDialog.setCallback(new SingleChoiceDialog.SingleChoiceDialogCallback<OrderType>() {
            @Override
            public void onConfirm(SingleChoiceDialog<OrderType> dialog) {
                onOrderSelected();
            }
        });

        // A child restored by the fragment manager under this tag is reused; a new one is created
        // only if none exists, and it must exist before setupParams writes into it.
        listProductFragment = (ListFragment) getChildFragmentManager().findFragmentByTag("list_fragment");
        if (listProductFragment == null) listProductFragment = onCreateListProductFragment();

        // Saved state takes precedence over arguments, so choices made after creation survive a
        // recreation.
        if (savedInstanceState != null) {
            setupParams(savedInstanceState);
        } else {
            setupParams(getArguments());
        }

        super.onViewCreated(view, savedInstanceState);

        // Uses the same tag looked up above so the next recreation finds this child;
        // commitAllowingStateLoss avoids an exception if state was already saved, at the risk of
        // losing the transaction.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.content_view, listProductFragment, "list_fragment")
                .commitAllowingStateLoss();
    }

    /**
     * A null bundle or a missing "filters" entry leaves the child's params as they were. Otherwise
     * the params replace them and both labels are refreshed; onOrderSelected changes the order
     * only if the dialog holds a selection that differs from it.
     */
    void setupParams(Bundle data) {
        if (data == null) return;
        ProductListParams params = data.getParcelable("filters");
        if (params != null) {
            listProductFragment.params = params;
            updateFiltersView();
            onOrderSelected();
        }
    }

    @Override
    protected void onInit(View view) {
        super.onInit(view);
        setupFollowButton();
    }

    /**
     * Empty hook called from onInit for subclasses to override.
     */
    public void setupFollowButton() {
    }

    /**
     * These four texts can be overridden; showFollowButton uses them for the button label and for
     * the hint dialog.
     */
    public CharSequence getFollowText() {
        return getText(R.string.search_follow_action);
    }

    public CharSequence getFollowingText() {
        return getText(R.string.search_unfollow_action);
    }

    public CharSequence getTooltipTitle() {
        return getText(R.string.tooltip_follow_search_title);
    }

    public CharSequence getTooltipMsg() {
        return getText(R.string.tooltip_follow_search_msg);
    }

    /**
     * The pink background, white text and following icon mean followed; the white background, dark
     * text and follow icon mean not followed. Either way the header text is hidden and the button
     * shown.
     */
    public void showFollowButton(boolean following) {
        if (following) {
            followButton.setBackgroundResource(R.drawable.btn_pink_selector);
            followButtonTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_search_following, 0, 0, 0);
            followButtonTextView.setText(getFollowingText());
            followButtonTextView.setTextColor(getResources().getColor(R.color.white));
        } else {
            followButton.setBackgroundResource(R.drawable.btn_white_selector);
            followButtonTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_search_follow, 0, 0, 0);
            followButtonTextView.setText(getFollowText());
            followButtonTextView.setTextColor(getResources().getColor(R.color.gray_dark));
        }

        headerTextView.setVisibility(View.GONE);
        followButton.setVisibility(View.VISIBLE);

        // The hint's action runs toogleFollow, the same as tapping the button.
        FollowSearchHintDialog.tryShow(getContext(), getFollowText(), getTooltipTitle(), getTooltipMsg(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toogleFollow();
            }
        });
    }

    /**
     * Does nothing when the fragment has no view; 0 is passed through as the third argument to the
     * app's SnackBar.make.
     */
    public void showSnackbar(@ColorInt int backgroundColor, CharSequence message) {
        View contentView = getView();
        if (contentView != null) {
            SnackBar snackBar = SnackBar.make(contentView, message, 0);
            snackBar.setBackgroundColor(backgroundColor);
            snackBar.show();
        }
    }

    /**
     * Empty; the injector calls it on follow-button taps for subclasses to override.
     */
    @OnClick(R.id.follow_button) @Optional
    public void toogleFollow() {
    }

    @OnClick(R.id.filter)
    public void openFilterOptions() {
        listProductFragment.openFilterOptions();
    }

    @OnClick(R.id.order)
    public void openOrderOptions() {
        // Clearing the selection first means a confirm reports only what the user picked now, and
        // onOrderSelected compares that against params.order.
        orderDialog.setSelectedValue(null);
        orderDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Also requires an existing child; data is read without a null check, so a matching result
        // must carry an intent.
        if (requestCode == REQUEST_SEARCH_FILTER && resultCode == Activity.RESULT_OK && listProductFragment != null) {
            // Filters are replaced, then the list reloads, the filter label updates and the new
            // params are tracked.
            listProductFragment.params.filters = data.getParcelableExtra("filters");
            listProductFragment.onChangeRequest();
            updateFiltersView();
            TrackingManager.sendSearchFilter(listProductFragment.params);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void updateFiltersView() {
        // Empty filters show the plain filter label; any filter shows the change-filter label.
        CharSequence value = filtersIsEmpty() ? getText(R.string.filter) : getText(R.string.filter_change_action);
        filterView.setText(value);
    }

    protected boolean filtersIsEmpty() {
        return listProductFragment.params.filters.isEmpty();
    }

    /**
     * Example: params.order is A and the dialog returns B, so order becomes B and the list
     * reloads. A null selection, or A again, only refreshes the label.
     */
    public void onOrderSelected() {
        OrderType orderType = null;
        if (orderDialog != null) {
            orderType = orderDialog.getSelectedValue();
        }

        if (orderType != null && orderType != listProductFragment.params.order) {
            listProductFragment.params.order = orderType;
            listProductFragment.onChangeRequest();
        }

        updateOrderView();
    }

    protected void updateOrderView() {
        OrderType orderType = listProductFragment.params.order;
        // With no order set the generic label shows; otherwise OrderType.toString supplies the
        // text.
        CharSequence text = orderType == null ? getText(R.string.order) : orderType.toString();
        orderView.setText(text);
    }

    /**
     * Called only when no child exists under the "list_fragment" tag; must return a new instance.
     */
    @NonNull
    public abstract ListFragment onCreateListProductFragment();
}
