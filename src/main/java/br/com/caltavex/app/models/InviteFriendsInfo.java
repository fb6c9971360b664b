package br.com.caltavex.app.models;

/**
 * Holds three integer counts, guest, sale and purchase, as plain fields.
 */
public class InviteFriendsInfo {

    public int guest;
    public int sale;
    public int purchase;

}
