/*
 * Maps a product's listing status to the JSON strings Gson reads and writes, through each
 * constant's SerializedName.
 */
package br.com.caltavex.app.models;

import com.google.gson.annotations.SerializedName;

public enum ProductStatus {
	@SerializedName("available")
	Active,

	@SerializedName("disable")
	Inactive,

	@SerializedName("disable_until")
	InactiveByDays
}
