/*
 * Lists the product lifecycle states; Gson maps each constant to and from the lowercase JSON
 * string in its SerializedName.
 */
package br.com.caltavex.app.models;

import com.google.gson.annotations.SerializedName;

public enum ProductState {

	@SerializedName("available")
	Available,

	@SerializedName("reserved")
	Reserved,

	@SerializedName("purchasing")
	Purchasing,

	@SerializedName("sold")
	Sold,

	@SerializedName("disabled")
	Disabled
}
