/*
 * Lists products for one followed search or brand opened from the home screen. openWith puts the
 * term and the home item into the arguments under "item" and "home_item_type", and onCreate reads
 * them back. The same arguments are copied into the inner list fragment, which pages through the
 * term's more link. Brand-search mode is on only when the item is followed brands.
 */
package br.com.caltavex.app.home.views;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.fragments.ListProductFragment;
import br.com.caltavex.app.fragments.ListProductSearchNewsFragment;
import br.com.caltavex.app.fragments.SearchProductResultFragment;
import br.com.caltavex.app.home.models.HomeItem;
import br.com.caltavex.app.models.FollowedTerm;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.pagination.ProductPaginationCallback;

public class HomeMoreListFollowedTermFragment extends SearchProductResultFragment {

    HomeItem homeItem;
    FollowedTerm followedTerm;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

        // These keys must match the ones written in openWith.
        if ( getArguments() != null ) {
            homeItem = (HomeItem)getArguments().getSerializable("home_item_type");
            followedTerm = getArguments().getParcelable("item");
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_news;
    }

    @Override
    protected void onInit( View view ) {
        super.onInit(view);

        setTitle(R.string.home_productsSearches_more_title);
    }

    @Override
    public @NonNull ListProductFragment onCreateListProductFragment() {
        // The whole argument bundle is passed on so the inner fragment can read the followed term
        // under "item".
        return ListProductFollowedTermFragment.newInstance(getArguments());
    }

    @Override
    protected void setupSearchTerm() {
        searchTerm = followedTerm.term;
        setHeaderText(followedTerm.name);
    }

    @Override
    protected boolean isSearchNews() {
        return true;
    }

    @Override
    protected boolean isBrandSearch() {
        return homeItem == HomeItem.ProductsMyBrands ;
    }

    /**
     * Returns an empty text when no followed term was passed.
     */
    @Override
    public CharSequence getFollowText() {
        return (followedTerm != null) ? followedTerm.name : "";
    }

    /**
     * Does nothing if the context, item or term is null, so the screen never opens without its
     * arguments.
     */
    public static void openWith( Context context, HomeItem homeItem, FollowedTerm followedTerm ) {
        if ( context == null || homeItem == null || followedTerm == null ) return;

        Bundle b = new Bundle();
        b.putParcelable("item", followedTerm);
        b.putSerializable("home_item_type", homeItem);

        FragmentActivity.openWith(context, HomeMoreListFollowedTermFragment.class, b);
    }


    /**
     * Pages the products for one followed term by calling its more link with the current request
     * parameters and page number.
     */
    public static class ListProductFollowedTermFragment extends ListProductSearchNewsFragment {

        FollowedTerm followedTerm;

        @Override
        public void onCreate( @Nullable Bundle savedInstanceState ) {
            super.onCreate(savedInstanceState);

            followedTerm = getArguments().getParcelable("item");
        }

        @Override
        public ProductPaginationCallback onCreatePaginationCallback() {
            return new ProductPaginationCallback(this) {
                @Override
                protected void performRequest( int page ) {
                    // The listing stamp's qid is sent when a stamp exists, and null is sent
                    // otherwise.
                    ApiClient.getListingApi().getMoreFollowedTerm(followedTerm.more,params.getRequestParams(), page,
                            listingStamp == null ? null : listingStamp.qid).enqueue(this);
                }
            };
        }

        @Override
        public void onMoreClick() {
            // Leaves the followed-term list for a plain search on the same term.
            SearchProductResultFragment.openWithQuery(getActivity(), followedTerm.term);
        }

        public static ListProductFollowedTermFragment newInstance( Bundle bundle ) {
            ListProductFollowedTermFragment f = new ListProductFollowedTermFragment();

            if ( bundle != null ) f.getArgs().putAll(bundle);

            return f;
        }
    }
}
