/*
 * Product row with an extra bundle icon that shows whether the product can be added to a bundle or
 * is already in one. newInstance inflates item_product_bundle. The inherited constructor's
 * ButterKnife.inject binds both the product fields and the bundle fields, because ButterKnife
 * picks the injector by the runtime class.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.caltavex.app.R;

import butterknife.InjectView;

public class ProductBundleViewHolder extends ProductViewHolder {

    @InjectView(R.id.product_bundle_container)
    public View bundleContainerView;

    @InjectView(R.id.product_bundle)
    public ImageView bundleView;

    public ProductBundleViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Disabled wins over checked: setChecked(true, false) still shows ico_bundle_disable. Only an
     * enabled call chooses between the added and add icons.
     */
    public void setChecked(boolean isChecked, boolean enabled) {

        if(!enabled) {

            bundleView.setImageResource(R.drawable.ico_bundle_disable);

        } else if(isChecked) {

            bundleView.setImageResource(R.drawable.ico_bundle_added);

        } else {

            bundleView.setImageResource(R.drawable.ico_bundle_add);
        }
    }

    public static ProductBundleViewHolder newInstance(Context context,ViewGroup parent) {

        final View view = LayoutInflater.from(context).inflate(R.layout.item_product_bundle,parent,false);
        return new ProductBundleViewHolder(view);
    }
}
