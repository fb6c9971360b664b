/*
 * Holds one toggle row of a RecyclerView and relays its checked changes to a listener supplied by
 * the caller. newInstance inflates item_toogle without attaching it to the parent. The constructor
 * stores the listener before injection wires the switch to toogleActive, and toogleActive then
 * passes on the button and its new state.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

public class ToogleViewHolder extends RecyclerView.ViewHolder {

    CompoundButton.OnCheckedChangeListener listener;

    public ToogleViewHolder(View itemView, CompoundButton.OnCheckedChangeListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.inject(this, itemView);
    }

    @SuppressWarnings("unused")
    @OnCheckedChanged(R.id.products_active)
    public void toogleActive(CompoundButton buttonView, boolean checked) {
        // A null listener is allowed, and changes are then ignored.
        if (listener != null)
            listener.onCheckedChanged(buttonView, checked);
    }

    public static ToogleViewHolder newInstance(Context context, ViewGroup parent, CompoundButton.OnCheckedChangeListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_toogle, parent, false);
        return new ToogleViewHolder(view, listener);
    }
}
