package br.com.caltavex.app.home.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import br.com.caltavex.app.R;
import br.com.caltavex.app.base.models.ListingStamp;
import br.com.caltavex.app.home.models.HomeItem;
import br.com.caltavex.app.home.presenters.HomePresenter;
import br.com.caltavex.app.models.FollowedTerm;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

/**
 * A followed term in a home feed card: its name and product count over three of its sample
 * products. The term opens its product list and each photo opens its product.
 */
public class TermItemHomeView extends LinearLayout {

    public static final int PRODUCTS_COUNT = 3;

    @InjectView(R.id.term_item_name) TextView nameView;
    @InjectView(R.id.term_item_count) TextView countView;

    ImageView[] productViews = new ImageView[PRODUCTS_COUNT];

    public TermItemHomeView(Context context) {
        this(context, null);
    }

    public TermItemHomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TermItemHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        inflate(context, R.layout.view_term_item_home, this);
        ButterKnife.inject(this, this);

        productViews[0] = ButterKnife.findById(this, R.id.term_item_product_1);
        productViews[1] = ButterKnife.findById(this, R.id.term_item_product_2);
        productViews[2] = ButterKnife.findById(this, R.id.term_item_product_3);
    }

    /**
     * The term must have at least PRODUCTS_COUNT sample products. Each product's stamp carries its
     * position in the term, e.g. the third photo gets index 2.
     */
    public void populate(HomeItem homeItem, FollowedTerm followedTerm, ListingStamp listingStamp) {
        nameView.setText(followedTerm.name);
        countView.setText(followedTerm.getProductCountText());
        setOnClickListener(new HomePresenter.ItemClickListener(homeItem, followedTerm, listingStamp));

        for (int i = 0; i < PRODUCTS_COUNT; i++) {
            Product product = followedTerm.sampleProducts.get(i);
            productViews[i].setImagePhoto(product.defaultPhoto);
            productViews[i].setOnClickListener(new HomePresenter.ItemClickListener(homeItem, product, ListingStamp.newInstance(listingStamp, i)));
        }
    }
}
