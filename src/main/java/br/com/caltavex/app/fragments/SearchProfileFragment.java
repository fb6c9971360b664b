/*
 * Searches user profiles for the query typed in a parent SearchFragment, and shows a pager of
 * saved latest searches instead of results while the query is empty. The query arrives in two
 * ways: from the parent when this tab becomes visible, or from a QueryChangedEvent on the event
 * bus, which is registered between onStart and onStop. setQuery decides whether a new paginated
 * request is needed, and each new query replaces the pagination callback. The first page of a
 * response clears old rows before the base class appends the new ones, and the query survives
 * recreation through the saved state bundle.
 */
package br.com.caltavex.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment;
import br.com.caltavex.app.managers.EventsManager;
import br.com.caltavex.app.models.SearchStoreItem;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.pagination.UserPagedList;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.adapters.LatestSearchesPagerAdapter;
import br.com.caltavex.app.views.adapters.LinearLayoutManager;
import br.com.caltavex.app.views.adapters.ProfileAdapter;

import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

public class SearchProfileFragment extends BaseErrorAndEmptyFragment<User, ProfileAdapter, UserPagedList> {

  private static final String QUERY_PARAM = "query";

  /**
   * Current search text; null or empty means no search is running, and then the latest searches
   * are shown.
   */
  String query;

  @InjectView(R.id.latest_searches_container) View latestSearchesContainer;
  @InjectView(R.id.latest_searches_viewpager) ViewPager latestSearchesViewPager;

  LatestSearchesPagerAdapter<SearchStoreItem> latestSearchesPagerAdapter;

  @Override protected int getLayout() {
    return R.layout.fragment_search_profile;
  }

  @Override public ProfileAdapter onCreateAdapter() {
    return new ProfileAdapter(getContext(), paginationCallback);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    configureEmptyView(getString(R.string.search_store_empty_message),
        getString(R.string.search_empty_title));
    if (savedInstanceState != null) {
      query = savedInstanceState.getString(QUERY_PARAM);
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(QUERY_PARAM, query);
  }

  @Override public PaginationCallback<UserPagedList> onCreatePaginationCallback() {
    return new PaginationCallback<UserPagedList>(this) {
      @Override protected void performRequest(int nextPage) {
        apiRequestsManager.startRequest(ApiClient.getListingApi().searchProfile(query, nextPage),
            this);
      }
    };
  }

  @Override public void setupRecyclerView() {
    super.setupRecyclerView();
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), adapter);
    linearLayoutManager.setOrientation(1); // vertical
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(linearLayoutManager);

    latestSearchesPagerAdapter = new LatestSearchesPagerAdapter<>();
    updateLatestSearches();
    latestSearchesViewPager.setAdapter(latestSearchesPagerAdapter);
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Pulls the parent's current query on becoming visible, because setQuery ignores events that
    // arrive while the tab is hidden.
    if (isVisibleToUser && getParentFragment() != null) {
      setQuery(((SearchFragment) getParentFragment()).getCurrentQuery());
    }
  }

  @Override public void onStart() {
    super.onStart();
    EventsManager.register(this);
    // Reloaded on each start, so searches saved while this fragment was stopped appear.
    updateLatestSearches();
  }

  @Override public void onStop() {
    super.onStop();
    EventsManager.unregister(this);
  }

  @Subscribe public void onQueryChanged(SearchFragment.QueryChangedEvent event) {
    setQuery(event.query);
  }

  protected void setQuery(String query) {
    // While the tab is hidden, queries are dropped; setUserVisibleHint applies the current one
    // when the tab shows.
    if (!getUserVisibleHint()) return;
    // Equal queries, including both null, only refresh visibility; for example "ana" followed by
    // "ana" starts no request.
    if ((query == null && this.query == null) || (query != null && query.equals(this.query))) {
      showList();
    } else {
      this.query = query;
      if (paginationCallback != null) {
        paginationCallback.cancel();
      }
      // An empty or null query starts no request, and showList then hides the results and shows
      // the latest searches.
      if (!TextUtils.isEmpty(query)) {
        paginationCallback = onCreatePaginationCallback();
        adapter.setPaginationCallback(paginationCallback);
        if (adapter.isEmpty()) {
          adapter.notifyItemChanged(0);
        }
        paginationCallback.init();
      }
      showList();
    }
  }

  @Override public void showList() {
    if (TextUtils.isEmpty(query)) {
      // With no query, the latest-searches pager shows only if it has items, and the results list
      // is hidden.
      latestSearchesContainer.setVisibility(
          latestSearchesPagerAdapter.isEmpty() ? View.GONE : View.VISIBLE);
      swipeRefreshLayout.setVisibility(View.GONE);
    } else {
      latestSearchesContainer.setVisibility(View.GONE);
      swipeRefreshLayout.setVisibility(View.VISIBLE);
    }
    super.showList();
  }

  @Override public void onPaginationSucess(UserPagedList response) {
    if (!isInvalidView()) {
      // Page 1 is the first page of the current query, so rows left from an earlier query are
      // cleared before the base class adds the new ones.
      if (paginationCallback.getCurrentPage() == 1) {
        adapter.clear();
      }
      super.onPaginationSucess(response);
    }
  }

  @OnClick(R.id.latest_searches_clear) public void cleanLatestSearches() {
    SearchStoreItem.clear();
    updateLatestSearches();
  }

  protected void updateLatestSearches() {
    // The pager adapter exists only after setupRecyclerView; before that there is nothing to fill,
    // so the container is just hidden if it is bound.
    if (latestSearchesPagerAdapter != null) {
      latestSearchesPagerAdapter.setItems(SearchStoreItem.latestSearches());
      if (TextUtils.isEmpty(query)) {
        latestSearchesContainer.setVisibility(
            latestSearchesPagerAdapter.isEmpty() ? View.GONE : View.VISIBLE);
      }
    } else if (latestSearchesContainer != null) {
      latestSearchesContainer.setVisibility(View.GONE);
    }
  }
}
