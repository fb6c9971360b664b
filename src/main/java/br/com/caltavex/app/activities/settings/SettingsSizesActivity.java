/*
 * Shows the current user's shirt, pants and shoe sizes, lets the user pick new ones in option
 * dialogs, and sends each change to the API. onInit closes the screen when no user is in session.
 * Otherwise it sets the colors and icons, then retrieveData loads the sizes while switching
 * between the loading, error and content states. A successful load sorts the sizes, stores them
 * through populate, and only then builds the three SizeOptionsDialog objects, so the container
 * taps do nothing until data arrives. Each dialog reports back through onClick, which finds its
 * kind and hands the selection to updateSizes.
 */
package br.com.caltavex.app.activities.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.UserSizes;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.widgets.ErrorView;
import br.com.caltavex.app.views.widgets.TextView;
import br.com.caltavex.app.views.widgets.dialogs.SizeOptionsDialog;

import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * The activity itself is handed to every SizeOptionsDialog, and onClick tells the three dialogs
 * apart by comparing MaterialDialog instances.
 */
public class SettingsSizesActivity extends BaseAppbarActivity implements MaterialDialog.SingleButtonCallback {

    User user;
    /**
     * Null until the first successful load; populate replaces it, and updateSizes changes one kind
     * in place after a successful save.
     */
    UserSizes sizes;
    /**
     * Tints for the size icons: gray_medium when a kind has no sizes, gray_dark when it has some.
     */
    int emptyColor;
    int completeColor;

    @InjectView(R.id.error_view) ErrorView errorView;
    @InjectView(R.id.loading_view) View loadingView;

    @InjectView(R.id.shirt_size_icon) ImageView shirtIconView;
    @InjectView(R.id.shirt_size_value) TextView shirtValueView;

    @InjectView(R.id.pants_size_icon) ImageView pantsIconView;
    @InjectView(R.id.pants_size_value) TextView pantsValueView;

    @InjectView(R.id.shoes_size_icon) ImageView shoesIconView;
    @InjectView(R.id.shoes_size_value) TextView shoesValueView;

    @InjectView(R.id.message_title) TextView messageTitleView;
    @InjectView(R.id.message) TextView messageView;

    /**
     * Stay null until setupOptions runs after a successful load, which is why the click handlers
     * check for null.
     */
    SizeOptionsDialog tshirtOptionsDialog;
    SizeOptionsDialog pantsOptionsDialog;
    SizeOptionsDialog shoesOptionsDialog;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // The tracking event is sent before the user check, so it also fires when the screen
        // closes right away.
        TrackingManager.sendEvent(TrackingAction.SettingsSizes);
        setContentView(R.layout.activity_settings_sizes);
        user = SessionManager.getCurrentUser();
        // Without a session user the screen finishes before any colors, icons or requests are set
        // up.
        if (user == null) { finish(); }
        else {
            setTitle(R.string.settings_sizes);
            emptyColor = getResources().getColor(R.color.gray_medium);
            completeColor = getResources().getColor(R.color.gray_dark);
            // Icons are set before loading starts, so they are visible under the loading view.
            setupIcons();
            retrieveData();
        }
    }

    /**
     * Each call shows the loading state and starts a new request; a retry from the error view
     * calls this method again, and success rebuilds all three dialogs.
     */
    private void retrieveData() {
        showLoading();
        apiRequestsManager.startRequest(ApiClient.getApi().listMySizes(), new CallbackApi<UserSizes>() {
            @Override
            public void success(UserSizes sizes, Response response) {
                super.success(sizes, response);
                // The sizes are sorted in place before display, so both the joined value texts and
                // the dialogs' preselected options follow that order.
                sizes.sort();
                populate(sizes);
                // The callback parameter hides the field, and setupOptions reads the field, so it
                // must run after populate has assigned it.
                setupOptions();
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                // The retry action repeats the whole load rather than reusing any partial state.
                errorView.populate(error, new DialogUtils.Action() {
                    @Override
                    public void execute() {
                        retrieveData();
                    }
                });
                showError();
            }
        });
    }

    public void showLoading(){
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Content becomes visible by hiding both overlays; no separate content view is toggled.
     */
    public void showContent(){
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    public void showError(){
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Stores the reference rather than a copy, and updateSizes later changes that same object and
     * passes it back here. A null or empty object selects the empty title and message.
     */
    void populate(UserSizes sizes) {
        this.sizes = sizes;
        setupSize(UserSizes.Kind.Shirts, shirtValueView, shirtIconView);
        setupSize(UserSizes.Kind.Pants, pantsValueView, pantsIconView);
        setupSize(UserSizes.Kind.Shoes, shoesValueView, shoesIconView);

        if (sizes == null || sizes.isEmpty()) {
            messageTitleView.setText(R.string.settings_sizes_empty_title);
            messageView.setText(R.string.settings_sizes_empty_msg);
        }
        else {
            messageTitleView.setText(R.string.settings_sizes_title);
            messageView.setText(R.string.settings_sizes_msg);
        }

        showContent();
    }

    /**
     * Reads the sizes field, so populate must assign it first. For example, Shirts holding S and M
     * shows "S, M" with the dark tint, while no shirt sizes shows the empty-action text with the
     * medium tint.
     */
    void setupSize(UserSizes.Kind kind, TextView valueView, ImageView imageView) {
        if (sizes == null || sizes.isEmpty(kind)) {
            valueView.setText(R.string.settings_sizes_empty_action);
            imageView.setColorFilter(emptyColor);
        }
        else {
            valueView.setText(TextUtils.join(", ", sizes.get(kind)));
            imageView.setColorFilter(completeColor);
        }
    }

    void setupIcons() {
        boolean female = user.isFemale();
        shirtIconView.setImageResource(UserSizes.getIcon(UserSizes.Kind.Shirts, female));
        pantsIconView.setImageResource(UserSizes.getIcon(UserSizes.Kind.Pants, female));
        shoesIconView.setImageResource(UserSizes.getIcon(UserSizes.Kind.Shoes, female));
    }

    /**
     * Each dialog receives its question, icon, this activity as callback, the full option list for
     * its kind, and the current selection, or null when no sizes were loaded.
     */
    void setupOptions() {
        boolean female = user.isFemale();
        tshirtOptionsDialog = new SizeOptionsDialog(getContext(),
                getString(R.string.settings_sizes_shirts_question),
                UserSizes.getIcon(UserSizes.Kind.Shirts, female),
                this,
                UserSizes.getAllShirts(),
                sizes == null ? null : sizes.get(UserSizes.Kind.Shirts));

        pantsOptionsDialog = new SizeOptionsDialog(getContext(),
                getString(R.string.settings_sizes_pants_question),
                UserSizes.getIcon(UserSizes.Kind.Pants, female),
                this,
                UserSizes.getAllPants(),
                sizes == null ? null : sizes.get(UserSizes.Kind.Pants));

        shoesOptionsDialog = new SizeOptionsDialog(getContext(),
                getString(R.string.settings_sizes_shoes_question),
                UserSizes.getIcon(UserSizes.Kind.Shoes, female),
                this,
                UserSizes.getAllShoes(),
                sizes == null ? null : sizes.get(UserSizes.Kind.Shoes));
    }

    /**
     * Does nothing before a successful load, and also after a failed one, because the dialog has
     * not been built.
     */
    @OnClick(R.id.shirt_size_container)
    public void selectTshirtSizes() {
        if (tshirtOptionsDialog != null)
            tshirtOptionsDialog.show();
    }

    @OnClick(R.id.pants_size_container)
    public void selectPantsSizes() {
        if (pantsOptionsDialog != null)
            pantsOptionsDialog.show();
    }

    @OnClick(R.id.shoes_size_container)
    public void selectShoesSizes() {
        if (shoesOptionsDialog != null)
            shoesOptionsDialog.show();
    }

    public static void openWith(Context context) {
        context.startActivity(new Intent(context, SettingsSizesActivity.class));
    }

    /**
     * The pressed action is not inspected; the dialog's identity alone picks the kind. All three
     * dialogs exist here, because setupOptions creates them together before any of them can be
     * shown.
     */
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        if (dialog.equals(tshirtOptionsDialog.getDialog())) {
            updateSizes(UserSizes.Kind.Shirts, tshirtOptionsDialog.getSelectedOptions());
        }
        else if (dialog.equals(pantsOptionsDialog.getDialog())) {
            updateSizes(UserSizes.Kind.Pants, pantsOptionsDialog.getSelectedOptions());
        }
        else if (dialog.equals(shoesOptionsDialog.getDialog())) {
            updateSizes(UserSizes.Kind.Shoes, shoesOptionsDialog.getSelectedOptions());
        }
    }

    void updateSizes(final UserSizes.Kind kind, final ArrayList<String> selectedSizes) {
        // Reopens the options dialog of the given kind so the user can fix the selection
        final DialogUtils.Action retryAction = new DialogUtils.Action() {
            @Override
            public void execute() {
                switch (kind) {
                    case Shirts: tshirtOptionsDialog.show();break;
                    case Pants: pantsOptionsDialog.show(); break;
                    case Shoes: shoesOptionsDialog.show(); break;
                }
            }
        };

        // More than three picks sends nothing: for example, four picks shows the info dialog,
        // whose action reopens the same options dialog, while three picks goes to the request.
        if (selectedSizes.size() > 3) {
            DialogUtils.showInfoDialog(getContext(),
                    getString(R.string.ops),
                    getString(R.string.settings_sizes_error_max), retryAction);
        }
        else {
            // The progress dialog is dismissed in both the success and the failure callback.
            showProgress(R.string.sending);
            apiRequestsManager.startRequest(
                    ApiClient.getApi().changeMySizes(new UserSizes.Request(kind, selectedSizes)),
                    new CallbackApi<UserSizes>() {
                        @Override
                        public void success(UserSizes newSizes, Response response) {
                            super.success(newSizes, response);
                            // The local copy is updated with the submitted selection, while the
                            // server's response is what gets stored in the session.
                            sizes.set(kind, selectedSizes);
                            // populate also calls showContent, so the screen re-renders with the
                            // new text and tint.
                            populate(sizes);
                            SessionManager.setUserSizes(newSizes);
                            dismissProgress();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            super.failure(error);
                            dismissProgress();
                            // The retry resends the same kind and selection through updateSizes,
                            // so the limit of three is checked again.
                            DialogUtils.showAlertError(SettingsSizesActivity.this.getContext(), error, new DialogUtils.Action() {
                                @Override
                                public void execute() {
                                    updateSizes(kind, selectedSizes);
                                }
                            });
                        }
                    });
        }
    }
}
