package br.com.caltavex.app.home.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

/**
 * A product tile of a home feed card: the product's photo over its price.
 */
public class ProductItemHomeView extends LinearLayout {

    @InjectView(R.id.product_item_photo) public ImageView imageView;
    @InjectView(R.id.product_item_price) TextView priceView;

    public ProductItemHomeView(Context context) {
        this(context, null);
    }

    public ProductItemHomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductItemHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        inflate(context, R.layout.view_product_item_home, this);
        // Injection must follow the inflate so the photo and price views exist.
        ButterKnife.inject(this, this);
    }

    /**
     * A null product empties the tile and hides it, keeping its place in the card; the listener
     * is set on the whole tile.
     */
    public void populate(Product product, View.OnClickListener clickListener) {
        setOnClickListener(clickListener);

        if (product == null) {
            imageView.setImagePhoto(null);
            priceView.setText(null);
            setVisibility(INVISIBLE);
        } else {
            imageView.setImagePhoto(product.defaultPhoto);
            priceView.setText(ViewUtils.getFormattedCurrency(product.price));
            setVisibility(VISIBLE);
        }
    }
}
