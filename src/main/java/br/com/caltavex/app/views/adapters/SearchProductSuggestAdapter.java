/*
 * Feeds a search suggestion list with departments first and top searches after them, both taken
 * from one suggestion object and each drawn together with the typed query. A null suggestion or a
 * null array counts as zero entries.
 */
package br.com.caltavex.app.views.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import br.com.caltavex.app.models.SearchProductSuggest;
import br.com.caltavex.app.views.viewholders.SearchSuggestItemViewHolder;

public class SearchProductSuggestAdapter extends BaseAdapter {

  final String query;
  SearchProductSuggest suggest;

  public SearchProductSuggestAdapter(String query, SearchProductSuggest suggest) {
    this.query = query;
    this.suggest = suggest;
  }

  @Override public boolean isEmpty() {
    return getCount() == 0;
  }

  @Override public int getCount() {
    return getDepartmentsCount() + getTopSearchCount();
  }

  protected int getTopSearchCount() {
    return suggest != null && suggest.topSearches != null ? suggest.topSearches.length : 0;
  }

  protected int getDepartmentsCount() {
    return suggest != null && suggest.departments != null ? suggest.departments.length : 0;
  }

  @Override public Object getItem(int position) {
    // Positions below the department count index departments and the rest index top searches; with
    // 2 departments and 3 top searches, position 3 gives topSearches[1].
    return position < getDepartmentsCount() ?
        suggest.departments[position] :
        suggest.topSearches[position - getDepartmentsCount()];
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    SearchSuggestItemViewHolder holder;
    if (convertView == null) {
      holder = SearchSuggestItemViewHolder.newInstance(parent.getContext(), parent);
      // New rows keep their holder in the view tag so a recycled view can get it back below.
      holder.itemView.setTag(holder);
    }
    else {
      holder = (SearchSuggestItemViewHolder) convertView.getTag();
    }
    holder.populate(query, getItem(position));
    return holder.itemView;
  }
}
