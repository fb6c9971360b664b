/*
 * Shows one list row for a failed request: a title chosen by whether the error is a network
 * failure, and a button that runs an action supplied by the caller. newInstance inflates the row
 * layout and the constructor binds its views. populateWith then fills the row and logs the error.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.network.ApiErrorLogger;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.widgets.Button;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class ErrorViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.error_title)
    TextView titleView;

    @InjectView(R.id.error_action)
    Button actionView;

    public ErrorViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    /**
     * Sets the click listener on every call, which replaces any listener from an earlier binding.
     * A null action leaves the button doing nothing when tapped.
     */
    public void populateWith(RetrofitError error, final DialogUtils.Action action) {

        if(RetrofitError.isNetworkError(error)) {
            titleView.setText(R.string.view_error_title_network);
        } else {
            titleView.setText(R.string.view_error_title_default);
        }

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(action != null) {
                    action.execute();
                }
            }
        });

        ApiErrorLogger.log(error);
    }

    public static ErrorViewHolder newInstance(Context context, ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_error, viewGroup, false);
        return new ErrorViewHolder(inflate);

    }
}
