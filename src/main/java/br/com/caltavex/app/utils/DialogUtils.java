/*
 * Builds app-styled MaterialDialog instances. A base builder sets colors, fonts and auto-dismiss,
 * and the title and message overloads build on it. The error, confirm, info and finish-on-close
 * helpers then add buttons and callbacks before showing. Each showing helper first checks that the
 * context is non-null and, when it is a BaseActivity, not finishing; if the check fails, nothing
 * is shown and no callback can run. show() and dismiss() wrap an already built Dialog, report
 * success as a boolean and swallow any exception from the window call.
 */
package br.com.caltavex.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.network.ApiErrorLogger;
import br.com.caltavex.app.network.RetrofitError;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class DialogUtils {

    /**
     * Returns an unshown builder, so callers can add title, content and buttons before show() or
     * build(); every dialog helper here except createProgressDialog starts from it.
     */
    public static MaterialDialog.Builder getBaseDialogBuilder(Context context) {
        MaterialDialog.Builder alertBuilder;

        alertBuilder = new MaterialDialog.Builder(context);
        alertBuilder.titleColorRes(R.color.gray_dark);
        // With auto-dismiss on, pressing any action button closes the dialog after its callback
        // runs, so the callbacks below never dismiss it themselves.
        alertBuilder.autoDismiss(true);
        alertBuilder.contentColorRes(R.color.gray);
        alertBuilder.positiveColorRes(R.color.pink);
        alertBuilder.negativeColorRes(R.color.pink);
        alertBuilder.neutralColorRes(R.color.pink);
        alertBuilder.backgroundColorRes(R.color.white);
        // Typeface here is the app's enum in this package, not android.graphics.Typeface;
        // getTypeface loads each font from assets on first use and reuses it afterwards.
        alertBuilder.typeface(Typeface.BOLD.getTypeface(context), Typeface.REGULAR.getTypeface(context));
        alertBuilder.itemsColorRes(R.color.gray_dark);
        alertBuilder.widgetColorRes(R.color.pink);

        return alertBuilder;
    }

    public static MaterialDialog.Builder getBaseDialogBuilder(Context context, String title) {
        MaterialDialog.Builder alertBuilder = getBaseDialogBuilder(context);
        alertBuilder.title(title);
        return alertBuilder;

    }

    /**
     * Each overload calls the previous one and adds a single field: context, then title, then
     * content.
     */
    public static MaterialDialog.Builder getBaseDialogBuilder(Context context, String title, String msg) {
        MaterialDialog.Builder alertBuilder;

        alertBuilder = getBaseDialogBuilder(context, title);
        alertBuilder.content(msg);

        return alertBuilder;
    }

    /**
     * With no retryAction, the dialog has a single OK button; with one, it has Cancel and Retry,
     * and only Retry runs the action, while Cancel just closes through auto-dismiss.
     */
    public static void showAlertError(Context context, String title, String msg, final Action retryAction) {
        if (context != null && !isFinishing(context)) {
            MaterialDialog.Builder alertBuilder = getBaseDialogBuilder(context, title, msg);
            if (retryAction == null) {
                alertBuilder.positiveText(R.string.ok);
            } else {
                alertBuilder.negativeText(R.string.cancel);
                alertBuilder.positiveText(R.string.retry);
                alertBuilder.callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        retryAction.execute();
                    }
                });
            }
            alertBuilder.show();
        }
    }

    /**
     * The null check is needed here because context.getString runs before delegating; the delegate
     * then applies the finishing check.
     */
    public static void showAlertError(Context context, String msg) {
        if (context != null) {
            showAlertError(context, context.getString(R.string.ops), msg, null);
        }

    }

    public static void showAlertError(Context context, String msg, Action retryAction) {
        if (context != null) {
            showAlertError(context, context.getString(R.string.ops), msg, retryAction);
        }
    }

    /**
     * No null check is needed here, since the four-argument overload checks context itself.
     */
    public static void showAlertError(Context context, String title, String msg) {
        showAlertError(context, title, msg, null);
    }

    public static void showAlertError(Context context, RetrofitError error) {
        showAlertError(context, error, null);
    }

    /**
     * The generic title and message are replaced by the network ones only when
     * RetrofitError.isNetworkError is true.
     */
    public static void showAlertError(Context context, RetrofitError error, Action retryAction) {
        if (context != null && !isFinishing(context)) {
            String errorMsg = context.getString(R.string.dialog_error_msg_default);
            String title = context.getString(R.string.dialog_error_title_default);
            if (RetrofitError.isNetworkError(error)) {
                title = context.getString(R.string.dialog_error_title_network);
                errorMsg = context.getString(R.string.dialog_error_msg_network);
            }
            showAlertError(context, title, errorMsg, retryAction);

            // Logging sits inside the guard after the dialog is shown, so an error is not logged
            // when the context is null or a finishing BaseActivity.
            ApiErrorLogger.log(error);
        }
    }

    /**
     * Takes string resource ids, which must be resolved through a non-null context before
     * delegating with the yes and no labels.
     */
    public static void showConfirmDialog(Context context,
                                         int title,
                                         int msg,
                                         final ConfirmAction action) {
        if (context != null) {
            showConfirmDialog(context, context.getString(title), context.getString(msg), R.string.yes, R.string.no, action);
        }
    }

    public static void showConfirmDialog(Context context,
                                         String title,
                                         String msg,
                                         final ConfirmAction action) {
        showConfirmDialog(context, title, msg, R.string.yes, R.string.no, action);
    }

    /**
     * action is called without a null check in each callback, so it must be non-null whenever a
     * button is pressed or the dialog is cancelled.
     */
    public static void showConfirmDialog(Context context,
                                         String title,
                                         String msg,
                                         int positiveLabelId,
                                         int negativeLabelId,
                                         final ConfirmAction action) {

        if (context != null && !isFinishing(context)) {
            MaterialDialog.Builder alertBuilder = getBaseDialogBuilder(context, title, msg);
            alertBuilder.negativeText(negativeLabelId);
            alertBuilder.positiveText(positiveLabelId);
            alertBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    action.confirm();
                }
            });
            alertBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    action.cancel();
                }
            });
            // Cancelling by back press or an outside touch also reports cancel(), so every exit
            // through the dialog's own controls, other than the positive button, reaches it
            // exactly once.
            alertBuilder.cancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    action.cancel();
                }
            });
            alertBuilder.show();
        }
    }

    /**
     * Both methods do nothing by default, so a caller overrides only the outcome it cares about.
     */
    public static class ConfirmAction {
        public void confirm() {

        }

        public void cancel() {

        }
    }

    /**
     * OK and cancel both finish the activity. The activity is checked directly here, since it is
     * already typed as BaseActivity.
     */
    public static void showNotFountDialog(final BaseActivity activity, String title, String msg) {
        if (activity != null && !activity.isFinishing()) {
            MaterialDialog.Builder alertBuilder = getBaseDialogBuilder(activity, title, msg);
            alertBuilder.positiveText(R.string.ok);
            alertBuilder.callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    activity.finish();
                }
            });
            alertBuilder.cancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    activity.finish();
                }
            });
            alertBuilder.show();
        }
    }

    /**
     * Only BaseActivity contexts can count as finishing; an application context or any other
     * Context always yields false.
     */
    private static boolean isFinishing(Context cx) {
        return cx instanceof BaseActivity && ((BaseActivity) cx).isFinishing();

    }

    public static void showInfoDialog(Context context, String title, String msg) {
        showInfoDialog(context, title, msg, null);
    }

    /**
     * When action is null, OK only closes the dialog through auto-dismiss.
     */
    public static void showInfoDialog(Context context, String title, String msg, final Action action) {
        if (context != null && !isFinishing(context)) {
            MaterialDialog.Builder alertBuilder = getBaseDialogBuilder(context, title, msg);
            alertBuilder.positiveText(R.string.ok);
            if (action != null) {
                alertBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        action.execute();

                    }
                });
            }
            alertBuilder.show();
        }
    }

    /**
     * Builds, but does not show, an indeterminate progress dialog; because it skips the base
     * builder, it sets its own colors and fonts. The caller is expected to pass it to show() and
     * dismiss().
     */
    public static MaterialDialog createProgressDialog(Context context, CharSequence message) {
        return new MaterialDialog.Builder(context)
                .progress(true, 0)
                .widgetColorRes(R.color.pink)
                .content(message)
                .contentColorRes(R.color.gray_dark)
                .backgroundColorRes(R.color.white)
                .typeface(Typeface.BOLD.getTypeface(context), Typeface.REGULAR.getTypeface(context))
                .build();
    }

    /**
     * context is dereferenced for the title before any guard, so it must be non-null; the result
     * is whatever show() reports.
     */
    public static boolean showCVHelp(Context context) {
        Dialog dialog = getBaseDialogBuilder(context, context.getString(R.string.payment_creditCard_cvCode_dialog_title))
                .positiveText(R.string.tooltip_follow_search_dismiss)
                .customView(R.layout.dialog_cv_help, false)
                .build();
        return show(dialog);
    }

    public static boolean show(Dialog dialog) {
        // Returns false without trying when the dialog is null, already showing, or belongs to a
        // finishing BaseActivity; it also returns false if show() throws.
        if (dialog != null && !dialog.isShowing() && !isFinishing(dialog.getContext())) {
            try {
                dialog.show();
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * True only when a showing dialog was dismissed without an exception. Unlike show(), it also
     * runs while the activity is finishing, so the dialog's window is not leaked.
     */
    public static boolean dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Caller-supplied callback that the retry and info helpers run when their positive button is
     * pressed.
     */
    public interface Action {
        void execute();
    }
}
