/*
 * Holds the trailing button row of a news search list. newInstance inflates it from its own
 * layout, and the constructor injects the button.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.network.pagination.PaginationCallback;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class SearchNewsMoreViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.button) public View button;

    public SearchNewsMoreViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    public void checkVisibility(PaginationCallback<?> callback) {
        // The button is shown only once hasNextPage returns false, and hidden while more pages
        // remain. A null callback is not handled.
        button.setVisibility(callback.hasNextPage() ? View.GONE : View.VISIBLE);
    }

    public static SearchNewsMoreViewHolder newInstance(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_news_more, viewGroup, false);
        return new SearchNewsMoreViewHolder(view);
    }
}
