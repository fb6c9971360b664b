/*
 * Lets the user pick a card expiry month and year with two NumberPickers. createDialog inflates
 * the layout and binds the pickers, so the constructor can set their ranges and looks only after
 * that call. The positive button reports the pickers' current values to the optional listener. The
 * negative button dismisses the dialog explicitly.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.NumberPicker;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.ViewUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Calendar;

public class CreditcardDateDialog {
	MaterialDialog dialog;
	@InjectView(R.id.month_picker)
	NumberPicker monthPicker;
	@InjectView(R.id.year_picker)
	NumberPicker yearPicker;
	CreditcardDateDialogListener listener;

	public CreditcardDateDialog(Context context) {
		dialog = createDialog(context);

		// Months run 1 to 12, so the reported month is the calendar number, not Calendar's 0-based
		// month.
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);

		// Years run from the current year Y to Y + 5, six choices, taken from the device clock
		// when the dialog is built.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		yearPicker.setMinValue(year);
		yearPicker.setMaxValue(year + 5);

		// Blocking descendant focus keeps the picker's inner text field from taking focus, so the
		// soft keyboard doesn't open and values change by scrolling.
		monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		int color = context.getResources().getColor(R.color.gray);
		ViewUtils.setDividerColor(monthPicker, color);
		ViewUtils.setDividerColor(yearPicker, color);
	}

	public CreditcardDateDialog(Context context, CreditcardDateDialogListener listener) {
		this(context);
		this.listener = listener;
	}

	public void setListener(CreditcardDateDialogListener listener) {
		this.listener = listener;
	}

	public MaterialDialog getDialog() {
		return dialog;
	}

	public void show() {
		DialogUtils.show(dialog);
	}

	public void dismiss() {
		DialogUtils.dismiss(dialog);
	}

	private MaterialDialog createDialog(Context context) {

		MaterialDialog.Builder builder = DialogUtils.getBaseDialogBuilder(context)
				.title(R.string.payment_creditCard_date_dialog_title)
				.negativeText(R.string.cancel)
				.positiveText(R.string.ok);


		View customView = View.inflate(context, R.layout.dialog_creditcard_date, null);
		ButterKnife.inject(this, customView);

		builder.customView(customView, true);

		builder.onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
				// Values are read at click time, so they reflect the last scroll. With no listener
				// nothing is reported.
				if (listener != null) {
					listener.onDateSelected(monthPicker.getValue(), yearPicker.getValue());
				}
			}
		});

		builder.onNegative(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
				CreditcardDateDialog.this.dismiss();
			}
		});

		return builder.build();
	}

	public interface CreditcardDateDialogListener {
		void onDateSelected(int month, int year);
	}
}
