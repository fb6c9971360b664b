/*
 * Shows a user's shirt, pants and shoe sizes as a summary panel, lets each kind be edited in its
 * own panel, and saves through the presenter. bind stores a new UserSizes, fills each value text,
 * preselects the adapters, then shows the summary. showContent switches between the summary and an
 * edit panel, always hiding the loading and error views. Saving writes the edited kind into the
 * shared sizes object and posts the whole object, and retrySave posts the current sizes again.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.home.models.HomeItem;
import br.com.caltavex.app.home.presenters.HomePresenter;
import br.com.caltavex.app.models.UserSizes;
import br.com.caltavex.app.views.adapters.UserSizesAdapter;

import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;

public class SizesSettingsViewHolder extends SizesViewHolder implements OnBoardingViewHolder {
    
    /**
     * Shared by bind, setupSize, updateSizes and save. It holds the last bound sizes, which
     * updateSizes edits in place before each save.
     */
    UserSizes sizes;
    @InjectView(R.id.shirt_size_value) TextView shirtValueView;
    @InjectView(R.id.pants_size_value) TextView pantsValueView;
    @InjectView(R.id.shoes_size_value) TextView shoesValueView;
    @InjectView(R.id.close) View closeButton;

    public SizesSettingsViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_home_sizes_settings);
    }

    public void bind(UserSizes sizes) {
        // Binding an equal UserSizes again is skipped, so an open edit panel or loading state is
        // kept. A first or different value resets the view to the summary.
        if(this.sizes == null || !this.sizes.equals(sizes)) {

            this.sizes = sizes;

            setupSize(UserSizes.Kind.Shirts, shirtValueView, shirtAdapter);
            setupSize(UserSizes.Kind.Pants, pantsValueView, pantsAdapter);
            setupSize(UserSizes.Kind.Shoes, shoesValueView, shoesAdapter);

            showContent(firstContainer);
        }
    }

    void setupSize(UserSizes.Kind kind, TextView textView, UserSizesAdapter adapter) {
        if(sizes != null && !sizes.isEmpty(kind)) {
            // Example: a shirts list of S and M shows as "S, M", and the same values are
            // preselected in the adapter.
            textView.setText(TextUtils.join(", ", sizes.get(kind)));
            adapter.setSelectedOptions(sizes.get(kind));
        } else {
            // A null sizes or an empty kind shows the empty-action text and leaves the adapter's
            // selection unchanged.
            textView.setText(R.string.settings_sizes_empty_action);
        }
    }

    public void showContent(View view) {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        // The summary hides all three edit panels and shows close. Any other view is made visible
        // while the summary and close button are hidden.
        if(view.equals(firstContainer)) {
            shirtContainer.setVisibility(View.GONE);
            pantsContainer.setVisibility(View.GONE);
            shoesContainer.setVisibility(View.GONE);
            firstContainer.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            firstContainer.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.shirt_size_container)
    public void selectShirtSizes() {
        showContent(shirtContainer);
    }

    @OnClick(R.id.pants_size_container)
    public void selectPantsSizes() {
        showContent(pantsContainer);
    }

    @OnClick(R.id.shoes_size_container)
    public void selectShoesSizes() {
        showContent(shoesContainer);
    }

    @OnClick({R.id.sizes_shirt_cancel, R.id.sizes_pants_cancel, R.id.sizes_shoes_cancel})
    public void cancel() {
        showContent(firstContainer);
    }

    @OnClick(R.id.sizes_shirt_save)
    public void saveShirtSizes() {
        updateSizes(UserSizes.Kind.Shirts, shirtAdapter.getSelectedOptions());
    }

    @OnClick(R.id.sizes_pants_save)
    public void savePantsSizes() {
        updateSizes(UserSizes.Kind.Pants, pantsAdapter.getSelectedOptions());
    }

    @OnClick(R.id.sizes_shoes_save)
    public void saveShoesSizes() {
        updateSizes(UserSizes.Kind.Shoes, shoesAdapter.getSelectedOptions());
    }

    @OnClick(R.id.close)
    public void close() {
        HomePresenter.sendEvent(new HomePresenter.EventChangeShowSizesSettings(false));
    }

    @Override
    public void bindError(View.OnClickListener retryAction) {
        showError(retryAction);
    }

    @Override
    public void retrySave() {
        save();
    }

    void updateSizes(UserSizes.Kind kind, ArrayList<String> selectedSizes) {
        if(sizes == null) {
            cancel();
        } else {
            sizes.set(kind, selectedSizes);
            save();
        }
    }

    private void save() {
        showLoading();
        HomePresenter.sendEvent(
                new HomePresenter.EventSaveOnboarding(HomeItem.ProductsMySizes, new UserSizes.Request(sizes)));
    }
}
