/*
 * Shows coupons as a vertical list that loads page by page, on top of a base fragment that also
 * handles error and empty states. Through its overrides the base class gets an adapter, a
 * PaginationCallback whose performRequest fetches one page from the coupons endpoint, and a layout
 * manager for its recycler view. When the list is empty, the empty view's action opens a product
 * search limited to promotions. openWith is the way in: it opens FragmentToolbarActivity hosting
 * this class.
 */
package br.com.caltavex.app.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.FragmentToolbarActivity;
import br.com.caltavex.app.fragments.SearchProductResultFragment;
import br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment;
import br.com.caltavex.app.models.Coupon;
import br.com.caltavex.app.models.ProductListParams;
import br.com.caltavex.app.models.pagination.CouponPagedList;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.adapters.CouponAdapter;
import br.com.caltavex.app.views.adapters.LinearLayoutManager;

public class ListCouponFragment extends BaseErrorAndEmptyFragment<Coupon, CouponAdapter, CouponPagedList> {

    @Override
    protected int getLayout() {
        return R.layout.fragment_list_product;
    }

    @Override
    protected void onInit(View view) {
        super.onInit(view);
        // The Coupons event is sent and the title set every time init runs, so re-initialising the
        // fragment tracks it again.
        TrackingManager.sendEvent(TrackingAction.Coupons);
        getBaseActivity().setTitle(R.string.settings_coupons);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The second text is left empty, and the action label goes with the DialogUtils.Action
        // returned by getEmptyAction.
        configureEmptyView(getString(R.string.settings_coupons_empty_msg), "", getString(R.string.settings_coupons_empty_action), R.drawable.ico_cupom_empty);
    }

    @Override
    public CouponAdapter onCreateAdapter() {
        // The adapter gets the same paginationCallback field the fragment holds, so list and
        // requests share one callback.
        return new CouponAdapter(getContext(), paginationCallback);
    }

    @Override
    public PaginationCallback<CouponPagedList> onCreatePaginationCallback() {
        return new PaginationCallback<CouponPagedList>(this) {
            @Override
            protected void performRequest(int page) {
                // Each page goes through apiRequestsManager with this callback as its listener, so
                // the coupons response for page comes back to this same object.
                apiRequestsManager.startRequest(ApiClient.getApi().coupons(page), this);
            }
        };
    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();
        // The layout manager is built with the adapter and attached only after the base setup has
        // run.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), adapter);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The recycler view is told that changes to its items do not change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public DialogUtils.Action getEmptyAction() {
        return new DialogUtils.Action() {
            @Override
            public void execute() {
                ProductListParams params = new ProductListParams();
                // Only the promotion filter is set; every other search parameter keeps
                // ProductListParams' defaults.
                params.filters.promotion = true;
                SearchProductResultFragment.openWith(getBaseActivity(), params);
            }
        };
    }

    public static void openWith(Context context) {
        FragmentToolbarActivity.openWith(context, ListCouponFragment.class);
    }

}
