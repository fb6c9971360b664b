/*
 * Search tab with two pages, products and stores, under a shared query field. Each text change
 * toggles the clear icon and posts a QueryChangedEvent through EventsManager. The editor's search
 * action opens full product results only while the products page is shown. The main toolbar is
 * created with the view and attached to this fragment from onStart to onStop.
 */
package br.com.caltavex.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.base.views.MainToolbar;
import br.com.caltavex.app.managers.EventsManager;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.EditText;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

public class SearchFragment extends TabsFragment implements MainToolbar.Listener {

	MainToolbar mainToolbar;

	@InjectView(R.id.clear_icon)
	ImageView clearIcon;

	@InjectView(R.id.search_query)
	EditText searchEditText;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mainToolbar = MainToolbar.instantiate(MainToolbar.MainItem.Search, view);
	}

	@Override
	protected void onInit(View view) {
		super.onInit(view);
		TrackingManager.sendEvent(TrackingAction.SearchTab);
	}

	@Override
	public void onStart() {
		// mainToolbar stays null until onViewCreated has run, hence the null checks here and in
		// onStop.
		if(mainToolbar != null)
			mainToolbar.onStart(this);
		super.onStart();
	}

	@Override
	public void onStop() {
		if(mainToolbar != null)
			mainToolbar.onStop();
		super.onStop();
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_search;
	}

	@Override
	public Fragment getItem(int position) {
		// Any position other than 0 yields the store page; getCount limits positions to 0 and 1.
		return position == 0 ? new SearchProductSuggestionFragment() : new SearchProfileFragment();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return ViewUtils.getString(position == 0 ? R.string.search_product_tab : R.string.search_store_tab);
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public void reset() {
		clearSearch();
	}

	@OnClick(R.id.clear_icon)
	public void clearSearch() {
		// Clearing the text fires onSearchChanged through the text watcher, which hides the icon
		// and posts an empty query.
		searchEditText.setText(null);
		ViewUtils.openKeyboard(searchEditText);
	}

	public String getCurrentQuery() {
		// Gives null when the field is not bound, otherwise the current text, which may be empty.
		return searchEditText != null ? searchEditText.getText().toString() : null;
	}

	@OnTextChanged(R.id.search_query)
	protected void onSearchChanged() {
		String query = getCurrentQuery();
		clearIcon.setVisibility(TextUtils.isEmpty(query) ? View.GONE : View.VISIBLE);
		EventsManager.post(new QueryChangedEvent(query));
	}

	@OnEditorAction(R.id.search_query)
	protected boolean onSearch() {
		// On the stores page the action only hides the keyboard.
		if(viewPager.getCurrentItem() == 0)
			SearchProductResultFragment.openWithQuery(getContext(), searchEditText.getText().toString());
		ViewUtils.hideKeyboard(searchEditText);
		return false;
	}

	@Override
	public void onDestroyView() {
		ViewUtils.hideKeyboard(searchEditText);
		super.onDestroyView();
	}

	public static class QueryChangedEvent {
		String query;

		public QueryChangedEvent(String query) {
			this.query = query;
		}
	}
}
