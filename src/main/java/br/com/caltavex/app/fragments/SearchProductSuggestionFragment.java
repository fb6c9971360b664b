/*
 * Shows autocomplete suggestions for the query typed in the parent SearchFragment, or the latest
 * searches when the query is empty. The query arrives as bus events while the fragment is started,
 * or is read from the parent when it becomes visible. setQuery cancels any pending
 * AutocompleteCallback, then starts a new autocomplete request or switches back to the
 * latest-searches pager. The canceled flag lets only the newest response update the list.
 */
package br.com.caltavex.app.fragments;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseFragment;
import br.com.caltavex.app.managers.EventsManager;
import br.com.caltavex.app.models.SearchProductItem;
import br.com.caltavex.app.models.SearchProductSuggest;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.views.adapters.LatestSearchesPagerAdapter;
import br.com.caltavex.app.views.adapters.SearchProductSuggestAdapter;

import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import retrofit2.Response;

public class SearchProductSuggestionFragment extends BaseFragment {

    @InjectView(R.id.autocomplete) ListView listView;

    @InjectView(R.id.latest_searches_container) View latestSearchesContainer;

    @InjectView(R.id.latest_searches_viewpager) ViewPager latestSearchesViewPager;

    LatestSearchesPagerAdapter<SearchProductItem> latestSearchesPagerAdapter;

    String query;
    /**
     * The single request whose result may still be shown; it is replaced on each accepted query
     * change.
     */
    AutocompleteCallback currentAutocompleteCallback;

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_product;
    }

    @Override
    protected void onInit(View view) {
        super.onInit(view);

        latestSearchesPagerAdapter = new LatestSearchesPagerAdapter<>();
        updateLatestSearches();
        latestSearchesViewPager.setAdapter(latestSearchesPagerAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && getParentFragment() != null) {
            // The query is read here because setQuery ignores changes while the fragment is
            // hidden.
            setQuery(((SearchFragment)getParentFragment()).getCurrentQuery());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Events are received only between onStart and onStop; the refresh picks up searches saved
        // while the fragment was stopped.
        EventsManager.register(this);
        updateLatestSearches();
    }

    @Override
    public void onStop() {
        super.onStop();

        EventsManager.unregister(this);
    }

    @Subscribe
    public void onQueryChanged(SearchFragment.QueryChangedEvent event) {
        setQuery(event.query);
    }

    protected void setQuery(String query) {
        // The query is accepted only when visible and changed; null to null is skipped. For
        // example, going from null to "" passes because "".equals(null) is false, and the empty
        // branch then shows the latest searches.
        if (getUserVisibleHint() && (query != null || this.query != null) && (query == null || !query.equals(this.query))) {
            this.query = query;
            if (currentAutocompleteCallback != null) {
                currentAutocompleteCallback.cancel();
            }
            if (TextUtils.isEmpty(query)) {
                currentAutocompleteCallback = null;
                listView.setAdapter(null);
                showLatestSearches();
            } else {
                currentAutocompleteCallback = new AutocompleteCallback(query);
                apiRequestsManager.startRequest(ApiClient.getListingApi().autocomplete(query), currentAutocompleteCallback);
            }
        }
    }

    private void showSuggestions() {
        latestSearchesContainer.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    private void showLatestSearches() {
        // The container stays hidden when there are no latest searches to page through.
        latestSearchesContainer.setVisibility(latestSearchesPagerAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @OnClick(R.id.latest_searches_clear) public void cleanLatestSearches() {
        SearchProductItem.clear();
        updateLatestSearches();
    }

    protected void updateLatestSearches() {
        if (latestSearchesPagerAdapter != null) {
            latestSearchesPagerAdapter.setItems(SearchProductItem.latestSearches());
            // Visibility is rechecked only when the container is already shown, so a refresh never
            // reveals it over visible suggestions.
            if (latestSearchesContainer.getVisibility() == View.VISIBLE) {
                latestSearchesContainer.setVisibility(latestSearchesPagerAdapter.isEmpty() ?  View.GONE : View.VISIBLE);
            }
        } else if (latestSearchesContainer != null) {
            latestSearchesContainer.setVisibility(View.GONE);
        }
    }

    public class AutocompleteCallback extends CallbackApi<SearchProductSuggest> {
        String query;
        boolean canceled;

        public AutocompleteCallback(String query) {
            this.query = query;
            canceled = false;
        }

        public void cancel() {
            // This only sets a flag; the request still completes, and success ignores it.
            this.canceled = true;
        }

        @Override
        public void success(SearchProductSuggest autoCompleteResponse, Response response) {
            // Results are dropped when canceled, detached or after the views are reset; an empty
            // suggestion list falls back to the latest searches.
            if (!canceled && getActivity() != null && listView != null) {
                SearchProductSuggestAdapter adapter = new SearchProductSuggestAdapter(query, autoCompleteResponse);
                listView.setAdapter(adapter);
                if (adapter.isEmpty()) {
                    showLatestSearches();
                } else {
                    showSuggestions();
                }
            }
        }

        @Override
        public void failure(RetrofitError error) { }
    }

}
