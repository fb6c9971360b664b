/*
 * Shows a paged, vertical list of the likes on a product that arrives as the parcelable "product"
 * argument. The pagination callback requests each page from the likes endpoint with the product's
 * id. It is handed to the adapter, so the adapter can ask for more pages while the list scrolls.
 * The screen also sets a title and an empty-state message with an icon.
 */
package br.com.caltavex.app.fragments.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.FragmentToolbarActivity;
import br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment;
import br.com.caltavex.app.models.Like;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.pagination.ArrayPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.adapters.LikeAdapter;
import br.com.caltavex.app.views.adapters.LinearLayoutManager;

public class UsersLikeProductFragment extends BaseErrorAndEmptyFragment<Like, LikeAdapter, ArrayPagedList<Like>> {

    Product product;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the id is ready before the first page request; openWith only
        // launches when a product is given.
        product = getArgs().getParcelable("product");
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_list_product;
    }

    @Override
    public LikeAdapter onCreateAdapter() {
        return new LikeAdapter(getBaseActivity(), paginationCallback);
    }

    @Override
    public PaginationCallback<ArrayPagedList<Like>> onCreatePaginationCallback() {
        return new PaginationCallback<ArrayPagedList<Like>>(this) {
            @Override
            protected void performRequest(int page) {
                // The callback itself receives the response, so each loaded page feeds back into
                // the paginated list.
                apiRequestsManager.startRequest(ApiClient.getApi().usersLikeProduct(product.id, page), this);
            }
        };
    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), adapter);
        // vertical orientation
        linearLayoutManager.setOrientation(1);
        // Item changes are not expected to resize the RecyclerView, so layout passes can be
        // skipped.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void onInit(View view) {
        super.onInit(view);
        getBaseActivity().setTitle(R.string.productDetails_likes_label);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty view is set up only after the base class has created the views.
        configureEmptyView(ViewUtils.getString(R.string.productDetails_likes_empty_msg), R.drawable.ico_yeahyeah);
    }

    /**
     * A null product opens nothing.
     */
    public static void openWith(Context context, Product product) {
        if (product != null) {
            final Intent intent = FragmentToolbarActivity.newIntent(context, UsersLikeProductFragment.class);
            intent.putExtra("product", product);
            context.startActivity(intent);
        }
    }
}
