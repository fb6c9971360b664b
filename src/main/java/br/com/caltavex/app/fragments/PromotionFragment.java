/*
 * Screen for a single promotion: a filterable product list whose inner list is a
 * ListProductPromotionsFragment built from this fragment's arguments. The promotion either arrives
 * as a parcelable extra or, when absent, is fetched by the slug in the "filters"
 * ProductListParams. In both paths setupPromotion fills the header, title and banner, makes the
 * inner list visible and hides the loading view. All static openers funnel into the three-argument
 * openWith, which does nothing without a non-empty slug.
 */
package br.com.caltavex.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.models.ProductListParams;
import br.com.caltavex.app.models.Promotion;
import br.com.caltavex.app.models.deepLink.DeepLink;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.utils.DialogUtils;

import butterknife.InjectView;

import retrofit2.Response;

public class PromotionFragment extends FilterableListProductFragment<ListProductPromotionsFragment> {

	@InjectView(R.id.loading_view)
	View loadingView;

	Promotion promotion;

	@Override
	protected int getLayout() {
		return R.layout.fragment_promotion;
	}

	@Override
	@NonNull
	public ListProductPromotionsFragment onCreateListProductFragment() {
		return ListProductPromotionsFragment.newInstance(getArguments());
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The promotion extra is optional; leaving the field null makes onViewCreated fetch it by
		// slug.
		if(getArguments() != null)
			promotion = getArguments().getParcelable("promotion");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//Request the promotion in case it's null so we fetch it using the slug provided
		if(promotion == null)
			requestPromotion();
		else
			setupPromotion();
	}

	private void requestPromotion() {
		apiRequestsManager.startRequest(ApiClient.getApi().getPromotion(getPromotionSlug()), new CallbackApi<Promotion>() {
			@Override
			public void success(Promotion promotion, Response response) {
				super.success(promotion, response);
				// A null activity means the fragment was detached before the response arrived, so
				// the result is dropped instead of touching views.
				if(getBaseActivity() != null) {
					PromotionFragment.this.promotion = promotion;
					setupPromotion();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				super.failure(error);
				if(getBaseActivity() != null) {
					// A not-found response gets a dedicated dialog. Any other error offers a retry
					// that repeats the whole request.
					if(RetrofitError.isNotFoundError(error))
						DialogUtils.showNotFountDialog(getBaseActivity(),
								getString(R.string.promotion_notFound_title),
								getString(R.string.promotion_notFound_message));
					else
						DialogUtils.showAlertError(getContext(), error, new DialogUtils.Action() {
							@Override
							public void execute() {
								requestPromotion();
							}
						});
				}
			}
		});
	}

	private String getPromotionSlug() {
		// Returns null when there are no args or no filters, and the request is then started with
		// a null slug.
		if(getArgs() != null) {
			ProductListParams productListParams = getArgs().getParcelable("filters");

			if(productListParams != null)
				return productListParams.promotion;
		}
		return null;
	}

	private void setupPromotion() {
		if(promotion != null) {
			headerTextView.setText(promotion.getExpireText());
			// A missing title becomes an empty string, otherwise it is lower-cased, so "Summer
			// SALE" shows as "summer sale".
			setTitle(promotion.title == null ? "" : promotion.title.toLowerCase());
			if(promotion.banners != null)
				listProductFragment.setBanner(promotion.banners.bannerHeader);
			// The inner list is flagged visible only here, after the promotion and its banner are
			// in place.
			listProductFragment.setUserVisibleHint(true);
			loadingView.setVisibility(View.GONE);
		}
	}

	public static void openWith(Context context, ProductListParams params, Promotion promotion) {
		// Refuses to open without a non-empty slug, because the screen needs it to fetch a
		// promotion that was not passed in.
		if(context != null && params != null && !TextUtils.isEmpty(params.promotion)) {
			Intent intent = FragmentActivity.newIntent(context, PromotionFragment.class);
			intent.putExtra("filters", params);
			if(promotion != null)
				intent.putExtra("promotion", promotion);
			context.startActivity(intent);
		}
	}

	public static void openWith(Context context, ProductListParams params) {
		openWith(context, params, null);
	}

	public static void openWithDeepLink(final BaseActivity activity, DeepLink deepLink) {
		// deepLink must be non-null. Parsed params without a promotion slug make openWith do
		// nothing.
		ProductListParams params = ProductListParams.parseParams(deepLink.params);
		PromotionFragment.openWith(activity, params);
	}

	public static void openWith(Context context, Promotion promotion) {
		if(context != null && promotion != null) {
			ProductListParams params = new ProductListParams();
			// Only the slug is copied into fresh params; the promotion object is passed too, so
			// the screen skips the fetch.
			params.promotion = promotion.slug;

			openWith(context, params, promotion);
		}
	}
}
