/*
 * Stores, in the local purchases table, a buyer's open purchase with one seller, either a bundle
 * or a set of products linked through PurchaseProduct rows. The saveOrCreate helpers look up an
 * existing row for the signed-in buyer through SessionManager, then either insert a new row or
 * refresh the seller's title and avatar id on the row they found. The list and count queries join
 * with purchase_products, so a purchase with no linked product is never listed or counted.
 * Parceling carries only the row id, and the row is reloaded on the other side.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import br.com.caltavex.app.managers.SessionManager;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Table(name = "purchases")
public class PurchaseOpened extends ParcelableModel {

	public enum PurchaseTypeEnum {
		PRODUCT,
		BUNDLE
	}

	/**
	 * Reads a single long as the row id and reloads that row; if no row has that id, executeSingle
	 * yields null.
	 */
	public static final Parcelable.Creator<PurchaseOpened> CREATOR = new Parcelable.Creator<PurchaseOpened>() {
		@Override
		public PurchaseOpened createFromParcel(Parcel source) {
			return PurchaseOpened.load(PurchaseOpened.class, source.readLong());
		}

		@Override
		public PurchaseOpened[] newArray(int size) {
			return new PurchaseOpened[size];
		}
	};

	@Column(index = true, name = "seller_id")
	public Long sellerId;

	@Column(index = true, name = "buyer_id")
	public Long buyerId;

	@Column
	public PurchaseTypeEnum type;

	@Column(name = "bundle_id")
	public Long bundleId;

	@Column(name = "bundle_expired_at")
	public Date bundleExpiredAt;

	@Column(name = "seller_title")
	public String sellerTitle;

	@Column(name = "seller_cloudinary_public_id")
	public String sellerCloudinaryPublicId;

	@Override
	public int describeContents() {
		return 0;
	}

	public boolean isBundle() {
		return type == PurchaseTypeEnum.BUNDLE;
	}

	public boolean hasValidBundleId() {
		// True only for a positive bundle id whose expiry lies after the device clock's current
		// time; a null id or null date counts as invalid.
		return bundleId != null && bundleId > 0 && bundleExpiredAt != null && bundleExpiredAt.getTime() > System.currentTimeMillis();
	}

	/**
	 * A null unit leaves the row untouched and unsaved.
	 */
	public void saveBundleInfo(BundleUnit bundleUnit) {
		if (bundleUnit != null) {
			this.bundleId = bundleUnit.id;
			this.bundleExpiredAt = bundleUnit.expiresAt;
			this.save();
		}
	}

	@NonNull
	public static PurchaseOpened create(PurchaseTypeEnum type, User buyer, User seller) {
		PurchaseOpened purchaseOpened = new PurchaseOpened();
		purchaseOpened.type = type;
		purchaseOpened.buyerId = buyer.id;
		purchaseOpened.sellerId = seller.id;

		return purchaseOpened;
	}

	/**
	 * When no row was found, a new one is built from the ids and type only, so seller title and
	 * avatar id stay empty. A found row keeps its ids and type and only gets the seller's current
	 * title, plus the avatar id when the seller has an avatar. Both paths save the row before
	 * returning it.
	 */
	public static PurchaseOpened saveOrCreate(PurchaseOpened purchaseOpened, PurchaseTypeEnum type, User buyer, User seller) {
		if (purchaseOpened == null) {
			purchaseOpened = create(type, buyer, seller);
		} else {
			purchaseOpened.sellerTitle = seller.title;

			if (seller.avatar != null) {
				purchaseOpened.sellerCloudinaryPublicId = seller.avatar.cloudinaryPublicId;
			}
		}

		purchaseOpened.save();
		return purchaseOpened;
	}

	/**
	 * Reuses the bundle row for the current buyer and this seller if one exists; returns null when
	 * no buyer is signed in or seller is null.
	 */
	public static PurchaseOpened saveOrCreateBundle(User seller) {
		PurchaseOpened purchaseOpened = null;
		User buyer = SessionManager.getCurrentUser();

		if ((buyer != null) && (seller != null)) {
			purchaseOpened = getBundle(seller);
			purchaseOpened = saveOrCreate(purchaseOpened, PurchaseTypeEnum.BUNDLE, buyer, seller);
		}

		return purchaseOpened;
	}

	/**
	 * product.user must be set, since its id is read for the lookup. Returns null when no buyer is
	 * signed in or product is null.
	 */
	public static PurchaseOpened saveOrCreateProduct(Product product) {
		PurchaseOpened purchaseOpened = null;
		final User buyer = SessionManager.getCurrentUser();

		if ((buyer != null) && (product != null)) {
			final User seller = product.user;
			purchaseOpened = getProduct(seller.id, buyer.id, product.id);
			purchaseOpened = saveOrCreate(purchaseOpened, PurchaseTypeEnum.PRODUCT, buyer, seller);
		}

		return purchaseOpened;
	}

	public static PurchaseOpened getBundle(User seller) {
		PurchaseOpened purchaseOpened = null;
		User buyer = SessionManager.getCurrentUser();

		if ((buyer != null) && (seller != null)) {
			purchaseOpened = new Select().from(PurchaseOpened.class)
					.where("seller_id = ?", seller.id)
					.and("buyer_id = ?", buyer.id)
					.and("type = ?", PurchaseTypeEnum.BUNDLE.toString())
					.executeSingle();
		}

		return purchaseOpened;
	}

	/**
	 * Shared base for listing: one row per purchase (groupBy), only purchases with at least one
	 * linked product, newest id first.
	 */
	private static From getAllSQL(Long buyerId) {
		return new Select().from(PurchaseOpened.class)
				   .where("buyer_id = ?", buyerId)
				   .innerJoin(PurchaseProduct.class).on("purchases.Id == purchase_products.purchase_opened_id")
				   .groupBy("purchases.Id")
				   .orderBy("purchases.Id desc");
	}

	/**
	 * Unlike getProduct, this ignores the seller and matches any PRODUCT purchase of the current
	 * buyer that contains the product. The type column is compared with the enum's name text.
	 */
	public static PurchaseOpened getByProduct(Product product) {
		PurchaseOpened purchase = null;
		User buyer = SessionManager.getCurrentUser();

		if ((buyer != null) && (product != null)) {
			purchase = new Select().from(PurchaseOpened.class)
					.innerJoin(PurchaseProduct.class).on("purchases.Id == purchase_products.purchase_opened_id")
					.and("buyer_id = ?", buyer.id)
					.and("purchase_products.product_id = ?", product.id)
					.and("type = ?", PurchaseTypeEnum.PRODUCT.toString())
					.executeSingle();
		}

		return purchase;
	}

	public static ArrayList<PurchaseOpened> getAllUntilCurrentPage(int page) {
		// Loads pages 1 through page in one query: page 3 becomes getAll(1, 30), the first 30
		// rows.
		return getAll(1, page * 10);
	}

	public static ArrayList<PurchaseOpened> getAll(int page) {
		return getAll(page, 10);
	}

	/**
	 * Pages are 1-based: offset = (page - 1) * pageSize, so page 3 with size 10 skips 20 rows and
	 * returns rows 21 to 30. Returns null, not an empty list, when no buyer is signed in.
	 */
	public static ArrayList<PurchaseOpened> getAll(int page, int pageSize) {
		ArrayList<PurchaseOpened> result = null;
		User buyer = SessionManager.getCurrentUser();

		if (buyer != null) {
			int offset = page * pageSize - pageSize;
			List<PurchaseOpened> purchasesOpened = getAllSQL(buyer.id).offset(offset).limit(pageSize).execute();
			result = new ArrayList<>(purchasesOpened);
		}

		return result;
	}

	public static PurchaseOpened getProduct(Long sellerId, Long buyerId, Long productId) {
		return new Select().from(PurchaseOpened.class)
				.innerJoin(PurchaseProduct.class).on("purchases.Id == purchase_products.purchase_opened_id")
				.where("purchase_products.product_id = ?", productId)
				.and("seller_id = ?", sellerId)
				.and("buyer_id = ?", buyerId)
				.and("type = ?", PurchaseTypeEnum.PRODUCT.toString())
				.executeSingle();
	}

	/**
	 * Returns null rather than an empty list when the purchase has no linked rows.
	 */
	public ArrayList<PurchaseProduct> getProducts() {
		ArrayList<PurchaseProduct> products = null;
		List<PurchaseProduct> manyProducts = getMany(PurchaseProduct.class, "purchase_opened_id");

		if ((manyProducts != null) && (manyProducts.size() > 0)) {
			products = new ArrayList<>(manyProducts);
		}

		return products;
	}

	/**
	 * Counts the same set that getAllSQL lists, distinct purchases of the current buyer with at
	 * least one product, so it matches the total of the paged lists. Returns 0 when no buyer is
	 * signed in.
	 */
	public static int getCounter() {
		int counter = 0;
		User buyer = SessionManager.getCurrentUser();

		if (buyer != null) {
			String query = "SELECT COUNT(distinct purchases.id) as total FROM purchases" +
					" INNER JOIN purchase_products on purchases.Id = purchase_products.purchase_opened_id" +
					" WHERE purchases.buyer_id = ?";

			counter = SQLiteUtils.intQuery(query, new String[]{String.valueOf(buyer.id)});
		}

		return counter;
	}

}
