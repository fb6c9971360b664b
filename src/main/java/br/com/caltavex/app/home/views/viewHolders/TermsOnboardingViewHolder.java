/*
 * Onboarding card on the home feed that lets the user pick followed terms and save them, with the
 * title chosen by the HomeItem. bind records the HomeItem and sets the title. bindValues builds
 * one toggleable chip per term in the flow layout and shows the content, while bindLoading and
 * bindError switch the state views. A tap toggles the term's key in selectedItems and restyles the
 * chip, and save is enabled once anything is picked. saveItems posts an EventSaveOnboarding to
 * HomePresenter carrying the HomeItem and the selected terms, so bind must run first for the event
 * to carry a type.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.sign.SignInActivity;
import br.com.caltavex.app.base.views.BaseViewHolder;
import br.com.caltavex.app.base.views.BindViewHolder;
import br.com.caltavex.app.home.models.HomeItem;
import br.com.caltavex.app.home.presenters.HomePresenter;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.FollowedTerm;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.Button;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

public class TermsOnboardingViewHolder extends BaseViewHolder implements BindViewHolder<HomeItem>, OnBoardingViewHolder {

    @InjectView(R.id.titleView) TextView titleView;
    @InjectView(R.id.contentView) View contentView;

    @InjectView(R.id.flow_terms) FlowLayout flowView;
    @InjectView(R.id.save) Button saveButton;

    @InjectView(R.id.loadingView) View loadingView;
    @InjectView(R.id.errorView) View errorView;
    @InjectView(R.id.errorButton) View errorButton;

    /**
     * The list currently shown as chips. setupItems compares new values against it to skip
     * rebuilding when an equal list comes back.
     */
    ArrayList<FollowedTerm> items;
    /**
     * Holds FollowedTerm.term values, not display names, and is cleared whenever the chips are
     * rebuilt.
     */
    ArrayList<String> selectedItems = new ArrayList<>();

    /**
     * Set by bind and sent with the save event; it is null until bind runs.
     */
    HomeItem type;

    public TermsOnboardingViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_home_terms_onboarding);
    }

    @Override public void bind(HomeItem item) {
        type = item;

        titleView.setText(getTitle(item));
    }

    public void bindValues(ArrayList<FollowedTerm> values) {
        setupItems(values);
        // Null or empty values hide the whole card, title included. A non-empty list shows the
        // content even when setupItems skipped the rebuild because the list was equal.
        if(values == null || values.isEmpty()) hide();
        else showContent();
    }

    public void bindLoading() {
        showLoading();
    }

    @Override public void bindError(View.OnClickListener retryAction) {
        showError(retryAction);
    }

    @Override public void retrySave() {
        saveItems();
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        // The title stays visible in the loading and error states; only hide removes it.
        titleView.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
    }

    public void showError(View.OnClickListener retryAction) {
        errorButton.setOnClickListener(retryAction);

        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
    }

    public void hide(){
        contentView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @OnClick(R.id.save)
    public void saveItems() {
        // The card shows loading until the presenter responds. retrySave repeats this same send
        // with whatever is selected at that moment.
        showLoading();
        HomePresenter.sendEvent(new HomePresenter.EventSaveOnboarding(type, new FollowedTerm.Request(selectedItems)));
    }

    public String getTitle(HomeItem item) {
        // Only ProductsMyBrands and ProductsMySearches have titles; any other item, or null,
        // yields null.
        if(item != null) switch (item) {
            case ProductsMyBrands: return getContext().getString(R.string.onboarding_brands_title);
            case ProductsMySearches: return getContext().getString(R.string.onboarding_searches_title);
        }

        return null;
    }

    private void setupItems(ArrayList<FollowedTerm> value) {
        // An equal list keeps the existing chips and the user's picks, so a reload that returns
        // the same terms does not wipe the selection. A null value is never treated as equal, so
        // it always clears the chips.
        if(value != null && value.equals(items)) return;

        items = value;

        flowView.removeAllViews();
        selectedItems.clear();

        if(value == null || value.isEmpty()) {
            hide();
            return;
        }

        final int iconPadding = ViewUtils.dpToPx(8);
        final int linePadding = ViewUtils.dpToPx(4);
        final int height      = ViewUtils.dpToPx(30);

        final ViewGroup.MarginLayoutParams flowLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flowLayoutParams.setMargins(linePadding, 0, linePadding, 0);

        int i = 0;
        for(final FollowedTerm followedTerm : value) {
            // At most 12 chips are built. With 20 terms, for example, the first 12 become chips
            // and the remaining 8 are not shown.
            if(i == 12) return;
            i++;

            FrameLayout flowItemView = new FrameLayout(getContext());
            flowItemView.setLayoutParams(flowLayoutParams);
            flowItemView.setPadding(linePadding, linePadding, linePadding, linePadding);

            TextView textView = new TextView(getContext());
            textView.setFont(Typeface.BOLD);
            textView.setTextSize(14.0F);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLines(1);
            textView.setCompoundDrawablePadding(iconPadding);
            textView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
            textView.setText(followedTerm.name);

            // The selection was just cleared, so every chip starts in the unselected style and
            // save ends up disabled.
            bindItem(followedTerm, textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    toggleItem(followedTerm, (TextView) v);
                }
            });

            flowItemView.addView(textView);

            // Add at begin to revert order in FlowLayout
            flowView.addView(flowItemView, 0);
        }
    }

    private void bindItem(FollowedTerm followedTerm, TextView textView) {
        // Selection is matched by term. Two FollowedTerms that share a term therefore toggle
        // together in selectedItems, although only the tapped chip is restyled.
        if(selectedItems.contains(followedTerm.term)) {
            textView.setBackgroundResource(R.drawable.btn_pink_selector);
            textView.setTextColor(Color.WHITE);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_search_following, 0, 0, 0);
        } else {
            textView.setBackgroundResource(R.drawable.btn_white_selector);
            textView.setTextColor(ViewUtils.getResources().getColor(R.color.gray_dark));
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow_term, 0, 0, 0);
        }

        // Padding is set after the background because setBackgroundResource can replace the view's
        // padding with the drawable's own.
        int padding = ViewUtils.dpToPx(16);
        textView.setPadding(padding, 0, padding, 0);

        // Recomputed on every bind and toggle, so save is enabled exactly when at least one term
        // is selected.
        saveButton.setEnabled(selectedItems.size() > 0);
    }

    public void toggleItem(final FollowedTerm followedTerm, TextView textView) {
        // A signed-out user is sent to sign-in, and the tap leaves the selection and the chip
        // unchanged.
        if(!SessionManager.isAuthenticated()) {
            SignInActivity.openWith(getContext());
            return;
        }

        if(selectedItems.contains(followedTerm.term)) selectedItems.remove(followedTerm.term);
        else selectedItems.add(followedTerm.term);

        bindItem(followedTerm, textView);
    }
}
