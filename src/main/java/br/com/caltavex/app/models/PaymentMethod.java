/*
 * Payment options that Gson maps from two-letter API codes. getResName gives the string resource
 * used as each option's label.
 */
package br.com.caltavex.app.models;

import br.com.caltavex.app.R;

import com.google.gson.annotations.SerializedName;

public enum PaymentMethod {
	
	@SerializedName(value = "BS")
	BankSlip,
	
	@SerializedName(value = "CC")
	CreditCard,

    @SerializedName(value = "BP")
    Ticket_BaproPagos,

    @SerializedName(value = "CV")
    Ticket_CargaVirtual,

    @SerializedName(value = "RP")
    Ticket_RapiPago,

    @SerializedName(value = "PF")
    Ticket_PagoFacil;

    /**
     * BankSlip and the four Ticket variants share the bank-slip label, and CreditCard has its own.
     * -1 means no label. Each of the six current constants has a case, so -1 only appears for a
     * constant added without one, and callers should check for it before resolving the resource.
     */
    public int getResName() {
        int resName;
        switch (this) {
            case BankSlip:
            case Ticket_BaproPagos:
            case Ticket_CargaVirtual:
            case Ticket_RapiPago:
            case Ticket_PagoFacil: {
                resName = R.string.payment_bankSlip;
                break;
            }
            case CreditCard: {
                resName = R.string.payment_creditCard;
                break;
            }
            default: {
                resName = -1;
                break;
            }
        }
        return resName;
    }
}
