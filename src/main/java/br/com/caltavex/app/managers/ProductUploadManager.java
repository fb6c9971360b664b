/*
 * Uploads a new product: the base ImageUploadManager handles the images, each finished image's
 * Photo is added to the product's photosAttributes, and uploadInfo posts the product under a
 * product key.
 */
package br.com.caltavex.app.managers;

import br.com.caltavex.app.models.Photo;
import br.com.caltavex.app.models.ProductUpload;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;

import com.google.gson.annotations.SerializedName;

public class ProductUploadManager extends ImageUploadManager<Void> {

    ProductUpload productUpload;

    public ProductUploadManager() {
        productUpload = new ProductUpload();
    }

    public ProductUpload getProduct() {
        return productUpload;
    }

    @Override
    public void upload() {
        // Cleared before the base upload so a repeated upload does not keep Photos from an earlier
        // attempt.
        productUpload.photosAttributes.clear();
        super.upload();
    }

    @Override
    protected void finishedUploadImage(Photo image) {
        productUpload.photosAttributes.add(image);
    }

    @Override
    protected void uploadInfo(CallbackApi<Void> uploadHandler) {
        ApiClient.getApi().uploadProduct(new Request(productUpload)).enqueue(uploadHandler);
    }

    /**
     * Request body that Gson sends with the product under the key product.
     */
    public static class Request{

        @SerializedName("product")
        ProductUpload product;

        public Request(ProductUpload upload) {
            product = upload;
        }
    }

}
