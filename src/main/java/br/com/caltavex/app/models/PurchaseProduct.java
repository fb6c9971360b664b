/*
 * Links one product to an open purchase and keeps a copy of the product's title, price and default
 * photo id, so the purchase can be shown from local rows. The purchase_opened_id column holds the
 * PurchaseOpened reference that PurchaseOpened joins on and reads back through getMany.
 */
package br.com.caltavex.app.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

@Table(name = "purchase_products")
public class PurchaseProduct extends Model {

	@Column(index = true, name = "purchase_opened_id")
	public PurchaseOpened purchaseOpened;

	@Column(index = true, name = "product_id")
	public Long productId;

	@Column(name = "product_price")
	public float productPrice;

	@Column(name = "product_title")
	public String productTitle;

	@Column(name = "product_cloudinary_public_id")
	public String productCloudinaryPublicId;

	public PurchaseProduct() {
	}

	/**
	 * Sets only the link; title, price and photo stay empty until update is called.
	 */
	public PurchaseProduct(PurchaseOpened purchaseOpened, Long productId) {
		this.purchaseOpened = purchaseOpened;
		this.productId = productId;
	}

	/**
	 * product.defaultPhoto must be non-null. A null product skips both the copy and the save.
	 */
	public void update(Product product) {
		if (product != null) {
			this.productTitle = product.title;
			this.productPrice = product.price;
			this.productCloudinaryPublicId = product.defaultPhoto.cloudinaryPublicId;
			this.save();
		}
	}

	/**
	 * Returns null when no purchase id is given, so a purchase that was never saved finds nothing.
	 */
	public static PurchaseProduct load(Long purchaseOpenedId, Long productId) {
		PurchaseProduct purchaseProduct = null;

		if (purchaseOpenedId != null) {
			purchaseProduct = new Select().from(PurchaseProduct.class)
					.where("purchase_opened_id = ?", purchaseOpenedId)
					.and("product_id = ?", productId)
					.executeSingle();
		}

		return purchaseProduct;
	}

}
