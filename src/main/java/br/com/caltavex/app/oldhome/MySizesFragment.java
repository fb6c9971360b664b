/*
 * Shows a MySize product list whose screen lets a signed-in user pick shirt, pants and shoe sizes
 * from three grids and save them. setupViews builds one UserSizesAdapter per grid. Each adapter
 * reports selection changes back through onSelectedOptionsChanged, which enables the save button
 * only while every grid has a selection. Saving sends the three selections in one request. On
 * success the list is reloaded and its header row redrawn; on failure an error dialog is shown.
 * Tracking events mark when the list starts and when it comes back empty.
 */
package br.com.caltavex.app.oldhome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.ListProductFragment;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.UserSizes;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.ListingService;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.adapters.UserSizesAdapter;
import br.com.caltavex.app.views.widgets.Button;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import retrofit2.Response;

public class MySizesFragment extends ListProductFragment implements UserSizesAdapter.UserSizesListener {
    @InjectView(R.id.ico_shirt)
    ImageView icoShirtView;
    @InjectView(R.id.ico_pants)
    ImageView icoPantsView;
    @InjectView(R.id.ico_shoes)
    ImageView icoShoesView;
    @InjectView(R.id.action_save)
    Button actionSaveView;
    @InjectView(R.id.sizes_shirt_options)
    GridView shirtOptionsView;
    @InjectView(R.id.size_pants_options)
    GridView pantsOptionsView;
    @InjectView(R.id.size_shoes_options)
    GridView shoesOptionsView;


    /**
     * Created only in setupViews, so they stay null unless the session was authenticated when the
     * view was created. saveUserSizes and onSelectedOptionsChanged read them.
     */
    UserSizesAdapter shirtAdapter;
    UserSizesAdapter pantsAdapter;
    UserSizesAdapter shoesAdapter;


    public static MySizesFragment newInstance() {
        MySizesFragment fragment = new MySizesFragment();
        // The list type travels in the arguments Bundle under the key list_type.
        fragment.getArgs().putSerializable("list_type", ListingService.ListProductType.MySize);
        return fragment;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_my_sizes;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The size grids are filled only for an authenticated session, since setupViews reads the
        // current user from SessionManager.
        if (SessionManager.isAuthenticated()) {
            setupViews();
        }
    }

    @Override
    protected void onInit(View activityCreatedView) {
        super.onInit(activityCreatedView);
        TrackingManager.sendEvent(TrackingAction.ProductListMySize);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // An empty result is tracked as the size setup step.
        TrackingManager.sendEvent(TrackingAction.MySizeSetup);
    }

    private void setupViews() {
        shirtAdapter = new UserSizesAdapter(
                getContext(),
                UserSizes.getAllShirts(),
                this);
        shirtAdapter.setupGrid(shirtOptionsView);

        pantsAdapter = new UserSizesAdapter(
                getContext(),
                UserSizes.getAllPants(),
                this);
        pantsAdapter.setupGrid(pantsOptionsView);

        shoesAdapter = new UserSizesAdapter(
                getContext(),
                UserSizes.getAllShoes(),
                this);
        shoesAdapter.setupGrid(shoesOptionsView);

        // The gender flag picks between two icon sets for each of the three kinds.
        boolean isFemale = SessionManager.getCurrentUser().isFemale();

        icoShirtView.setImageResource(UserSizes.getIcon(UserSizes.Kind.Shirts, isFemale));
        icoPantsView.setImageResource(UserSizes.getIcon(UserSizes.Kind.Pants, isFemale));
        icoShoesView.setImageResource(UserSizes.getIcon(UserSizes.Kind.Shoes, isFemale));
    }

    @OnClick(R.id.action_save)
    public void saveUserSizes() {
        // The progress dialog is dismissed in both callbacks, whichever outcome arrives.
        showProgress(R.string.sending);

        UserSizes.Request body = new UserSizes.Request(
                shirtAdapter.getSelectedOptions(),
                pantsAdapter.getSelectedOptions(),
                shoesAdapter.getSelectedOptions()
        );

        ApiClient.getApi().changeMySizes(body).enqueue(new CallbackApi<UserSizes>() {
            @Override
            public void success(UserSizes userSizes, Response response) {
                super.success(userSizes, response);
                dismissProgress();

                // The request may finish after the fragment's view is gone. This check keeps the
                // refresh and header update from touching destroyed views, while dismissProgress
                // above still runs.
                if (!isInvalidView()) {
                    onRefresh(); //atualizar a lista.

                    //recria o cabeçalho (posição 0).
                    adapter.notifyItemChanged(0);
                    showList();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);

                dismissProgress();

                if (!isInvalidView()) {
                    DialogUtils.showAlertError(getContext(), error);
                }
            }
        });
    }


    @Override
    public void onSelectedOptionsChanged(UserSizesAdapter caller) {
        // Example: with shirt and pants chosen but no shoe size this is false, so the button stays
        // disabled until a shoe option is picked.
        boolean enabled =
                shirtAdapter.hasSelection() &&
                        pantsAdapter.hasSelection() &&
                        shoesAdapter.hasSelection();

        actionSaveView.setEnabled(enabled);
    }
}
