/*
 * News listing shown beside search results. It is built with the SearchNews list type plus any
 * caller params, and when its adapter reports a "more" click it opens the full search result for
 * the current brand or query.
 */
package br.com.caltavex.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import br.com.caltavex.app.network.ListingService;
import br.com.caltavex.app.views.adapters.ProductSearchNewsAdapter;

public class ListProductSearchNewsFragment extends ListProductFragment implements ProductSearchNewsAdapter.ProductSearchNewsAdapterListener {

	public static ListProductSearchNewsFragment newInstance(Bundle params) {
		ListProductSearchNewsFragment fragment = new ListProductSearchNewsFragment();
		fragment.getArgs().putSerializable("list_type", ListingService.ListProductType.SearchNews);

		if(params != null)
			fragment.getArgs().putAll(params);

		return fragment;
	}

	@Override
	public ProductSearchNewsAdapter onCreateAdapter() {
		return new ProductSearchNewsAdapter(getActivity(), paginationCallback, this);
	}

	@Override
	public void onMoreClick() {
		// A non-empty brand takes precedence, otherwise the free-text query is used; for example,
		// a null brand and query "shoes" opens a search for "shoes".
		SearchProductResultFragment.openWithQuery(getActivity(), TextUtils.isEmpty(params.brand) ? params.query : params.brand);
	}
}
