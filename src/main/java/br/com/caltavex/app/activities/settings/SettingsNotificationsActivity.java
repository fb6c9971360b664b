/*
 * Shows and edits the signed-in user's three notification preferences. On start it records a
 * tracking event, sets the layout and fetches the current settings. While the fetch runs the
 * loading view is shown; on failure the error view offers a retry, and on success the switches are
 * filled in. Later switch changes, from the switch or its row, write into the held model and send
 * the whole model to the server, whose reply is stored on the session user. The blockUpdate flag
 * keeps the initial fill from sending anything back.
 */
package br.com.caltavex.app.activities.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.UserNotifications;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.widgets.ErrorView;
import br.com.caltavex.app.views.widgets.Switch;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import retrofit2.Response;

public class SettingsNotificationsActivity extends BaseAppbarActivity {

    @InjectView(R.id.error_view)
    ErrorView errorView;

    @InjectView(R.id.loading_view)
    View loadingView;

    @InjectView(R.id.products_notifications_switch)
    Switch productsSwitch;

    @InjectView(R.id.network_notifications_switch)
    Switch networkSwitch;

    @InjectView(R.id.discount_notifications_switch)
    Switch discountSwitch;

    /**
     * Null until the first successful fetch. The change handlers ignore switch events until then,
     * so a toggle made during loading or after an error is not sent.
     */
    UserNotifications userNotifications;
    /**
     * True only while populate sets the switches. Change events raised during that fill still
     * update the model but skip the network call.
     */
    boolean blockUpdate = false;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        TrackingManager.sendEvent(TrackingAction.SettingsNotifications);

        setContentView(R.layout.activity_settings_notifications);
        setTitle(R.string.settings_notifications);

        retrieveData();
    }

    /**
     * Runs on start and again from the error view's retry action, and shows the loading view first
     * each time.
     */
    private void retrieveData() {
        showLoading();

        apiRequestsManager.startRequest(ApiClient.getApi().listNotifications(), new CallbackApi<UserNotifications>() {
            @Override
            public void success(final UserNotifications userNotifications, Response response) {
                super.success(userNotifications, response);
                populate(userNotifications);
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                // The retry action calls retrieveData again, whose showLoading hides this error
                // view before the new request.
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

    /**
     * The model is stored before the switches are set, so any change handler that runs during the
     * fill sees a non-null model and writes back the value it already holds. Example: a reply with
     * products true, social false and promotions true checks the first and third switches without
     * making a request.
     */
    void populate(UserNotifications userNotifications) {
        this.userNotifications = userNotifications;

        blockUpdate = true;

        productsSwitch.setChecked(userNotifications.products);
        networkSwitch.setChecked(userNotifications.social);
        discountSwitch.setChecked(userNotifications.promotions);

        blockUpdate = false;

        showContent();
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * showContent touches no content view itself; it only hides both the error and loading views.
     */
    public void showContent() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    public void showError() {
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Sends the complete held model, not just the field that changed, wrapped in a request object.
     * The progress dialog stays up until one of the callbacks dismisses it.
     */
    protected void updateInfos() {
        if(!blockUpdate) {
            showProgress(R.string.sending);

            apiRequestsManager.startRequest(ApiClient.getApi().changeNotifications(new UserNotifications.Request(userNotifications)), new CallbackApi<UserNotifications>() {
                @Override
                public void success(UserNotifications userNotifications, Response response) {
                    super.success(userNotifications, response);

                    // Assumes a session user exists. Storing the user back means later reads of
                    // the session user see the new notification settings.
                    User user = SessionManager.getCurrentUser();
                    user.userNotifications = userNotifications;

                    SessionManager.setCurrentUser(user);

                    dismissProgress();
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);

                    dismissProgress();
                    // On failure the switch and model keep the new value, and the retry action
                    // calls updateInfos again with that same model.
                    DialogUtils.showAlertError(SettingsNotificationsActivity.this.getContext(), error, new DialogUtils.Action() {
                        @Override
                        public void execute() {
                            updateInfos();
                        }
                    });
                }
            });
        }
    }

    @OnClick(R.id.products_notifications)
    public void productNotificationsOption() {
        // Toggling flips the switch's checked state, which fires the switch's change handler. A
        // row tap and a direct switch tap therefore take the same path to the server.
        productsSwitch.toggle();
    }

    @OnClick(R.id.network_notifications)
    public void networkNotificationsOption() {
        networkSwitch.toggle();
    }

    @OnClick(R.id.discount_notifications)
    public void discountNotificationsOption() {
        discountSwitch.toggle();
    }

    @OnCheckedChanged(R.id.products_notifications_switch)
    public void productNotificationsChangedChecked(boolean checked) {
        // Each handler sets one model field (products here, social for the network switch,
        // promotions for the discount switch) and then calls updateInfos, which blockUpdate may
        // skip.
        if(userNotifications != null) {
            userNotifications.products = checked;
            updateInfos();
        }
    }

    @OnCheckedChanged(R.id.network_notifications_switch)
    public void networkNotificationsChangedChecked(boolean checked) {
        if(userNotifications != null) {
            userNotifications.social = checked;
            updateInfos();
        }
    }

    @OnCheckedChanged(R.id.discount_notifications_switch)
    public void discountNotificationsChangedChecked(boolean checked) {
        if(userNotifications != null) {
            userNotifications.promotions = checked;
            updateInfos();
        }
    }

    /**
     * Starts the screen with no extras, since it fetches its own data on start.
     */
    public static void openWith(Context context) {
        Intent intent = new Intent(context, SettingsNotificationsActivity.class);
        context.startActivity(intent);
    }
}
