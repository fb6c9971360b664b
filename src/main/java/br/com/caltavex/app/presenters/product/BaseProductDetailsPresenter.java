/*
 * Fills a product details layout from a Product. The constructor binds the view fields, and
 * populate then writes the price, title and description, tags, size, brand, condition and shipping
 * in that order. Each step is protected, so a subclass can replace it. Rows whose data is missing
 * are set to GONE, and the brand row becomes a link that opens a product search for that brand.
 */
package br.com.caltavex.app.presenters.product;

import android.text.TextUtils;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.SearchProductResultFragment;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.Brand;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.FlowLayout;
import br.com.caltavex.app.views.widgets.ProductDetailsItem;
import br.com.caltavex.app.views.widgets.TagView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class BaseProductDetailsPresenter {

	@InjectView(R.id.product_title)
	TextView titleView;

	@InjectView(R.id.product_description)
	TextView descriptionView;

	@InjectView(R.id.product_size)
	ProductDetailsItem sizeView;

	@InjectView(R.id.product_brand)
	ProductDetailsItem brandView;

	@InjectView(R.id.product_used)
	ProductDetailsItem usedView;

	@InjectView(R.id.product_shipping)
	TextView shippingView;

	@InjectView(R.id.flow_tags)
	FlowLayout flowTagView;

	@InjectView(R.id.product_price)
	TextView priceView;

	/**
	 * The passed view must contain every id named on the fields above; they are bound here so that
	 * populate can use them.
	 */
	public BaseProductDetailsPresenter(View view) {
		ButterKnife.inject(this, view);
	}

	public void populate(final Product product) {
		populatePrice(product);
		populateTitleAndDescription(product);
		populateTags(product);
		populateSize(product);
		populateBrand(product);
		populateUsed(product);
		populateShipping(product);
	}

	protected void populateUsed(Product product) {
		// A true used flag picks the used-condition text, and false picks the new-condition text.
		int resId = product.used ? R.string.productDetails_condition_used: R.string.productDetails_condition_new;
		usedView.setValue(ViewUtils.getText(resId));
	}

	protected void populateTitleAndDescription(Product product) {
		// The title is shown in lowercase; product.title must not be null.
		titleView.setText(product.title.toLowerCase());
		descriptionView.setText(product.description);
	}

	/**
	 * The tag area is shown only when there is at least one tag, and the method returns early
	 * otherwise. For example, tags ["a", "", "b"] add two TagViews.
	 */
	protected void populateTags(Product product) {
		if (product.tags != null && !product.tags.isEmpty()) {
			flowTagView.setVisibility(View.VISIBLE);
		} else {
			flowTagView.setVisibility(View.GONE);
			return;
		}

		for (String string : product.tags) {
			if(TextUtils.isEmpty(string)) {
				// An empty tag is skipped; the tags after it are still shown.
				continue;
			}
			TagView view = new TagView(flowTagView.getContext());
			view.setText(string);
			flowTagView.addView(view);
		}
	}

	protected void populateBrand(final Product product) {
		// Without a brand the row is hidden. With one, it shows the lowercased name from
		// Brand.getName, and a click runs a product search using product.brand as the query.
		if(!product.hasBrand()) {
			brandView.setVisibility(View.GONE);
		} else {
            brandView.setValue(Brand.getName(product.brand).toLowerCase());

            brandView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SearchProductResultFragment.openWithQuery(view.getContext(), product.brand);
                }
            });
		}
	}

	protected void populateSize(Product product) {
		// A null or empty size hides the row.
		if (TextUtils.isEmpty(product.size)) {
			sizeView.setVisibility(View.GONE);
		} else {

			// A size equal to "Único" ignoring case is lowercased and written back into the
			// product object itself, not just into the view.
			if(product.size.equalsIgnoreCase("Único")) {
				product.size = product.size.toLowerCase();
			}

			sizeView.setValue(product.size);
		}
	}

	protected void populatePrice(Product product) {
		// The raw price is formatted as currency by ViewUtils before display.
		priceView.setText(ViewUtils.getFormattedCurrency(product.price));
	}

	protected void populateShipping(Product product) {
		// Shipping text appears only when a shipping type is set, the type is not charged by
		// weight for this pair of current user and product owner, and the resulting text is
		// non-empty. Every other case hides the view.
		if(product.shippingType != null && !product.shippingType.isChargeByWeight(SessionManager.getCurrentUser(), product.user)) {
			String text = product.shippingType.getTextValue(ViewUtils.getContext(), SessionManager.getCurrentUser(), product.user);

			if(!TextUtils.isEmpty(text)) {
				shippingView.setText(text);
			} else {
				shippingView.setVisibility(View.GONE);
			}
		} else {
			shippingView.setVisibility(View.GONE);
		}
	}

}
