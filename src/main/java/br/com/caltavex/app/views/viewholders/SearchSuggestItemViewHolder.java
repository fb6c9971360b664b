/*
 * Shows one search suggestion row and turns a tap into a product search. populate decorates the
 * typed query with the suggestion. It then installs a click listener that opens the search result
 * screen, scoped to a category when the suggestion is one.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.SearchProductResultFragment;
import br.com.caltavex.app.models.Category;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class SearchSuggestItemViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.text) TextView textView;

    public SearchSuggestItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    public void populate(final String query, Object suggest) {

        // A category suggestion opens a search for the unchanged query, limited to that category.
        if (suggest instanceof Category) {
            final Category category = (Category) suggest;
            textView.setText(ViewUtils.getDecoratedQueryWithCategory(query, category.name));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchProductResultFragment.openWithQuery(v.getContext(), query, category);
                }
            });

        } else {
            // Any suggest that is not a Category is cast to String, so another type throws
            // ClassCastException, while null passes the cast.
            final String topSearch = (String) suggest;
            textView.setText(ViewUtils.getDecoratedSearch(query, topSearch));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The search text is the query with the suggestion appended; for example, "sh"
                    // and "oes" give "shoes".
                    SearchProductResultFragment.openWithQuery(v.getContext(), query + topSearch);
                }
            });
        }
    }

    public static SearchSuggestItemViewHolder newInstance(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_suggest, viewGroup, false);
        return new SearchSuggestItemViewHolder(view);
    }
}
