package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager that knows the list's ArrayListAdapter and keeps scroll targets inside it:
 * a position past the last row, such as the getItemCount() the pagination screens scroll to when
 * a page fails, goes to the last row (the error footer) instead.
 *
 * The adapter is given at construction or later through setAdapter, before the list gets it.
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    ArrayListAdapter<?, ?> adapter;

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, ArrayListAdapter<?, ?> adapter) {
        super(context);
        this.adapter = adapter;
    }

    public void setAdapter(ArrayListAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(getValidPosition(position));
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        super.smoothScrollToPosition(recyclerView, state, getValidPosition(position));
    }

    /**
     * Positions past the last row become the last row. Without an adapter, or with no rows, the
     * position is kept.
     */
    protected int getValidPosition(int position) {
        if (adapter != null && adapter.getItemCount() > 0 && position >= adapter.getItemCount()) {
            return adapter.getItemCount() - 1;
        }
        return position;
    }
}
