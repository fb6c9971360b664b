/*
 * Shows the news product listing by reusing the parent list screen with its own layout and title,
 * and sends a tracking event once the view is initialised; openWith hosts it in a FragmentActivity
 * tagged with the News list type.
 */
package br.com.caltavex.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.ListingService;
import br.com.caltavex.app.tracking.TrackingManager;

public class ListProductNewsFragment extends ListProductFragment {

	@Override
	protected int getLayout() {
		return R.layout.fragment_list_product_news;
	}

	@Override
	protected int getTitle() {
		return R.string.news;
	}

	@Override
	protected void onInit(View view) {
		super.onInit(view);
		TrackingManager.sendEvent(TrackingAction.ProductListNews);
	}

	public static void openWith(Context context) {
		if(context != null) {
			Intent intent = FragmentActivity.newIntent(context, ListProductNewsFragment.class);
			// Tags the intent with the News list type under the same "list_type" key that the
			// sibling list fragments put into their arguments.
			intent.putExtra("list_type", ListingService.ListProductType.News);

			context.startActivity(intent);
		}
	}
}
