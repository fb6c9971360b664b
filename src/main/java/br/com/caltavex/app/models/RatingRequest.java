/*
 * Gson request body giving a rating for a unit, sent under the keys unit_uuid and rating.
 */
package br.com.caltavex.app.models;

import com.google.gson.annotations.SerializedName;

public class RatingRequest {
	@SerializedName("unit_uuid")
	String unitUuid;
	int rating;

	public RatingRequest(String unitUuid, int rating) {
		this.unitUuid = unitUuid;
		this.rating = rating;
	}
}
