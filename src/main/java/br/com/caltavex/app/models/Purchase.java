/*
 * Holds one completed purchase read from JSON and turns it into Google Analytics
 * enhanced-ecommerce objects. getPurchaseBuilder wraps the product from getEcommerceProduct and a
 * purchase ProductAction into a screen-view hit builder, which the caller still has to send.
 */
package br.com.caltavex.app.models;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.gson.annotations.SerializedName;

public class Purchase {

	@SerializedName("unitUuid")
	public String id;

	public String productBrand;

	@SerializedName("productCategory")
	public String productCategory;

	@SerializedName("productId")
	public long productId;

	@SerializedName("productTitle")
	public String productName;

	@SerializedName("productPrice")
	public int productPrice;

	@SerializedName("quantity")
	public int productQuantity;

	@SerializedName("shippingPrice")
	public float shipping;

	@SerializedName("feePrice")
	public float tax;

	public float paidPrice;

	public String coupon;

	/**
	 * The coupon code on the product is always empty; the purchase's coupon goes on the
	 * transaction in getPurchaseBuilder instead.
	 */
	public com.google.android.gms.analytics.ecommerce.Product getEcommerceProduct() {
		return new com.google.android.gms.analytics.ecommerce.Product()
				.setId(String.valueOf(productId))
				.setName(productName)
				.setCategory(productCategory)
				.setBrand(productBrand)
				.setPrice(productPrice)
				.setCouponCode("")
				.setQuantity(productQuantity);
	}

	public HitBuilders.ScreenViewBuilder getPurchaseBuilder() {
		// Revenue is productPrice plus shipping, without tax or quantity: a price of 100 and
		// shipping of 15.5 give 115.5. Tax is reported separately.
		final ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE)
				.setTransactionId(id)
				.setTransactionAffiliation("Android")
				.setTransactionRevenue(productPrice + shipping)
				.setTransactionTax(tax)
				.setTransactionShipping(shipping)
				.setTransactionCouponCode(coupon);

		return new HitBuilders.ScreenViewBuilder()
				.addProduct(getEcommerceProduct())
				.setProductAction(productAction);
	}

}
