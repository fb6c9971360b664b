/*
 * Gson-mapped password change fields; the nested request wraps them under a "user" key for the
 * request body.
 */
package br.com.caltavex.app.models;

import com.google.gson.annotations.SerializedName;

public class ChangePassword {

    @SerializedName("current_password")
    public String currentPassword;

    public String password;

    @SerializedName("password_confirmation")
    public String confirmPassword;

    public static class ChangePasswordRequest {

        @SerializedName("user")
        public ChangePassword changePassword = new ChangePassword();

    }
}
