/*
 * Gson model of an app install record for a user, with the install's UTM campaign fields. Request
 * wraps one under the "app_install" key.
 */
package br.com.caltavex.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppInstall {
    public Long id;

    @SerializedName("user_id")
    public Long userId;

    /**
     * Defaults to "Android", so a new record carries the platform without being set.
     */
    @SerializedName("device_type")
    public String deviceType = "Android";

    @SerializedName("install_utm_source")
    public String installUtmSource;

    @SerializedName("install_utm_content")
    public String installUtmContent;

    @SerializedName("install_utm_term")
    public String installUtmTerm;

    @SerializedName("install_utm_medium")
    public String installUtmMedium;

    @SerializedName("install_utm_campaign")
    public String installUtmCampaign;

    @Expose public boolean sent;

    public static class Request {
        public Long id;
        @SerializedName("app_install") public AppInstall appInstall;

        public Request(AppInstall appInstall) {
            // Copies the install's id to the top level only when it has one, so a new install
            // leaves id null.
            this.appInstall = appInstall;
            if (appInstall != null && appInstall.id != null)
                id = appInstall.id;
        }
    }
}
