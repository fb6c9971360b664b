/*
 * Holds the two follow flags that Gson reads from the user_follows and follow_allowed keys.
 */
package br.com.caltavex.app.models;

import com.google.gson.annotations.SerializedName;

public class QueryResponse {

    @SerializedName("user_follows")
	public boolean userFollows;

    @SerializedName("follow_allowed")
	public boolean followAllowed;

}
