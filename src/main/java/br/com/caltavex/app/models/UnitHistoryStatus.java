/*
 * Lists the history statuses, and Gson maps each JSON string to its constant. UnitHistory parcels
 * the ordinal, so reordering the constants changes what parcelled entries decode to.
 */
package br.com.caltavex.app.models;

import com.google.gson.annotations.SerializedName;

public enum UnitHistoryStatus {

    @SerializedName("analyzing")
    Analyzing,
    @SerializedName("waiting_shipment")
    WaitingShipment,
    @SerializedName("waiting_hand_deliver")
    WaitingHandDeliver,
    @SerializedName("authorized")
    Authorized,
    @SerializedName("posted")
    Posted,
    @SerializedName("forwarded")
    Forwarded,
    @SerializedName("out_for_delivery")
    OutForDelivery,
    @SerializedName("delivered")
    Delivered,
    @SerializedName("refunded_or_reversed")
    RefundedOrReversed,
    @SerializedName("finalizer")
    Finalizer
}
