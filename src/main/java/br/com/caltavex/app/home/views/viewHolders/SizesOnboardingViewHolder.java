/*
 * Steps a user through picking shirt, pants and shoe sizes, then sends the picks to the presenter
 * to be saved. bind makes the first, shirt and pants panels visible, and each step button then
 * sets one of them GONE in order: first, shirt, pants. A next button is enabled only while its
 * adapter has a selection. The last step shows loading and posts a request built from all three
 * adapters. Errors return through bindError, and retrySave rebuilds and resends the request from
 * the adapters' current selections.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.home.models.HomeItem;
import br.com.caltavex.app.home.presenters.HomePresenter;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.UserSizes;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.views.adapters.UserSizesAdapter;
import br.com.caltavex.app.views.widgets.Button;

import butterknife.InjectView;
import butterknife.OnClick;

public class SizesOnboardingViewHolder extends SizesViewHolder implements OnBoardingViewHolder {

    @InjectView(R.id.sizes_question) TextView questionView;
    @InjectView(R.id.sizes_shirt_next) Button shirtNextButton;
    @InjectView(R.id.sizes_pants_next) Button pantsNextButton;
    @InjectView(R.id.sizes_shoes_next) Button shoesNextButton;

    public SizesOnboardingViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_home_sizes_onboarding);
    }

    @Override
    public void bind(User user) {
        super.bind(user);

        if(user != null) {
            // The first name is lowercased before it is formatted into the title, so a user with a
            // null first name would throw here.
            questionView.setText(questionView.getResources()
                    .getString(R.string.onboarding_sizes_title, user.getFirstName().toLowerCase()));
            pantsContainer.setVisibility(View.VISIBLE);
            shirtContainer.setVisibility(View.VISIBLE);
            firstContainer.setVisibility(View.VISIBLE);

            // The tracking event is sent on every bind with a non-null user, not only the first.
            TrackingManager.sendEvent(TrackingAction.MySizeSetup);
        }
    }

    @Override
    public void onSelectedOptionsChanged(UserSizesAdapter adapter) {
        // The adapter reporting the change decides which next button to enable or disable. An
        // adapter matching none of the three is ignored.
        if(adapter.equals(shirtAdapter)) {
            shirtNextButton.setEnabled(adapter.hasSelection());
        } else if(adapter.equals(pantsAdapter)) {
            pantsNextButton.setEnabled(adapter.hasSelection());
        } else if(adapter.equals(shoesAdapter)) {
            shoesNextButton.setEnabled(adapter.hasSelection());
        }
    }

    @OnClick(R.id.start)
    public void goToShirts() {
        firstContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.sizes_shirt_next)
    public void goToPants() {
        shirtContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.sizes_pants_next)
    public void goToShoes() {
        pantsContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.sizes_shoes_next)
    public void saveUserSizes() {
        showLoading();

        UserSizes.Request request = new UserSizes.Request(shirtAdapter.getSelectedOptions(),
                pantsAdapter.getSelectedOptions(), shoesAdapter.getSelectedOptions());

        HomePresenter.sendEvent(new HomePresenter.EventSaveOnboarding(HomeItem.ProductsMySizes, request));
    }

    @Override
    public void bindError(View.OnClickListener retryAction) {
        showError(retryAction);
    }

    @Override
    public void retrySave() {
        saveUserSizes();
    }

}
