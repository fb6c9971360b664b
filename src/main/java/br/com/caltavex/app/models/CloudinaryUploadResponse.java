/*
 * Reads the public_id, version and url fields of a Cloudinary upload reply through Gson.
 */
package br.com.caltavex.app.models;

import com.google.gson.annotations.SerializedName;

public class CloudinaryUploadResponse {

    @SerializedName("public_id")
    public String publicId;

    public long version;
    public String url;

}
