/*
 * Shows a spinner row at the end of a paged list while more pages can still load. newInstance
 * inflates the row and the constructor binds the spinner. checkVisibility then sets the spinner's
 * visibility from the pagination callback.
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

public class LoadingMoreViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.progressBar)
    View loadingView;

    public LoadingMoreViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    public void checkVisibility(PaginationCallback<?> callback) {
        // The spinner is visible only when another page exists and loading was not canceled. If
        // either condition fails, GONE removes it from the layout.
        loadingView.setVisibility(callback.hasNextPage() && !callback.isCanceled() ? View.VISIBLE : View.GONE);
    }

    public static LoadingMoreViewHolder newInstance(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_loading_more, parent, false);
        return new LoadingMoreViewHolder(view);
    }
}
