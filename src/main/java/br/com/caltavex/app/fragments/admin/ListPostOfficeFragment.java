/*
 * Lists post offices in a toolbar activity. The pagination callback fetches the whole list with
 * one API call and caps the page count at 1, and the adapter binds each PostOffice to a
 * PostOfficeViewHolder. Pull-to-refresh is off, the title comes from a string resource, and an
 * empty result shows the search-empty title with a sad icon. The layout is the product-list
 * layout.
 */
package br.com.caltavex.app.fragments.admin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.FragmentToolbarActivity;
import br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment;
import br.com.caltavex.app.models.PostOffice;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.pagination.ArrayPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.adapters.LinearLayoutManager;
import br.com.caltavex.app.views.adapters.PaginationAdapter;
import br.com.caltavex.app.views.viewholders.PostOfficeViewHolder;

import retrofit2.Response;

public class ListPostOfficeFragment extends BaseErrorAndEmptyFragment<PostOffice, PaginationAdapter<PostOffice, PostOfficeViewHolder>, ArrayPagedList<PostOffice>> {

    /**
     * Needs a Context able to start activities; the fragment opens with no arguments.
     */
    public static void openWith(Context context) {
        context.startActivity(FragmentToolbarActivity.newIntent(context, ListPostOfficeFragment.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_list_product;
    }

    @Override
    protected void onInit(View view) {
        super.onInit(view);

        getBaseActivity().setTitle(R.string.sale_shipping_listPostOffice_title);

        // With refresh off, the list is loaded only by the initial pagination request.
        swipeRefreshLayout.setEnabled(false);

        configureEmptyView(getString(R.string.search_empty_title), R.drawable.ico_sad);
    }

    @Override
    public PaginationAdapter<PostOffice, PostOfficeViewHolder> onCreateAdapter() {
        return new PaginationAdapter<PostOffice, PostOfficeViewHolder>(getContext(), paginationCallback) {
            @Override
            public PostOfficeViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
                return new PostOfficeViewHolder(viewGroup);
            }

            @Override
            public void onBindItemViewHolder(PostOfficeViewHolder holder, int position) {
                // getItem(position) is the PostOffice at that adapter position.
                holder.bind(getItem(position));
            }
        };
    }

    @Override
    public PaginationCallback<ArrayPagedList<PostOffice>> onCreatePaginationCallback() {
        return new PaginationCallback<ArrayPagedList<PostOffice>>(this) {
            @Override
            protected void performRequest(int page) {
                // The page number is ignored: every call hits the same endpoint and gets the full
                // list.
                apiRequestsManager.startRequest(ApiClient.getApi().getPostOffices(), this);
            }

            @Override
            public void success(ArrayPagedList<PostOffice> list, Response response) {
                // Setting totalPages after super.success means this value is what remains, so the
                // list counts as one complete page.
                super.success(list, response);
                // The whole list comes in a single response
                totalPages = 1;
            }
        };
    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), adapter);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
    }
}
