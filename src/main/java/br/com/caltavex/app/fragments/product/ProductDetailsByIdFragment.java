/*
 * Loads one product's details by numeric id and opens screens that show them. requestDetails reads
 * the id from the fragment arguments and sends it with the optional listing stamp's qid, sref and
 * ref. A complete response fills the inherited product, details and category id, then marks the
 * adapter loaded and rebuilds the options menu. Static helpers build an intent that hosts this
 * fragment in a transparent-toolbar activity and start it either for a result or as a plain
 * launch.
 */
package br.com.caltavex.app.fragments.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.FragmentToolbarTransparentActivity;
import br.com.caltavex.app.base.models.ListingStamp;
import br.com.caltavex.app.models.ProductAndDetails;
import br.com.caltavex.app.models.deepLink.DeepLink;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.adapters.ProductDetailsAdapter;

import retrofit2.Response;

public class ProductDetailsByIdFragment extends ProductsDetailsFragment {

    @Override
    public void requestDetails() {
        // Stays -1 when the fragment has no arguments or the key is absent, and the request is
        // still sent with -1.
        long productId = -1;
        if (getArguments() != null) {
            productId = getArgs().getLong("product_id", -1);
        }
        // Each stamp field falls back to null on its own when no stamp is set, so a request
        // without a stamp carries three nulls.
        apiRequestsManager.startRequest(ApiClient.getApi().productDetailsWithProduct(productId,
                        listingStampForDetailedProduct == null ? null : listingStampForDetailedProduct.qid,
                        listingStampForDetailedProduct == null ? null : listingStampForDetailedProduct.sref,
                        listingStampForDetailedProduct == null ? null : listingStampForDetailedProduct.ref),
                new CallbackApi<ProductAndDetails>() {
                    @Override
                    public void success(ProductAndDetails productAndData, Response response) {
                        super.success(productAndData, response);
                        // A response that arrives after the fragment has left its activity, or
                        // before the adapter exists, is dropped.
                        if (getBaseActivity() != null && adapter != null) {
                            if (productAndData != null && productAndData.product != null && productAndData.productDetails != null) {
                                // The category id comes from the server response, replacing
                                // whatever params held before.
                                ProductDetailsByIdFragment.this.params.categoryId = productAndData.product.categoryId;
                                ProductDetailsByIdFragment.this.product = productAndData.product;
                                ProductDetailsByIdFragment.this.productDetails = productAndData.productDetails;
                                ((ProductDetailsAdapter) adapter).setIsLoadedProduct(true);
                                // Rebuilds the options menu because menu items depend on the
                                // product that has just arrived.
                                getActivity().invalidateOptionsMenu();
                            } else {
                                // A response missing the product or its details is handled like a
                                // network error, so onDetailsFailed must accept a null error.
                                failure(null);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                        onDetailsFailed(error);
                    }
                });
    }

    /**
     * Starts the screen for a result with request code 148 and no listing stamp; unlike the
     * Context overloads it does not check for null.
     */
    public static void openWithProductId(BaseActivity baseActivity, Long productId) {
        final Intent intent = getIntent(baseActivity, productId, null);
        baseActivity.startActivityForResult(intent, 148);
    }

    public static void openWithProductId(Context context, Long productId) {
        openWithProductId(context, productId, null);
    }

    /**
     * A null context does nothing, and the screen starts without asking for a result.
     */
    public static void openWithProductId(Context context, Long productId, ListingStamp listingStamp) {
        if (context != null) {
            final Intent intent = getIntent(context, productId, listingStamp);
            context.startActivity(intent);
        }
    }

    private static Intent getIntent(Context context, Long productId, ListingStamp listingStamp) {
        final Intent intent = FragmentToolbarTransparentActivity.newIntent(context, ProductDetailsByIdFragment.class);
        // The id goes both into the "product_id" extra read by requestDetails and into the
        // parent's own parameters through addParams.
        intent.putExtra("product_id", productId);
        final Bundle bundle = new Bundle();
        ProductsDetailsFragment.addParams(bundle, productId, null);
        intent.putExtras(bundle);
        if (listingStamp != null) {
            intent.putExtra("stamp", listingStamp);
        }
        return intent;
    }

    public static void openWithDeepLink(final BaseActivity baseActivity, DeepLink deepLink) {
        // Reads the "product_id" deep-link parameter and opens the screen for a result like a
        // normal tap.
        Long productId = ViewUtils.parseLong(deepLink.params.get("product_id"));
        openWithProductId(baseActivity, productId);
    }
}
