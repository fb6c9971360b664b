/*
 * Saved card summary mapped by Gson; the main_card key maps onto isMainCard.
 */
package br.com.caltavex.app.models;

import com.google.gson.annotations.SerializedName;

public class CreditCard {

    public long id;
    public String flag;

    @SerializedName("last_digits")
    public String lastDigits;

    @SerializedName("main_card")
    public boolean isMainCard;

}
