/*
 * Asks the user to rate the app in the store. The server signals this through a response header,
 * checkReviewHeader posts a DialogReviewEvent, and a subscriber can show the dialog built by
 * showRateDialog. Both answers are tracked and sent to the server through updateReviewStatus. The
 * dialog is not cancelable, so back presses and outside taps do not dismiss it.
 */
package br.com.caltavex.app.managers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.ReviewStatus;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.DialogUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import okhttp3.Headers;

public class RateManager {

    public static MaterialDialog showRateDialog(final Context context) {

        return DialogUtils.getBaseDialogBuilder(context,
                context.getString(R.string.dialog_rate_title),
                context.getString(R.string.dialog_rate_message))
                .positiveText(R.string.dialog_rate_confirm)
                .negativeText(R.string.dialog_rate_dismiss)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        openStore(context);
                        TrackingManager.sendEvent(TrackingAction.ReviewPromptAccepted);
                        updateReviewStatus(ReviewStatus.Accepted);
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        TrackingManager.sendEvent(TrackingAction.ReviewPromptDenied);
                        updateReviewStatus(ReviewStatus.Rejected);
                    }
                }).build();
    }

    private static void openStore(Context context) {
        // Store link built from this app's package name and opened by whichever app handles the
        // market scheme.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // No installed app can open the store link.
        }
    }

    public static void checkReviewHeader(Headers headers) {
        if (showReviewDialog(headers)) {
            EventsManager.post(new DialogReviewEvent());
        }
    }

    public static class DialogReviewEvent {
    }

    /**
     * Boolean.valueOf is true only for "true" in any case; a missing header gives null and so
     * false.
     */
    public static boolean showReviewDialog(Headers headers) {
        String headerValue = headers.get("X-HTTP-CALTAVEX-ASK-FOR-REVIEW");
        return Boolean.valueOf(headerValue);
    }

    private static void updateReviewStatus(ReviewStatus status) {
        // The request is queued and not awaited, so the dialog flow goes on whatever the server
        // answers.
        ApiClient.getApi().updateStatusReview(new Request(status)).enqueue(new CallbackApi<Void>(false));
    }

    /**
     * Request body for updateStatusReview, carrying only the chosen status.
     */
    public static class Request {
        public ReviewStatus status;

        public Request(ReviewStatus status) {
            this.status = status;
        }
    }
}
