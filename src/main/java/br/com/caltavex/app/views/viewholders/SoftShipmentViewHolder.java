/*
 * Shows the soft shipment option either as a single button or as an on/off switch with a help
 * view, chosen by the user's wasAlreadyEnabled flag. bind picks the mode, toggles the three views'
 * visibility and wires click and check events to the Listener. The BaseViewHolder constructor
 * inflates the layout.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import br.com.caltavex.app.R;
import br.com.caltavex.app.base.views.BaseViewHolder;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.views.widgets.Switch;

import butterknife.InjectView;

public class SoftShipmentViewHolder extends BaseViewHolder {

    @InjectView(R.id.soft_shipment_option) Switch optionView;
    @InjectView(R.id.soft_shipment_button) View button;
    @InjectView(R.id.soft_shipment_help) View helpView;

    public SoftShipmentViewHolder(ViewGroup container) {
        super(container, R.layout.item_soft_shipment_option);
    }

    public void bind(User user, final Listener listener) {

        // A null user, null softShipmentInfo or false wasAlreadyEnabled all lead to button mode.
        if (user == null || user.softShipmentInfo == null || !user.softShipmentInfo.wasAlreadyEnabled) {
            optionView.setVisibility(View.GONE);
            helpView.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onButtonClick();
                    }
                }
            });

        } else {
            optionView.setVisibility(View.VISIBLE);
            helpView.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);

            // Removes the button-mode click handler that a recycled holder may still carry.
            itemView.setOnClickListener(null);

            // Detached before setChecked, so that restoring the stored state does not call a
            // previous bind's listener or report a change the user did not make.
            optionView.setOnCheckedChangeListener(null);
            optionView.setChecked(user.softShipmentInfo.enabled);

            optionView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

                    if (listener != null) {
                        listener.onCheckedChanged(optionView, checked);
                    }
                }
            });

            // The help handler is set only in switch mode. It stays in place after a later
            // button-mode bind, where helpView is hidden.
            helpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onHelpClick();
                    }
                }
            });
        }
    }

    public interface Listener {

        void onButtonClick();

        void onCheckedChanged(Switch optionView, boolean checked);

        void onHelpClick();
    }
}
