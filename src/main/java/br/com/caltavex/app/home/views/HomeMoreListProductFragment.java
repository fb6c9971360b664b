package br.com.caltavex.app.home.views;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.fragments.ListProductFragment;
import br.com.caltavex.app.home.models.HomeItem;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.pagination.ProductPaginationCallback;

/**
 * Pages the full product list behind one home section's more URL. openWith stores the item and the
 * URL under "home_item_type" and "url", and onCreate reads them back. The title comes from the
 * item, and each page is requested from the URL with the listing stamp's qid when a stamp exists.
 */
public class HomeMoreListProductFragment extends ListProductFragment {

    HomeItem homeItem;
    String moreUrl;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

        if ( getArguments() != null ) {
            homeItem = (HomeItem)getArguments().getSerializable("home_item_type");
            moreUrl = getArguments().getString("url");
        }
    }

    @Override
    protected int getTitle() {
        return HomeItem.getResTitle(homeItem);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_list_product_news;
    }

    @Override
    public ProductPaginationCallback onCreatePaginationCallback() {
        return new ProductPaginationCallback(this) {
            @Override
            protected void performRequest( int page ) {
                ApiClient.getListingApi().getMoreProducts(moreUrl, page,
                        listingStamp == null ? null : listingStamp.qid).enqueue(this);
            }
        };
    }


    /**
     * Returns without opening anything when the context or item is null, or the URL is empty.
     */
    public static void openWith(Context context, HomeItem homeItem, String moreUrl) {

        if ( context == null || homeItem == null || TextUtils.isEmpty(moreUrl) ) return;

        Bundle b = new Bundle(2);
        b.putSerializable("home_item_type", homeItem);
        b.putString("url", moreUrl);

        FragmentActivity.openWith(context, HomeMoreListProductFragment.class, b);
    }

}
