/*
 * Builds a MaterialDialog whose custom body shows a message above a row of product photos. The
 * constructor inflates the layout and binds messageView. It then builds the dialog around that
 * same view, and only then fills the text and the image slots that
 * CheckoutBundleBaseViewHolder.setupItemsViews finds in it. customView stays a field so subclasses
 * can decorate the body after the super constructor returns. show and dismiss go through
 * DialogUtils.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.content.Context;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.views.viewholders.CheckoutBundleBaseViewHolder;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

public class BundleDialog {
	ArrayList<Product> products;
	ImageView[] productsImageViews;
	@InjectView(R.id.message) TextView messageView;
	MaterialDialog dialog;
	View customView;

	/**
	 * Passes autoDismiss true, so button presses close the dialog and it can be cancelled.
	 */
	public BundleDialog(Context context, String title, String message, ArrayList<Product> products, String mainActionText,	MaterialDialog.SingleButtonCallback mainButtonCallback,
							  String secondaryActionText, MaterialDialog.SingleButtonCallback secondaryButtonCallback) {
		this(context, title, message, products, mainActionText, mainButtonCallback, secondaryActionText, secondaryButtonCallback, true);
	}

	public BundleDialog(Context context, String title, String message, ArrayList<Product> products, String mainActionText, MaterialDialog.SingleButtonCallback mainButtonCallback,
						  String secondaryActionText, MaterialDialog.SingleButtonCallback secondaryButtonCallback, boolean autoDismiss) {
		this.products = products;
		customView = View.inflate(context, R.layout.dialog_bundle, null);
		// Must run before messageView.setText below, because messageView is null until it is bound
		// here.
		ButterKnife.inject(this, customView);

		dialog = createDialog(context, title, customView, mainActionText, mainButtonCallback, secondaryActionText, secondaryButtonCallback, autoDismiss);

		messageView.setText(message);

		productsImageViews = CheckoutBundleBaseViewHolder.setupItemsViews(customView);

		int i = 0;
		// Slot i gets the photo of product i, and slots past the end of the list get null. With 3
		// products and 5 slots, slots 3 and 4 get null. Products beyond the slot count are not
		// shown, and products must be non-null because size() is called.
		for(ImageView imageView : productsImageViews){
			imageView.setImagePhoto(i < products.size() ? products.get(i).defaultPhoto : null);
			i++;
		}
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

	private MaterialDialog createDialog(Context context, String title, View customView, String mainActionText, MaterialDialog.SingleButtonCallback mainButtonCallback,
			String secondaryActionText, MaterialDialog.SingleButtonCallback secondaryButtonCallback, boolean autoDismiss) {

		// The one autoDismiss flag drives both settings: a dialog that stays open on button
		// presses also can't be cancelled.
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
				.title(title)
				.negativeColorRes(R.color.pink)
				.positiveColorRes(R.color.pink)
				.backgroundColorRes(R.color.white)
				.titleColorRes(R.color.gray_dark)
				.autoDismiss(autoDismiss)
				.cancelable(autoDismiss);

		builder.typeface(Typeface.BOLD.getTypeface(context), Typeface.REGULAR.getTypeface(context));

		// The second argument asks MaterialDialogs to wrap the custom view in a scroll view.
		builder.customView(customView, true);
		// A null text or callback skips that setter, so the builder keeps its default for that
		// button.
		if (mainActionText != null) {
			builder.positiveText(mainActionText);
		}
		if (mainButtonCallback != null) {
			builder.onPositive(mainButtonCallback);
		}

		if (secondaryActionText != null) {
			builder.negativeText(secondaryActionText);
		}
		if (secondaryButtonCallback != null) {
			builder.onNegative(secondaryButtonCallback);
		}

		return builder.build();
	}
}
