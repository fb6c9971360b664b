/*
 * Sign-up request body serialized by Gson. The SerializedName fields use snake_case keys, and the
 * rest keep their Java names.
 */
package br.com.caltavex.app.models;

import com.google.gson.annotations.SerializedName;

public class NewUser {

    public String name;
    public String gender;
    public String email;
    public String password;

    @SerializedName(value = "password_confirmation")
    public String passwordConfirmation;

    @SerializedName(value = "agree_newsletter")
    public boolean agreeNewsletter;

}
