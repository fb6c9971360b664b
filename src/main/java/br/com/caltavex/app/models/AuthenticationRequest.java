/*
 * Gson body for a login, either by email and password or by a Facebook user, carrying device
 * identifiers. The constructors chain, so each one adds fields on top of the previous one.
 */
package br.com.caltavex.app.models;

import br.com.caltavex.app.utils.DeviceUtils;
import br.com.caltavex.app.utils.ViewUtils;

import com.google.gson.annotations.SerializedName;

public class AuthenticationRequest {

    String email;
    String password;

    @SerializedName("facebook_user")
    FacebookUser facebookUser;

    @SerializedName("device_name")
    String deviceName;

    @SerializedName("device_uuid")
    String deviceUUID;

    @SerializedName("device_token")
    String deviceToken;

    public AuthenticationRequest() {
        // Every constructor reaches this one, so deviceToken is always set from
        // DeviceUtils.getUuid.
        this.deviceToken = DeviceUtils.getUuid(ViewUtils.getContext());
    }

    public AuthenticationRequest(FacebookUser user) {
        this();
        this.deviceName = DeviceUtils.getDeviceName();
        facebookUser = user;
    }

    public AuthenticationRequest(String email, String password, FacebookUser facebookUser) {
        this(facebookUser);
        // The device UUID is derived from the email, so only this constructor sets it.
        this.deviceUUID = DeviceUtils.getDeviceUUID(email);
        this.email = email;
        this.password = password;
    }

    public String getDeviceUUID() {
        return this.deviceUUID;
    }



}
