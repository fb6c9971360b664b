/*
 * Cloudinary upload credentials as Gson maps them from the cloud_name, api_key, timestamp and
 * signature keys.
 */
package br.com.caltavex.app.models;

import com.google.gson.annotations.SerializedName;

public class CloudinarySignature {

    @SerializedName("cloud_name")
    public String name;

    @SerializedName("api_key")
    public String key;

    public long timestamp;
    public String signature;

}
