package br.com.caltavex.app.base.views;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * RecyclerView holder that inflates its own layout. The layout constructor injects the holder's
 * views, so they are bound when a subclass constructor body runs; the View constructor injects
 * nothing and leaves it to the subclass.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates layoutId into parent's layout params, without attaching it.
     */
    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        ButterKnife.inject(this, itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
