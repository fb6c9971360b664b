/*
 * Marks already-sold products in the bundle dialog. After the parent fills the photo slots, it
 * looks up five mask image views in the same body and shows a sad-face icon over the slot of each
 * sold product. It passes only one button and its callback, with autoDismiss false, so the dialog
 * neither closes on the press nor cancels. The caller must dismiss it. newInstance builds the
 * title, the pluralized message and the button text from resources.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.content.Context;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

public class BundleSoldItemsDialog extends BundleDialog {
	ImageView[] soldProductsImageViews = new ImageView[5];

	protected BundleSoldItemsDialog(Context context, String title, String message, String mainActionText, ArrayList<Product> products, ArrayList<Product> soldProducts,
			MaterialDialog.SingleButtonCallback actionCallback) {
		super(context, title, message, products, mainActionText, actionCallback, null, null, false);

		soldProductsImageViews[0] = (ImageView) ButterKnife.findById(customView, R.id.mask_product_1);
		soldProductsImageViews[1] = (ImageView) ButterKnife.findById(customView, R.id.mask_product_2);
		soldProductsImageViews[2] = (ImageView) ButterKnife.findById(customView, R.id.mask_product_3);
		soldProductsImageViews[3] = (ImageView) ButterKnife.findById(customView, R.id.mask_product_4);
		soldProductsImageViews[4] = (ImageView) ButterKnife.findById(customView, R.id.mask_product_5);

		// The slot index comes from products.indexOf, which relies on Product.equals. A sold
		// product missing from the list (-1), or at index 5 or higher, is skipped. If sold
		// products sit at indexes 1 and 6, only mask_product_2 is shown.
		for(Product product : soldProducts){
			int position = products.indexOf(product);
			if(position >= 0 && position < soldProductsImageViews.length) {
				ImageView mask = soldProductsImageViews[products.indexOf(product)];
				mask.setImageResource(R.drawable.ico_smile_sad);
				mask.setVisibility(View.VISIBLE);
			}
		}
	}

	public static BundleSoldItemsDialog newInstance(Context context, ArrayList<Product> products, ArrayList<Product> soldProducts, MaterialDialog.SingleButtonCallback actionCallback) {
		// Returns null for a null context, so callers must check the result. soldProducts must be
		// non-null because its size() is read.
		if(context == null)
			return null;

		// soldProducts.size() serves as both the plural quantity and the format argument. With 2
		// sold items, the plural form for 2 is chosen and filled with 2.
		return new BundleSoldItemsDialog(
				context,
				context.getString(R.string.ops),
				context.getResources().getQuantityString(R.plurals.newBundle_soldAlert_msg, soldProducts.size(), soldProducts.size()),
				context.getString(R.string.newBundle_soldAlert_action),
				products,
				soldProducts,
				actionCallback
		);

	}
}
