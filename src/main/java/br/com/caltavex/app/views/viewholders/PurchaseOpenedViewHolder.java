/*
 * Renders one opened purchase as a selectable row with up to five product thumbnails and a summed
 * price. populateWith stores the purchase, edit mode and listener in fields, which the click,
 * long-click and checkbox handlers read later. The checkbox state is set after those fields, so
 * any resulting change event reports this purchase. A long click switches the row into edit mode,
 * after which plain clicks toggle the checkbox instead of reporting an item click.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.Photo;
import br.com.caltavex.app.models.PurchaseOpened;
import br.com.caltavex.app.models.PurchaseProduct;
import br.com.caltavex.app.utils.AnimationUtils;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.CheckBox;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnLongClick;

import java.util.ArrayList;

public class PurchaseOpenedViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.purchase_opened_checkbox) public CheckBox checkbox;
    @InjectView(R.id.purchase_opened_ico) ImageView icoView;
    @InjectView(R.id.purchase_opened_title) TextView titleView;
    @InjectView(R.id.purchase_opened_value) TextView valueView;
    @InjectView(R.id.purchase_opened_value_container) View valueContainerView;

    @InjectViews({R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4, R.id.image_5}) ImageView[] imageViews;

    /**
     * Shared state that populateWith sets and the event handlers read; it is null until the first
     * non-null bind.
     */
    PurchaseOpened purchaseOpened;
    boolean editable;
    PurchaseOpenedItemListener listener;

    public PurchaseOpenedViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    public void populateWith(PurchaseOpened purchaseOpened, boolean editable, boolean checked, PurchaseOpenedItemListener listener) {
        // A null purchase returns early and leaves every view and field from the previous bind in
        // place.
        if (purchaseOpened == null) return;

        this.listener = listener;

        this.purchaseOpened = purchaseOpened;
        this.editable = editable;

        ArrayList<PurchaseProduct> purchaseProducts = purchaseOpened.getProducts();

        if (purchaseOpened.isBundle()) {
            icoView.setImageResource(R.drawable.ico_purchase_opened_bundle);
            titleView.setText(R.string.purchase_opened_total);

        } else {
            // A non-bundle purchase takes its title from the first product, so its product list
            // must not be empty.
            PurchaseProduct product = purchaseProducts.get(0);

            icoView.setImageResource(R.drawable.ico_purchase_opened_cart);
            titleView.setText(product.productTitle.toLowerCase());
        }

        // Thumbnail request size is 48 dp converted to pixels, used for both sides.
        int width = ViewUtils.dpToPx(48);
        int height = width;

        float productTotalPrice = 0f;

        // Slot i shows product i while products remain and is hidden after that. With two
        // products, slots 0 and 1 load and slots 2 to 4 are GONE. Only the first five products are
        // added to the total.
        for (int i = 0; i < imageViews.length; i++) {
            if (i < purchaseProducts.size()) {
                PurchaseProduct product = purchaseProducts.get(i);
                loadImageView(product.productCloudinaryPublicId, imageViews[i], width, height);
                productTotalPrice += product.productPrice;

            } else {
                imageViews[i].setVisibility(View.GONE);
            }
        }

        valueView.setText(ViewUtils.getFormattedCurrency(productTotalPrice));

        checkbox.setChecked(checked);
        animateCheckboxVisibility();
    }

    private void loadImageView(String cloudinaryPublicId, ImageView imageView, int width, int height) {
        // A null slot is skipped. A loaded slot is made visible again because an earlier bind may
        // have hidden it.
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageUrl(Photo.getUrl(cloudinaryPublicId, width, height));
        }
    }

    @OnCheckedChanged(R.id.purchase_opened_checkbox)
    public void onChecked() {
        if (listener != null) {
            listener.onCheckedChanged(purchaseOpened, checkbox.isChecked());
        }
    }

    @OnLongClick(R.id.purchase_opened_linear_item)
    public boolean onLongClick() {
        // Enters edit mode and toggles the checkbox; returning true consumes the long click.
        editable = true;
        checkbox.setChecked(!checkbox.isChecked());

        if (listener != null)  listener.onEditableChanged(editable);

        return true;
    }

    @OnClick(R.id.purchase_opened_linear_item)
    public void onClick() {
        // In edit mode a tap only toggles selection; otherwise it is reported as an item click
        // when a listener is set.
        if (editable) {
            checkbox.setChecked(!checkbox.isChecked());

        } else  if (listener != null){
            listener.onItemClicked(purchaseOpened);
        }
    }

    /**
     * Editable rows always slide the checkbox in. Non-editable rows slide it out only when it is
     * currently visible, so a non-editable bind on an already hidden checkbox does nothing.
     */
    private void animateCheckboxVisibility() {
        if (editable) {
            checkbox.setVisibility(View.VISIBLE);
            AnimationUtils.slideShowToRight(checkbox);

        } else if (checkbox.getVisibility() == View.VISIBLE) {
            AnimationUtils.slideHideToLeft(checkbox);
        }
    }

    public static PurchaseOpenedViewHolder newInstance(Context context, ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_purchase_opened, viewGroup, false);
        return new PurchaseOpenedViewHolder(itemView);
    }

    public interface PurchaseOpenedItemListener {
        void onCheckedChanged(PurchaseOpened purchaseOpened, boolean isChecked);
        void onItemClicked(PurchaseOpened purchaseOpened);
        void onEditableChanged(boolean editable);
    }

}
