package br.com.caltavex.app.managers;

import br.com.caltavex.app.base.models.ListingStamp;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.TrackingManager;

import retrofit2.Response;

/**
 * Likes and unlikes products for the signed-in user.
 */
public class LikeProductManager {

    /**
     * Likes the product if the current user has not liked it yet, otherwise unlikes it. Only when
     * the server accepts does the product change (its like list, so isLiked and the like count
     * follow), the like is tracked and a LikeChangedEvent is posted; then callback gets the
     * result. A failure leaves the product as it was and goes to callback.
     */
    public static void toggleLikeProduct(final Product product, ListingStamp listingStamp, final CallbackApi<Void> callback) {
        final boolean like = !product.isLiked();

        // The review header is left to callback, which checks it in its own success.
        ProductManager.like(product.id, like, listingStamp, new CallbackApi<Void>(false) {
            @Override
            public void success(Void result, Response response) {
                super.success(result, response);

                product.toggleLiked();

                if (like) {
                    TrackingManager.sendLike(product);
                } else {
                    TrackingManager.sendUnlike(product);
                }

                EventsManager.post(new LikeChangedEvent(product));

                callback.success(result, response);
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);

                callback.failure(error);
            }
        });
    }

    /**
     * Posted on the event bus after a like or unlike went through. product is the changed
     * instance.
     */
    public static class LikeChangedEvent {
        public final Product product;

        public LikeChangedEvent(Product product) {
            this.product = product;
        }

        /**
         * Whether the event is about the given product (same server id).
         */
        public boolean isSame(Product other) {
            return product.isSame(other);
        }
    }
}
