/*
 * Shows one PostOffice as a list row. The constructor inflates item_post_office through
 * BaseViewHolder, and bind writes the lowercased name and the formatted address into the two
 * injected text views.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.ViewGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.base.views.BaseViewHolder;
import br.com.caltavex.app.base.views.BindViewHolder;
import br.com.caltavex.app.models.PostOffice;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.InjectView;

public class PostOfficeViewHolder extends BaseViewHolder implements BindViewHolder<PostOffice> {

    @InjectView(R.id.title) TextView titleView;
    @InjectView(R.id.description) TextView descriptionView;

    public PostOfficeViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_post_office);
    }


    @Override
    public void bind(PostOffice data) {
        // A null item leaves whatever text the views already show.
        if ( data != null ){
            titleView.setText(data.name.toLowerCase());
            descriptionView.setText(data.address.getFormattedAddress());
        }
    }
}
