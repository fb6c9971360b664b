/*
 * Public-field holder for address parts, with no logic or validation.
 */
package br.com.caltavex.app.models;

public class AddressByZipcode {
    public String kind;
    public String street;
    public String city;
    public String neighborhood;
    public String uf;
}
