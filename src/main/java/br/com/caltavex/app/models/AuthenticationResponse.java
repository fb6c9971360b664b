/*
 * Gson model of the login reply: an auth token and an encrypted email.
 */
package br.com.caltavex.app.models;

import com.google.gson.annotations.SerializedName;

public class AuthenticationResponse {
	
	@SerializedName("auth_token")
	public String authToken;
	
	@SerializedName("encrypted_email")
	public String encryptedEmail;

}
