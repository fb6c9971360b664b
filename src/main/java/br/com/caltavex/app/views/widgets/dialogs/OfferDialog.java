/*
 * Asks the user for an offer price in a Material dialog whose custom layout shows the current
 * price beside an input for the offer. The constructor builds the dialog, which binds the layout
 * views into the fields, and only after that touches those views. Both the OK button and the
 * keyboard's send action call send. It accepts a whole-number price within minOffer and maxOffer
 * inclusive, reports it to the listener and closes; otherwise it puts an error on the input and
 * leaves the dialog open.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.CurrencyTextWatcher;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.EditText;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnEditorAction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class OfferDialog {

    @InjectView(R.id.price_source_label)
    TextView currentPriceLabel;

    @InjectView(R.id.price_target_label)
    TextView offerLabel;

    @InjectView(R.id.price_source)
    EditText sourcePriceView;

    @InjectView(R.id.price_target)
    EditText targetPriceView;

    @InjectView(R.id.message)
    TextView messageView;

    OfferDialogListener listener;
    MaterialDialog dialog;

    /**
     * Prices are whole ints, and the bounds and the value given to the listener use the same
     * units.
     */
    int currentPrice;
    int minOffer;
    int maxOffer;

    public OfferDialog(Context context, int currentPrice, int minOffer, int maxOffer, OfferDialogListener listener) {
        this.minOffer = minOffer;
        this.maxOffer = maxOffer;
        this.currentPrice = currentPrice;
        this.listener = listener;
        // Must come before the view calls below, since createDialog is what fills sourcePriceView
        // and targetPriceView.
        this.dialog = createDialog(context);

        // Asks the window to show the soft keyboard when the dialog appears, so typing can start
        // in the focused offer field.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        new CurrencyTextWatcher(sourcePriceView, false);
        // Concatenating with an empty string turns the int into its decimal text.
        sourcePriceView.setText(currentPrice+"");

        // Focus goes to the offer field, where the user types.
        targetPriceView.requestFocus();

        new CurrencyTextWatcher(targetPriceView, false);
    }


    //
    // Public API
    //

    public MaterialDialog getDialog() {
        return dialog;
    }

    public void show() {
        DialogUtils.show(dialog);
    }

    public void dismiss() {
        DialogUtils.dismiss(dialog);
    }

    //
    // Dialog creation
    //

    private MaterialDialog createDialog(Context context) {
        // autoDismiss(false) keeps the buttons from closing the dialog on their own: OK closes it
        // only through a successful send, and Cancel has to call dismiss itself.
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.dialog_offer_title)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .negativeColorRes(R.color.pink)
                .positiveColorRes(R.color.pink)
                .titleColorRes(R.color.gray_dark)
                .backgroundColorRes(R.color.white)
                .autoDismiss(false)
                .typeface(Typeface.BOLD.getTypeface(context),
                        Typeface.REGULAR.getTypeface(context));

        View view = View.inflate(context, R.layout.dialog_product_offer, null);
        // Fills the annotated fields from the inflated view and hooks onEditorAction to the offer
        // field.
        ButterKnife.inject(this, view);
        builder.customView(view, true);

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                send();
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dismiss();
            }
        });

        return builder.build();
    }

    //
    // Listeners
    //

    @OnEditorAction(R.id.price_target)
    public boolean onEditorAction(EditText v, int actionId, KeyEvent e) {
        // Only the send action submits, returning false there, while every other action returns
        // true, which tells Android the event was handled.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            send();
            return false;
        }
        return true;
    }

    public void send() {
        // The int parsed from the field is checked against inclusive bounds. With minOffer 1000
        // and maxOffer 5000, 800 gets the minimum error, 6000 gets the maximum error, and 1000 or
        // 5000 pass.
        int targetPrice = ViewUtils.parseInteger(ViewUtils.getOnlyNumbers(targetPriceView.getText().toString()));
        if (targetPrice < minOffer)
            targetPriceView.setError(getMinMessageError());
        else if (targetPrice > maxOffer)
            targetPriceView.setError(getMaxMessageError());
        else {
            // The listener receives the value before the dialog closes.
            if (listener != null)
                listener.onValueSelected(targetPrice);

            dismiss();
        }
    }

    //
    // Helpers
    //

    private String getMinMessageError() {
        // The bound is formatted as currency and inserted into the string resource's message.
        return ViewUtils.getString(R.string.dialog_offer_min_error,
                ViewUtils.getFormattedCurrency(minOffer));
    }

    private String getMaxMessageError() {
        return ViewUtils.getString(R.string.dialog_offer_max_error,
                ViewUtils.getFormattedCurrency(maxOffer));
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setCurrentPriceLabel(String message) {
        currentPriceLabel.setText(message);
    }

    public void setOfferLabel(String message) {
        offerLabel.setText(message);
    }

    //
    // Callback interface
    //

    public interface OfferDialogListener {
        /**
         * Receives an offer that already lies within the bounds.
         */
        public void onValueSelected(int value);
    }
}
