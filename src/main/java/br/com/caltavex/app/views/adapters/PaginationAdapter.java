/*
 * Extends a list adapter so the RecyclerView always shows one extra footer row after the items.
 * The footer is a loading row that asks the callback for the next page each time it is bound, or
 * an error row once an error is set. Content view types occupy 0 up to getContentItemViewCount()
 * minus one, and the footer types are offset past that range, so a subclass that adds content
 * types must raise that count. addAll redraws the footer after every page so it can reflect the
 * callback's state.
 */
package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.viewholders.ErrorViewHolder;
import br.com.caltavex.app.views.viewholders.LoadingMoreViewHolder;

import java.util.List;

public abstract class PaginationAdapter<T, ViewHolder extends RecyclerView.ViewHolder> extends ArrayListAdapter<T, RecyclerView.ViewHolder> {
    /**
     * These are offsets added to getContentItemViewCount(), not raw view types; with the default
     * count of 1, the loading row is type 1 and the error row is type 2.
     */
    static final int LOADING_VIEW_TYPE = 0;
    static final int ERROR_VIEW_TYPE = 1;

    /**
     * While non-null, the footer is drawn as the error row instead of the loading row.
     */
    protected RetrofitError error = null;
    protected PaginationCallback<?> paginationCallback;

    //<editor-fold desc="Setup">
    public PaginationAdapter(Context context, PaginationCallback<?> pagination) {
        super(context);
        paginationCallback = pagination;
    }

    public void setPaginationCallback(PaginationCallback<?> paginationCallback) {
        this.paginationCallback = paginationCallback;
    }
    //</editor-fold>

    public void setError(RetrofitError error) {
        this.error = error;
        // getItemSize() is the index just past the last content row, which is the footer; with 5
        // items, position 5 is redrawn.
        notifyItemChanged(getItemSize());
    }

    public int getLoadingPosition() {
        // getItemCount() always adds one row, so the footer is the last position; with no items it
        // is position 0.
        return getItemCount() - 1;
    }

    @Override
    protected void addAll(boolean insert, List<T> objects) {
        // Once the parent has added the items, the footer is redrawn. An empty page after the
        // first one cancels the callback before the redraw, while an empty first page leaves the
        // callback alone.
        super.addAll(insert, objects);
        if (objects != null && !objects.isEmpty()) {
            notifyItemChanged(getLoadingPosition());
        } else if (paginationCallback.getCurrentPage() > 1) {
            paginationCallback.cancel();
            notifyItemChanged(getLoadingPosition());
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;

        // The footer check runs first, so getContentItemViewType is only asked about rows before
        // the footer.
        if (position == getLoadingPosition()) {
            // With the default count of 1 and no error, the footer gets 1 + 0 = 1.
            type = getContentItemViewCount() + (error != null ? ERROR_VIEW_TYPE : LOADING_VIEW_TYPE);
        } else {
            type = getContentItemViewType(position);
        }

        return type;
    }

    /**
     * By default every content row shares type 0.
     */
    public int getContentItemViewType(@SuppressWarnings("UnusedParameters") int position) {
        return 0;
    }

    /**
     * This is the number of content view types, and the footer types start at this value.
     */
    public int getContentItemViewCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder;

        // Subtracting the content count maps footer types back to their offsets. Content types
        // fall below zero and reach the default branch; for example, type 0 minus 1 gives -1.
        switch (viewType - getContentItemViewCount()) {
            case LOADING_VIEW_TYPE:
                holder = LoadingMoreViewHolder.newInstance(context, parent);
                break;
            case ERROR_VIEW_TYPE:
                holder = ErrorViewHolder.newInstance(context, parent);
                break;
            default:
                holder = onCreateItemViewHolder(parent, viewType);
                break;
        }

        return holder;
    }

    public abstract ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This uses the same offset mapping as onCreateViewHolder, so each cast matches the holder
        // created for that type.
        switch (getItemViewType(position) - getContentItemViewCount()) {
            case LOADING_VIEW_TYPE:
                ((LoadingMoreViewHolder) holder).checkVisibility(paginationCallback);
                // Every bind of the loading row requests a page, so scrolling the footer into view
                // drives pagination.
                paginationCallback.paginate();
                break;
            case ERROR_VIEW_TYPE:
                ((ErrorViewHolder) holder).populateWith(error, new DialogUtils.Action() {
                    @Override
                    public void execute() {
                        // Clearing the error redraws the footer as the loading row, and binding
                        // that row calls paginate() again, which acts as a retry.
                        setError(null);
                    }
                });
                break;
            default:
                // The cast to the subclass holder type is unchecked. It holds because
                // onCreateItemViewHolder built this holder.
                onBindItemViewHolder((ViewHolder) holder, position);
                break;
        }
    }

    public abstract void onBindItemViewHolder(ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // The extra row is the footer, and it is present even when there are no items.
        return getItemSize() + 1;
    }
}
