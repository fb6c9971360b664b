/*
 * Shows a home card where the user's shirt, pants and shoes sizes are picked, switching between
 * loading, content, error and hidden states. The constructor builds one UserSizesAdapter per kind
 * from the UserSizes option lists and lays each one out on its grid. bind swaps the three icons to
 * match the user's gender and reveals the content, or hides the whole card when there is no user.
 * The adapters report selection changes back to this holder through UserSizesListener.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.base.views.BaseViewHolder;
import br.com.caltavex.app.base.views.BindViewHolder;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.UserSizes;
import br.com.caltavex.app.views.adapters.UserSizesAdapter;

import butterknife.InjectView;

public class SizesViewHolder extends BaseViewHolder implements BindViewHolder<User>, UserSizesAdapter.UserSizesListener {

    @InjectView(R.id.loadingView) View loadingView;
    @InjectView(R.id.contentView) View contentView;
    @InjectView(R.id.errorView) View errorView;
    @InjectView(R.id.errorButton) View errorButton;

    @InjectView(R.id.first_container) View firstContainer;
    @InjectView(R.id.sizes_shirt_container) View shirtContainer;
    @InjectView(R.id.sizes_pants_container) View pantsContainer;
    @InjectView(R.id.sizes_shoes_container) View shoesContainer;

    @InjectView(R.id.ico_shirt) ImageView icoShirtView;
    @InjectView(R.id.ico_pants) ImageView icoPantsView;
    @InjectView(R.id.ico_shoes) ImageView icoShoesView;

    @InjectView(R.id.sizes_shirt_options) GridView shirtOptionsView;
    @InjectView(R.id.sizes_pants_options) GridView pantsOptionsView;
    @InjectView(R.id.sizes_shoes_options) GridView shoesOptionsView;

    /**
     * Created in the field initializer, which runs after the superclass constructor, so
     * getContext() is available here. The other two adapters are created in the constructor body.
     */
    UserSizesAdapter shirtAdapter = new UserSizesAdapter(getContext(), UserSizes.getAllShirts(), this);
    UserSizesAdapter pantsAdapter;
    UserSizesAdapter shoesAdapter;

    public SizesViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);

        // The option grids must already be injected when this runs, since each setupGrid call
        // receives its grid view. Shirts use 3 columns while pants and shoes use 6, and all three
        // pass the same 40 as the last value.
        shirtAdapter.setupGrid(shirtOptionsView, 3, 40);

        pantsAdapter = new UserSizesAdapter(getContext(), UserSizes.getAllPants(), this);
        pantsAdapter.setupGrid(pantsOptionsView, 6, 40);

        shoesAdapter = new UserSizesAdapter(getContext(), UserSizes.getAllShoes(), this);
        shoesAdapter.setupGrid(shoesOptionsView, 6, 40);
    }

    /**
     * A null user hides every state view, loading and error included, rather than leaving an
     * earlier state on screen.
     */
    @Override public void bind(User user) {
        if(user == null) {
            hide();
        } else {
            // One gender flag picks the icon for all three kinds, so the shirt, pants and shoes
            // icons always come from the same set.
            boolean female = user.isFemale();
            icoShirtView.setImageResource(UserSizes.getHomeIcon(UserSizes.Kind.Shirts, female));
            icoPantsView.setImageResource(UserSizes.getHomeIcon(UserSizes.Kind.Pants,  female));
            icoShoesView.setImageResource( UserSizes.getHomeIcon(UserSizes.Kind.Shoes,  female));

            showContent();
        }
    }

    public void showContent() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * The retry listener replaces any listener set by an earlier error, so tapping the button runs
     * only the latest retry action.
     */
    public void showError(View.OnClickListener retryAction) {
        errorButton.setOnClickListener(retryAction);

        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    /**
     * Unlike the other state methods, this leaves none of the three views visible, which collapses
     * the card.
     */
    protected void hide(){
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override public void onSelectedOptionsChanged(UserSizesAdapter userSizes) {
    }

}
