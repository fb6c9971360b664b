/*
 * Asks for an email and starts password recovery. The dialog doesn't auto-dismiss: OK closes it
 * only when the email validates, then UserManager.forgotPassword runs. The optional callback wraps
 * the request with onStart and onFinish. Success shows an info dialog. Failure shows an alert
 * whose retry action either opens a fresh email dialog, when the email was not found, or resends
 * the same email.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import br.com.caltavex.app.R;
import br.com.caltavex.app.managers.UserManager;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.utils.Validators;
import br.com.caltavex.app.views.widgets.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Response;

public class ForgotEmailDialog {
	MaterialDialog dialog ;
	ForgetEmailDialogCallback callback;


	public ForgotEmailDialog(Context context) {
		dialog = createDialog(context);
		// Asks for the soft keyboard to open with the dialog, ready for typing the email.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	public void setCallback(ForgetEmailDialogCallback callback) {
		this.callback = callback;
	}

	public MaterialDialog getDialog() {
		return dialog;
	}

	public void show() {
		DialogUtils.show(dialog);
	}

	public MaterialDialog createDialog(final Context context) {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
		builder.typeface(Typeface.BOLD.getTypeface(context), Typeface.REGULAR.getTypeface(context));
		builder.title(R.string.forgotPassword_title);
		builder.titleColorRes(R.color.gray_dark);
		// Buttons no longer close the dialog on their own, so each callback dismisses it. That
		// lets an invalid email keep the dialog open.
		builder.autoDismiss(false);
		builder.backgroundColorRes(R.color.white);
		builder.positiveText(R.string.ok).negativeText(R.string.cancel)
				.positiveColorRes(R.color.pink).negativeColorRes(R.color.pink);
		View customView = View.inflate(context, R.layout.item_forgot_password, null);
		builder.customView(customView, true);

		final EditText email = (EditText) customView.findViewById(R.id.email);
		email.setValidator(new Validators.EmailValidator());

		builder.onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
				// When validation fails, nothing is sent and the dialog stays open.
				if (email.validate()) {
					startForgotPasswordRequest(email.getText().toString(), context);
					DialogUtils.dismiss(dialog);
				}
			}
		});
		builder.onNegative(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
				DialogUtils.dismiss(dialog);
			}
		});

		return builder.build();
	}

	/**
	 * onStart fires before the request, and onFinish fires after the success or failure message is
	 * shown, so the pair always brackets one request.
	 */
	private void startForgotPasswordRequest(final String email, final Context context) {
		if(callback != null){
			callback.onStart();
		}

		UserManager.forgotPassword(email, new CallbackApi<Void>() {
			@Override
			public void success(Void aVoid, Response response) {
				super.success(aVoid, response);
				DialogUtils.showInfoDialog(context, context.getString(R.string.forgotPassword_success_title),
						context.getString(R.string.forgotPassword_success_msg));
				if(callback != null){
					callback.onFinish();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				super.failure(error);
				// A not-found error offers a retry that reopens the input so the address can be
				// corrected. Any other error retries the same email.
				if(RetrofitError.isNotFoundError(error)) {
					DialogUtils.showAlertError(context, context.getString(R.string.forgotPassword_email_notFound_error),
							getRetryAction(context));
				} else {
					DialogUtils.showAlertError(context, error,
							getRetryAction(context, true, email));
				}
				if(callback != null){
					callback.onFinish();
				}
			}
		});
	}

	public DialogUtils.Action getRetryAction(Context context) {
		// The empty email is never used, because doRequestAgain is false.
		return getRetryAction(context, false, "");
	}

	public DialogUtils.Action getRetryAction(final Context context, final boolean doRequestAgain, final String email) {
		return new DialogUtils.Action() {
			@Override
			public void execute() {
				if (doRequestAgain) {
					startForgotPasswordRequest(email, context);
				} else {
					// Builds a new dialog through createDialog rather than reusing the field. The
					// button handlers still call this object's startForgotPasswordRequest and
					// callback.
					DialogUtils.show(createDialog(context));
				}
			}
		};
	}

	public interface ForgetEmailDialogCallback{
		void onStart();
		void onFinish();
	}
}
