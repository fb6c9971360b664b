/*
 * Sends an edited product: local images are uploaded through ImageUploadManager, existing photos
 * are kept, and the collected photos go out in photosAttributes with the edit request, together
 * with the state action and days. setPhotos and setProduct must be called before upload; setState
 * and setDays are optional. uploadImage walks the photos by position, either adding an existing
 * Photo directly or uploading the next local file, and finishedUploadImage stores the returned
 * Photo and moves on to the next file.
 */
package br.com.caltavex.app.managers;

import br.com.caltavex.app.models.Photo;
import br.com.caltavex.app.models.PhotoOrImagePath;
import br.com.caltavex.app.models.ProductStatus;
import br.com.caltavex.app.models.ShippingType;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;

public class ProductEditionManager extends ImageUploadManager<Void> {

    /**
     * Existing photos and local image paths together, in display order.
     */
    ArrayList<PhotoOrImagePath> photos;
    /**
     * Index into images of the next local file; it advances only when a local upload finishes,
     * while the photo position advances for every entry.
     */
    int imageUploadPosition;
    EditProduct editProduct;
    ProductStatus state;
    /**
     * Boxed, so it stays null when setDays is never called.
     */
    Integer days;

    public void setPhotos(ArrayList<PhotoOrImagePath> photos) {

        // Starts at 1 and each local file's length in bytes is added, so a list with no local
        // images still has a non-zero total.
        this.totalSize = 1;
        this.sizeTransferred = 0;
        this.photos = photos;
        this.imageUploadPosition = 0;
        this.images = new ArrayList<>();

        File file;
        if ( photos != null ) {
            // Only entries with an image path are added to images; null entries are skipped here.
            for (PhotoOrImagePath photo : photos) {
                if (photo != null && photo.isImagePath() ) {
                    file = new File(photo.imagePath);
                    images.add(file);
                    totalSize += file.length();
                }
            }
        }
    }

    @Override
    public void upload() {
        this.sizeTransferred = 0;
        this.imageUploadPosition = 0;
        // Cleared so a repeated upload does not add the photos of an earlier attempt a second
        // time.
        editProduct.photosAttributes.clear();
        this.lastImagePositionSent = -1;
        this.cancelled = false;

        // With no local files the walk starts at once and only adds existing photos; otherwise the
        // base class's upload authentication step runs first.
        if ( images == null || images.isEmpty() )
            uploadImage(0);
        else
            cloudinaryUploadAuthentication();
    }

    public void setProduct(EditProduct product) {
        this.editProduct = product;
    }

    public void setState(ProductStatus stateAction) {
        this.state = stateAction;
    }

    public void setDays(int days) {
        this.days = days;
    }

    @Override
    protected void uploadImage(int position) {

        if ( cancelled ) return;

        // Past the last photo, the base class's no-argument uploadInfo sends the request.
        if ( position >= photos.size() ) {

            uploadInfo();

        } else {

            PhotoOrImagePath photoOrImage = photos.get(position);
            if ( photoOrImage.isImagePath() ) {
                // Example: for photos [existing A, local B, existing C, local D], position 1
                // uploads images[0] and position 3 uploads images[1], because imageUploadPosition
                // counts only local files.
                uploadImageToCloudinary(position,images.get(imageUploadPosition));
            } else {
                // An existing photo takes its list position as its order, then the walk continues
                // at once with the next position.
                photoOrImage.photo.position = position;
                editProduct.photosAttributes.add(photoOrImage.photo);
                uploadImage(position + 1);
            }
        }
    }

    @Override
    protected void finishedUploadImage(Photo photo) {
        editProduct.photosAttributes.add(photo);
        imageUploadPosition++;
    }

    @Override
    public void uploadInfo(CallbackApi<Void> handle) {
        // editProduct.id is unboxed here, so the product given to setProduct must have an id.
        ApiClient.getApi().editProduct(editProduct.id.longValue(), new Request(editProduct,state,days)).enqueue(handle);
    }

    public EditProduct getEditProduct() {
        return this.editProduct;
    }

    /**
     * Request body that Gson sends with the keys product, state_action and days.
     */
    public static class Request {
        @SerializedName("product") public EditProduct product;
        @SerializedName("state_action") public ProductStatus state;
        public Integer days;

        public Request(EditProduct product, ProductStatus state, Integer days) {
            this.product = product;
            this.state = state;
            this.days = days;
        }
    }

    public static class EditProduct {
        public Long id;
        public String title;
        public String description;
        @SerializedName("category_id") public long categoryId;
        @SerializedName("category_slug") public String categorySlug;
        @SerializedName("product_size_id") public long sizeId;
        public String size;
        public float price;
        @SerializedName("quantity") public int amount;
        public float weight;
        public String brand;
        @SerializedName("shipping_insurance") public boolean shippingInsurance;
        public ArrayList<String> colors;
        public boolean used;
        @SerializedName("shipping_type") public ShippingType shippingType;
        /**
         * Refilled by each upload; 5 is only the initial capacity.
         */
        @SerializedName("photos_attributes") public ArrayList<Photo> photosAttributes = new ArrayList<>(5);
    }
}
