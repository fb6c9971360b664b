/*
 * States an offer can be in, from available through the voucher outcomes to disabled by the user.
 */
package br.com.caltavex.app.models;

public enum OfferState {
    Available,

    VoucherRejected,

    VoucherExpired,

    VoucherAccepted,

    VoucherCounterProposal,

    VoucherOpened,

    VoucherUsed,

    DisabledByUser

}
