/*
 * Paged grid of promotions with the inherited error and empty states. The pagination callback
 * fetches each page from the promotions endpoint through the shared request manager. The adapter
 * renders the items and also supplies the grid's column count and span lookup, so the layout
 * manager and adapter agree on the grid shape. openWith hosts the fragment in a FragmentActivity
 * with no extras.
 */
package br.com.caltavex.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment;
import br.com.caltavex.app.models.Promotion;
import br.com.caltavex.app.models.pagination.PromotionPagedList;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.adapters.PromotionAdapter;

public class ListPromotionsFragment extends BaseErrorAndEmptyFragment<Promotion, PromotionAdapter, PromotionPagedList> {

	@Override
	protected int getLayout() {
		return R.layout.fragment_list_promotions;
	}

	@Override
	protected int getTitle() {
		return R.string.promotions_title;
	}

	@Override
	public PromotionAdapter onCreateAdapter() {
		return new PromotionAdapter(getContext(), paginationCallback);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after super.onViewCreated so the inherited view setup has finished before the
		// empty-state message is applied.
		configureEmptyView(getString(R.string.promotions_empty_msg));
	}

	@Override
	public PaginationCallback<PromotionPagedList> onCreatePaginationCallback() {
		return new PaginationCallback<PromotionPagedList>(this) {
			@Override
			protected void performRequest(int page) {
				// The page number chosen by PaginationCallback goes straight to the API, and the
				// same callback receives the response.
				apiRequestsManager.startRequest(ApiClient.getApi().getPromotions(page), this);
			}
		};
	}

	@Override
	public void setupRecyclerView() {
		super.setupRecyclerView();

		// Both the number of columns and each item's span come from the adapter, so any change to
		// the grid shape belongs there rather than here.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), adapter.numColumns);
		gridLayoutManager.setSpanSizeLookup(adapter.spanSizeLookup);
		gridLayoutManager.setItemPrefetchEnabled(false);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(gridLayoutManager);
	}

	public static void openWith(Context context) {
		if(context != null) {
			Intent intent = FragmentActivity.newIntent(context, ListPromotionsFragment.class);
			context.startActivity(intent);
		}
	}
}
