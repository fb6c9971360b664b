/*
 * Models a promotion campaign with its banners, sample products, validity window and discount,
 * read from Gson JSON and passed between components as a Parcelable. getExpireText turns the time
 * left until expireAt into a short Portuguese label, and isSame compares two promotions by slug.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them, with a
 * presence byte before each date.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Promotion implements Parcelable {

	public String slug;

	public String title;

	public Photo banner;

	@SerializedName("sample_products")
	public List<Product> sampleProducts;

	@SerializedName("banner_ids")
	public Banners banners;

	@SerializedName("start_at")
	public Date startAt;

	@SerializedName("expire_at")
	public Date expireAt;

	@SerializedName("discount_percentage")
	public int discountPercentage;

	public Promotion() {
		super();
	}

	protected Promotion(Parcel in) {
		banner = in.readParcelable(Photo.class.getClassLoader());
		slug = in.readString();
		title = in.readString();
		if (in.readByte() == 1) {
			startAt = new Date(in.readLong());
		}
		if (in.readByte() == 1) {
			expireAt = new Date(in.readLong());
		}
		banners = in.readParcelable(Banners.class.getClassLoader());
		discountPercentage = in.readInt();
		// writeTypedList delegates to each element, so Product.CREATOR must match how Product
		// writes itself.
		sampleProducts = in.createTypedArrayList(Product.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(banner, flags);
		dest.writeString(slug);
		dest.writeString(title);
		dest.writeByte((byte) (startAt != null ? 1 : 0));
		if (startAt != null) {
			dest.writeLong(startAt.getTime());
		}
		dest.writeByte((byte) (expireAt != null ? 1 : 0));
		if (expireAt != null) {
			dest.writeLong(expireAt.getTime());
		}
		dest.writeParcelable(banners, flags);
		dest.writeInt(discountPercentage);
		dest.writeTypedList(sampleProducts);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getExpireText() {
		// Returns null when there is no end date and "" once the end date has passed.
		if (expireAt == null) {
			return null;
		}

		// Integer division rounds down at each step. With 90 minutes left: 5400 seconds, 90
		// minutes, 1 hour, giving "1 hora". With 3 days and 2 hours left: 74 hours, 3 days, giving
		// "3 dias".
		long seconds = (expireAt.getTime() - System.currentTimeMillis()) / 1000;

		if (seconds < 0) {
			return "";
		}

		if (seconds < 60) {
			return String.format("%d segundos", seconds);
		}

		long minutes = seconds / 60;

		if (minutes == 1) {
			return "1 minuto";
		}

		if (minutes < 60) {
			return String.format("%d minutos", minutes);
		}

		long hours = minutes / 60;

		if (hours == 1) {
			return "1 hora";
		}

		if (hours < 24) {
			return String.format("%d horas", hours);
		}

		long days = hours / 24;

		if (days == 1) {
			return "1 dia";
		}

		if (days < 30) {
			return String.format("%d dias", days);
		}

		// From 30 days on, the label is the expiry date itself in day/month/year form.
		final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

		return String.format("%s", format.format(expireAt));
	}

	/**
	 * False when either slug is null, so two promotions without slugs never count as the same.
	 */
	public boolean isSame(Promotion that) {
		return that != null && slug != null && that.slug != null && that.slug.equals(slug);
	}

	/**
	 * Holds the three banner images read from the banner_ids JSON object. It has no no-argument
	 * constructor; the one shown reads a Parcel.
	 */
	public static class Banners implements Parcelable {

		@SerializedName("banner_card_cloudinary_id")
		public Photo bannerCard;

		@SerializedName("banner_header_mobile_2x_cloudinary_id")
		public Photo bannerHeader;

		@SerializedName("banner_product_mobile_cloudinary_id")
		public Photo bannerProduct;

		protected Banners(Parcel in) {
			bannerCard = in.readParcelable(Photo.class.getClassLoader());
			bannerHeader = in.readParcelable(Photo.class.getClassLoader());
			bannerProduct = in.readParcelable(Photo.class.getClassLoader());
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeParcelable(bannerCard, flags);
			dest.writeParcelable(bannerHeader, flags);
			dest.writeParcelable(bannerProduct, flags);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Creator<Banners> CREATOR = new Creator<Banners>() {
			@Override
			public Banners createFromParcel(Parcel in) {
				return new Banners(in);
			}
	
			@Override
			public Banners[] newArray(int size) {
				return new Banners[size];
			}
		};
	}

	public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
		@Override
		public Promotion createFromParcel(Parcel in) {
			return new Promotion(in);
		}

		@Override
		public Promotion[] newArray(int size) {
			return new Promotion[size];
		}
	};
}
