/*
 * Wrappers over ApiClient that turn product options and likes on or off and enqueue the call with
 * the given callback. notification and follow share requestOption, which enables an option with an
 * empty third argument or disables it. like passes the listing stamp's qid, sref and ref, or nulls
 * when there is no stamp. formatDiscount builds a discount label.
 */
package br.com.caltavex.app.managers;

import br.com.caltavex.app.base.models.ListingStamp;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;

public class ProductManager {

    public static void requestOption(long id, String option, boolean start, CallbackApi<Void> handle){
        if ( start )
            ApiClient.getApi().enableProductOption(id,option, "").enqueue(handle);
        else
            ApiClient.getApi().disableProductOption(id,option).enqueue(handle);
    }

    public static void like(long id, boolean start, ListingStamp listingStamp, CallbackApi<Void> handle){
        if ( start )
            ApiClient.getApi().likeProduct(id,
                    listingStamp == null ? null : listingStamp.qid,
                    listingStamp == null ? null : listingStamp.sref,
                    listingStamp == null ? null : listingStamp.ref).enqueue(handle);
        else
            ApiClient.getApi().dislikeProduct(id,
                    listingStamp == null ? null : listingStamp.qid,
                    listingStamp == null ? null : listingStamp.sref,
                    listingStamp == null ? null : listingStamp.ref).enqueue(handle);
    }

    public static void notification(long id, boolean start, CallbackApi<Void> handle) {
        requestOption(id, "notification", start, handle);
    }

    public static void follow(long id, boolean start, CallbackApi<Void> handle) {
        requestOption(id, "follow", start, handle);
    }

    /**
     * Example: 15 gives "- 15%"; the percent sign is added outside the format string so it needs
     * no escaping.
     */
    public static String formatDiscount(int discountSize) {
        return String.format("- %d", discountSize) + "%";
    }
}
