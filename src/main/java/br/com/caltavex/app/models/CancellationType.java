/*
 * Cancellation kinds, each mapped by Gson to the JSON value in its SerializedName.
 */
package br.com.caltavex.app.models;

import com.google.gson.annotations.SerializedName;

public enum CancellationType {

    @SerializedName("via_ticket") ViaTicket,
    @SerializedName("via_api") ViaApi,
    @SerializedName("none") None

}
