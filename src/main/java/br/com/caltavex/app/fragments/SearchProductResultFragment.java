/*
 * Shows product search results for a free-text query, a brand or a news search, and lets a
 * signed-in user follow or unfollow that search. The static openWith methods build the argument
 * Bundle ("list_type", "filters", "brand", "unfollow") and open the fragment through
 * FragmentActivity. onCreate resolves the brand from those arguments, and
 * onCreateListProductFragment picks the child list from the list type. setupFollowButton derives
 * searchTerm, asks the server for the current follow state and may toggle at once when "unfollow"
 * is set. toogleFollow sends the request through FollowSearchCallback, which flips followingSearch
 * on success, so searchTerm and followingSearch are the state all follow calls share.
 */
package br.com.caltavex.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import br.com.caltavex.app.CaltavexApplication;
import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.base.views.MainToolbar;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.Brand;
import br.com.caltavex.app.models.Category;
import br.com.caltavex.app.models.ProductListParams;
import br.com.caltavex.app.models.QueryResponse;
import br.com.caltavex.app.models.deepLink.DeepLink;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.ListingService;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.utils.TypefaceSpan;

import retrofit2.Response;

public class SearchProductResultFragment extends FilterableListProductFragment {

	/**
	 * Brand slug for brand searches, otherwise the query; it is sent to the check, follow and
	 * unfollow endpoints, and while it is empty followIsAvailable returns false.
	 */
	protected String searchTerm;
	/**
	 * Last known follow state: set from the server check and flipped after each successful follow
	 * request; sendFollowRequest reads it to choose unfollow or follow.
	 */
	protected boolean followingSearch;
	protected Brand brand;
	protected MainToolbar mainToolbar;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Brand da busca, se houver uma para o termo recebido
		if (getArguments() != null) {
			// Stays null when there are no arguments or no brand matches; a non-null brand makes
			// isBrandSearch true, which switches the header, follow label and tooltips.
			brand = Brand.loadByTerm(getArguments().getString("brand"));
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_search_product_result;
	}

	@NonNull
	@Override
    public ListProductFragment onCreateListProductFragment() {
    	// News searches get their own list fragment; every other type passes its list type from
    	// the arguments.
    	if (isSearchNews()) {
    		return ListProductSearchNewsFragment.newInstance(getArguments());
    	} else {
    		return ListProductFragment.newInstance(getListingType(), getArguments());
    	}
    }

    /**
     * Retorna o type do listing
     */
    protected ListingService.ListProductType getListingType() {
    	// With no arguments this defaults to Search; otherwise it reads the type that openWith
    	// stored under "list_type".
    	return getArguments() == null ? ListingService.ListProductType.Search : (ListingService.ListProductType) getArguments().getSerializable("list_type");
    }

    @Override
    public void onViewCreated(View v, Bundle b) {
    	super.onViewCreated(v, b);
		// The hint is copied here and again in setUserVisibleHint, so the child list gets the
		// current value when the view is built and on every later change.
		this.listProductFragment.setUserVisibleHint(getUserVisibleHint());
		mainToolbar = MainToolbar.instantiate(MainToolbar.MainItem.Search, v);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
    	super.setUserVisibleHint(visible);
    	this.listProductFragment.setUserVisibleHint(visible);
    }

    @Override
    public void onStart() {
    	// The toolbar is created only in onViewCreated, so it can still be null here.
    	if (mainToolbar != null) {
    		mainToolbar.onStart(null);
    	}
    	super.onStart();
    }

    @Override
    public void onStop() {
    	if (mainToolbar != null) {
    		mainToolbar.onStop();
    	}
    	super.onStop();
    }

    protected void setHeaderText(String query) {
		// A null query shows as an empty header instead of failing on toLowerCase.
		if (query == null) { query = ""; }
		headerTextView.setText(query.toLowerCase());
    }

	protected void setupSearchTerm() {
		// A brand takes precedence: the slug becomes the term while the header shows the brand
		// name. With no brand and an empty query, searchTerm keeps its previous value.
		if (isBrandSearch()) {
			searchTerm = brand.slug;
			setHeaderText(brand.name);
		} else if (listProductFragment.params != null && !TextUtils.isEmpty(listProductFragment.params.query)) {
			searchTerm = listProductFragment.params.query;
			setHeaderText(searchTerm);
		}
	}

	@Override
	public void setupFollowButton() {
		super.setupFollowButton();

		// searchTerm must be set before followIsAvailable, which checks it.
		setupSearchTerm();
		if (followIsAvailable()) {
			// Signed-out users see the not-following state without any server call.
			if (!SessionManager.isAuthenticated()) {
				showFollowButton(false);
			} else {
				apiRequestsManager.startRequest(ApiClient.getApi().checkQuery(searchTerm), new CallbackApi<QueryResponse>() {
					@Override
					public void success(QueryResponse queryResponse, Response response) {
						super.success(queryResponse, response);

						// A null context means the fragment is detached, so the result is dropped.
						if (getContext() != null) {
							followingSearch = queryResponse.userFollows;
							// The button appears only when the server allows following, but
							// followingSearch is stored either way.
							if (queryResponse.followAllowed) {
								showFollowButton(followingSearch);
							}
							// The "unfollow" argument comes from openWithUnfollowDeepLink; because
							// followingSearch is true here, the toggle sends an unfollow.
							if (followingSearch && getArgs().getBoolean("unfollow", false)) {
                                toogleFollow();
							}
						}
					}
				});
			}
		}
	}

	@Override
	public CharSequence getFollowText() {
		// The brand name is preferred as the label, and getFollowingText reuses it, so both states
		// show the same text.
		return brand != null ? brand.name : searchTerm;
	}

	@Override
	public CharSequence getFollowingText() {
		return getFollowText();
	}

	@Override
	public CharSequence getTooltipTitle() {
		return isBrandSearch() ? getText(R.string.tooltip_follow_brand_title) : super.getTooltipTitle();
	}

	@Override
	public CharSequence getTooltipMsg() {
		return isBrandSearch() ? getText(R.string.tooltip_follow_brand_msg) : super.getTooltipMsg();
	}

	/**
	 * Following needs a non-empty search term and is off when CaltavexApplication.isYafue() is true.
	 */
	public boolean followIsAvailable() {
		return !TextUtils.isEmpty(searchTerm) && !CaltavexApplication.isYafue();
	}

	@Override
	public void toogleFollow() {
		if (!SessionManager.isAuthenticated()) {
			// Request code 4 is the one that executeAuthenticatedAction below matches to run
			// setupFollowButton again.
			getBaseActivity().tryExecuteAuthenticatedAction(4);
		} else {
			sendFollowRequest(new FollowSearchCallback());
		}
	}

	@Override
	public void executeAuthenticatedAction(int requestCode) {
		super.executeAuthenticatedAction(requestCode);
		if (requestCode == 4) {
			setupFollowButton();
		}
	}

	void sendFollowRequest(CallbackApi<Void> callbackApi) {
		// The progress shown here is dismissed by FollowSearchCallback on success or failure.
		showProgress(R.string.sending);
		if (followingSearch) {
			apiRequestsManager.startRequest(ApiClient.getApi().unfollowSearch(searchTerm), callbackApi);
		} else {
			apiRequestsManager.startRequest(ApiClient.getApi().followSearch(searchTerm), callbackApi);
		}
	}

	class FollowSearchCallback extends CallbackApi<Void> {
		@Override
		public void success(Void aVoid, Response response) {
			super.success(aVoid, response);
			if (getContext() != null) {
				dismissProgress();

				// The state flips only on success, so a failed request leaves the button
				// unchanged.
				followingSearch = !followingSearch;
				showFollowButton(followingSearch);
				SpannableStringBuilder hint = new SpannableStringBuilder();
				hint.append(followingSearch ? getString(R.string.search_follow_msg) : getString(R.string.search_unfollow_msg));
				hint.append(" ");
				// The snackbar reads the follow or unfollow message, a space, then the term in
				// bold.
				SpannableString bold = new SpannableString(searchTerm);
				bold.setSpan(new TypefaceSpan(getContext(), Typeface.BOLD), 0, searchTerm.length(), 0);
				hint.append(bold);
				showSnackbar(colorAction, hint);
				TrackingManager.followSearchProductResult(isBrandSearch(), followingSearch, searchTerm);
			}
		}

		@Override
		public void failure(RetrofitError error) {
			super.failure(error);
			if (getContext() != null) {
				dismissProgress();
				// Unprocessable-entity errors get an error snackbar; any other error opens an
				// alert that can retry.
				if (RetrofitError.isUnprocessableEntityError(error)) {
					CharSequence msg = getString(R.string.search_follow_error_msg);
					showSnackbar(colorError, msg);
				} else {
					DialogUtils.showAlertError(getContext(), error, new DialogUtils.Action() {
						@Override
						public void execute() {
							// The retry reuses this callback; followingSearch did not change on
							// failure, so the same direction is sent again.
							sendFollowRequest(FollowSearchCallback.this);
						}
					});
				}
			}
		}
	}

    public static void openWith(Context context, ProductListParams params) {
        openWith(context, params, false);
    }

	public static void openWith(Context context, ProductListParams params, boolean unfollow) {
		if (context != null) {
			// Params carrying a promotion open PromotionFragment instead of this fragment.
			if (params != null && !TextUtils.isEmpty(params.promotion)) {
				PromotionFragment.openWith(context, params);
			} else {
				String brand = null;
				if (params != null && !TextUtils.isEmpty(params.brand)) {
					brand = params.brand;
				}

				ListingService.ListProductType listType;
				// startsAt wins over brand. For example, params with both startsAt and brand give
				// SearchNews, and the brand is still stored in the arguments.
				if (params != null && params.startsAt != null) {
					listType = ListingService.ListProductType.SearchNews;
				} else if (brand != null) {
					listType = ListingService.ListProductType.SearchBrand;
				} else {
					listType = ListingService.ListProductType.Search;
				}
				
				Bundle args = new Bundle();
				args.putSerializable("list_type", listType);
				// params may be null; the list type is then Search and "filters" is null.
				args.putParcelable("filters", params);
                if (unfollow) {
                    args.putBoolean("unfollow", true);
                }
				if (brand != null) {
					args.putString("brand", brand);
				}
				FragmentActivity.openWith(context, SearchProductResultFragment.class, true, args);
				
				// SearchNews is not tracked. In the SearchBrand branch, a non-null brand implies
				// non-null params.
				if (listType == ListingService.ListProductType.Search && params != null) {
					TrackingManager.sendProductSearch(params.query);
				} else if (listType == ListingService.ListProductType.SearchBrand) {
					TrackingManager.sendProductSearch(params.brand);
				}
			}
		}
	}

	/**
	 * Verifica se é uma Search de brand
	 */
	protected boolean isBrandSearch() {
		return brand != null;
	}
	
	protected boolean isSearchNews() {
		return getListingType() == ListingService.ListProductType.SearchNews;
	}

	/**
	 * Abre a busca a partir de um DeepLink
	 */
	public static void openWithDeepLink(BaseActivity context, DeepLink deepLink) {
		// A deep link runs through the same path as a normal search, with "unfollow" left unset.
		ProductListParams params = ProductListParams.parseParams(deepLink.params);
		openWith(context, params);
	}

	/**
	 * Abre a busca a partir de um DeepLink, deixando de seguir a search
	 */
	public static void openWithUnfollowDeepLink(BaseActivity activity, DeepLink deepLink) {
		ProductListParams params = ProductListParams.parseParams(deepLink.params);
        openWith(activity, params, true);
	}

    public static void openWithQuery(Context context, String query) {
		openWithQuery(context, query, null);
	}

	public static void openWithQuery(Context context, String query, Category category) {
		ProductListParams params = getParamsWithQueryAndCategory(query, category);
        openWith(context, params);
	}

	/**
	 * With a category, the term stays a text query plus a category filter, even if it names a
	 * brand. Without one, a term that loads a Brand becomes a brand search by slug; otherwise it
	 * is a plain query.
	 */
	private static ProductListParams getParamsWithQueryAndCategory(String query, Category category) {
		ProductListParams listParams = new ProductListParams();
		if (category != null) {
			listParams.query = query;
			listParams.filters.categorySlug = category.slug;
		} else {
			Brand brand = Brand.loadByTerm(query);
			if (brand != null) {
				listParams.brand = brand.slug;
			} else {
				listParams.query = query;
			}
		}
		return listParams;
	}

}
