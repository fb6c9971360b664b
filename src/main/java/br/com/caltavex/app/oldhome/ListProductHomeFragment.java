package br.com.caltavex.app.oldhome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.caltavex.app.fragments.ListProductFragment;
import br.com.caltavex.app.models.Banner;
import br.com.caltavex.app.models.pagination.PromotionPagedList;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.views.adapters.ProductAdapter;

import java.util.ArrayList;

import retrofit2.Response;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The old home: the product list of ListProductFragment with a banner row, a promotions row and an
 * invite-friends row mixed in (ProductHomeAdapter). Banners and promotions are requested with the
 * first page and again on every refresh; a failed request leaves its row as it was.
 */
public class ListProductHomeFragment extends ListProductFragment {

    Subscription bannersSubscription;

    @Override
    public ProductAdapter onCreateAdapter() {
        return new ProductHomeAdapter(getActivity(), paginationCallback, this, swipeRefreshLayout, getChildFragmentManager());
    }

    protected ProductHomeAdapter getHomeAdapter() {
        return (ProductHomeAdapter) adapter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With saved state the adapter was rebuilt by super, so banners and promotions come back
        // with the products.
        if (savedInstanceState != null && adapter != null) {
            getHomeAdapter().onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            getHomeAdapter().onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onInit(View view) {
        super.onInit(view);
        requestBanners();
        requestPromotions();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestBanners();
        requestPromotions();
    }

    void requestBanners() {
        if (bannersSubscription != null) {
            bannersSubscription.unsubscribe();
        }

        bannersSubscription = ApiClient.getHomeApi().banners()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<ArrayList<Banner>>>() {
                    @Override
                    public void call(Response<ArrayList<Banner>> response) {
                        if (response.isSuccessful() && !isInvalidView()) {
                            getHomeAdapter().setBanners(response.body());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * The first page is enough: the row shows at most two lines, and the total count decides
     * whether "show all" appears.
     */
    void requestPromotions() {
        apiRequestsManager.startRequest(ApiClient.getApi().getPromotions(1), new CallbackApi<PromotionPagedList>() {
            @Override
            public void success(PromotionPagedList pagedList, Response response) {
                super.success(pagedList, response);
                if (!isInvalidView()) {
                    getHomeAdapter().setPromotions(pagedList.getItems(),
                            pagedList.pageInfo == null ? 0 : pagedList.pageInfo.totalEntries);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (bannersSubscription != null) {
            bannersSubscription.unsubscribe();
            bannersSubscription = null;
        }
        super.onDestroyView();
    }
}
