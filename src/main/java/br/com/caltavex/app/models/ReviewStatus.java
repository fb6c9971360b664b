/*
 * Review result, read from or written to JSON as lowercase accepted or rejected.
 */
package br.com.caltavex.app.models;

import com.google.gson.annotations.SerializedName;

public enum ReviewStatus {
	@SerializedName("accepted")
	Accepted,
	@SerializedName("rejected")
	Rejected;
}
