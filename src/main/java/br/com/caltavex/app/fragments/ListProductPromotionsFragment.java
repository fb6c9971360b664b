/*
 * A product list that shows a promotion banner above its items through a ProductPromotionAdapter.
 * A banner set before the adapter exists is kept in the field and pushed to the adapter once
 * onInit runs, so setBanner works whether it is called before or after initialisation.
 */
package br.com.caltavex.app.fragments;

import android.os.Bundle;
import android.view.View;

import br.com.caltavex.app.models.Photo;
import br.com.caltavex.app.network.ListingService;
import br.com.caltavex.app.views.adapters.ProductPromotionAdapter;

public class ListProductPromotionsFragment extends ListProductFragment {

	Photo banner;

	public static ListProductPromotionsFragment newInstance() {
		ListProductPromotionsFragment fragment = new ListProductPromotionsFragment();
		// Defaults the list type to Search. The overload below lets caller params overwrite it,
		// since Bundle.putAll replaces existing keys.
		fragment.getArgs().putSerializable("list_type", ListingService.ListProductType.Search);
		return fragment;
	}

	public static ListProductPromotionsFragment newInstance(Bundle params) {
		ListProductPromotionsFragment fragment = newInstance();

		if(params != null)
			fragment.getArgs().putAll(params);

		return fragment;
	}

	@Override
	public ProductPromotionAdapter onCreateAdapter() {
		return new ProductPromotionAdapter(getActivity(), paginationCallback, this);
	}

	@Override
	protected void onInit(View view) {
		super.onInit(view);
		setBanner(banner);
	}

	public void setBanner(Photo banner) {
		this.banner = banner;
		if(adapter != null)
			((ProductPromotionAdapter) adapter).setBanner(banner);
	}
}
