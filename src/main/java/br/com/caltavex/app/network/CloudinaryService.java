package br.com.caltavex.app.network;

import br.com.caltavex.app.models.CloudinaryUploadResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Cloudinary's upload API, relative to https://api.cloudinary.com/v1_1/, or in the Development
 * environment to the Development server's /cloudinary_api/ (ApiClient). Uploads are signed: the
 * cloud name, api key, timestamp and signature all come from the app's API (CloudinarySignature).
 * The text parts are plain RequestBody values, because the Gson converter would write a String
 * part with JSON quotes.
 */
public interface CloudinaryService {

  @Multipart
  @POST("{cloud_name}/image/upload")
  Call<CloudinaryUploadResponse> uploadImage(@Path("cloud_name") String cloudName,
                                             @Part MultipartBody.Part file,
                                             @Part("api_key") RequestBody apiKey,
                                             @Part("timestamp") RequestBody timestamp,
                                             @Part("signature") RequestBody signature);

}
