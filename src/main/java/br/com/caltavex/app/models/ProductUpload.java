/*
 * Product payload for sending a listing, adding photos, size id, brand, colors, weight and
 * quantity under the JSON names the API expects. Parceling writes the entire object as one Gson
 * JSON string and CREATOR parses it back, so only fields Gson serializes survive the trip.
 */
package br.com.caltavex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductUpload extends Product {

	public ProductUpload() {
		super();
		// Starts with an empty photo list so photos can be appended at once; 5 is only the initial
		// capacity.
		photosAttributes = new ArrayList<>(5);
	}

	@SerializedName("photos_attributes")
	public ArrayList<Photo> photosAttributes;

	@SerializedName("product_size_id")
	public long sizeId;

	@SerializedName("brand")
	public String uploadBrand;

	public ArrayList<String> colors;
	public Float weight;

	@SerializedName("quantity")
	public int amount;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(new Gson().toJson(this));
	}

	public static final Parcelable.Creator<ProductUpload> CREATOR = new Parcelable.Creator<ProductUpload>() {
		public ProductUpload createFromParcel(Parcel source) {
			return new Gson().fromJson(source.readString(), ProductUpload.class);
		}

		public ProductUpload[] newArray(int size) {
			return new ProductUpload[size];
		}
	};

}
