/*
 * Shows a bundle's products, either the available or the sold ones, as swipeable pages with a row
 * of up to five thumbnails. openWith passes the product list, a sold flag and a start position as
 * intent extras. The pager adapter builds one fragment per product up front. Each page change sets
 * the title and shows the mask over the matching thumbnail, and tapping a thumbnail moves the
 * pager to that product.
 */
package br.com.caltavex.app.activities.checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.fragments.CheckoutBundleItemFragment;
import br.com.caltavex.app.fragments.CheckoutBundleSoldItemFragment;
import br.com.caltavex.app.models.BundleUnit;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.views.viewholders.CheckoutBundleViewHolder;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;

public class CheckoutBundleItemsActivity extends BaseAppbarActivity implements ViewPager.OnPageChangeListener
{
    @InjectView(R.id.pager)
    ViewPager viewPager;

    /**
     * Read from the "items" extra; null when the extra is absent.
     */
    ArrayList<Product> items;
    ImageView[] productImageViews;
    View[] productMaskViews;

    @Override
    protected void onInit(Bundle savedInstanceState)
    {
        super.onInit(savedInstanceState);

        setContentView(R.layout.activity_bundle_itens);

        View decor = getWindow().getDecorView();

        productImageViews = CheckoutBundleViewHolder.setupItemsViews(decor);

        // Index-aligned with the thumbnails: entry i masks product_(i+1).
        productMaskViews = new View[5];
        productMaskViews[0] = ButterKnife.findById(decor, R.id.mask_product_1);
        productMaskViews[1] = ButterKnife.findById(decor, R.id.mask_product_2);
        productMaskViews[2] = ButterKnife.findById(decor, R.id.mask_product_3);
        productMaskViews[3] = ButterKnife.findById(decor, R.id.mask_product_4);
        productMaskViews[4] = ButterKnife.findById(decor, R.id.mask_product_5);

        items = getIntent().getParcelableArrayListExtra("items");

        boolean sold = getIntent().getBooleanExtra("is_sold_items", false);

        int i = 0;

        if (items != null)
        {
            for (Product product : items)
            {
                // Products past the fifth get a page but no thumbnail. For example, seven items
                // fill five thumbnails and seven pages.
                if (i < 5)
                {
                    productImageViews[i++].setImagePhoto(product.defaultPhoto);
                }
            }
        }

        viewPager.setAdapter(new BundleItemsPagerAdapter(getSupportFragmentManager(), items, sold));

        int position = getIntent().getIntExtra("position", 0);

        viewPager.setCurrentItem(position);

        // The page listener is registered only after setCurrentItem, so this direct call sets the
        // title and mask for the starting page. It is skipped when there are no items, because it
        // reads from the list.
        if (items != null)
        {
            onPageSelected(position);
        }

        viewPager.addOnPageChangeListener(this);

        if (!sold)
        {
            TrackingManager.sendEvent(TrackingAction.BundleCheckoutProductDetail);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Removes the listener added in onInit.
        viewPager.removeOnPageChangeListener(this);

        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position)
    {
        setTitle(items.get(position).title.toLowerCase());

        // The loop is bounded by both the item count and the mask count. With three items, only
        // masks 0 to 2 change and masks 3 and 4 keep their layout visibility.
        for (int i = 0; i < items.size() && i < productMaskViews.length; i++)
        {
            productMaskViews[i].setVisibility(position == i ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @OnClick({ R.id.product_1, R.id.product_2, R.id.product_3, R.id.product_4, R.id.product_5 })
    public void selectProduct(View view)
    {
        // Maps the thumbnail id to a page index. Taps on thumbnails beyond the item count are
        // ignored.
        int position = CheckoutBundleViewHolder.getPhotoPosition(view.getId());

        if (position < items.size())
        {
            viewPager.setCurrentItem(position);
        }
    }

    public static class BundleItemsPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Built once in the constructor, so getItem hands back the same instances; the array stays
         * null when items is null.
         */
        Fragment[] fragments;

        public BundleItemsPagerAdapter(FragmentManager fragmentManager, ArrayList<Product> items, boolean sold)
        {
            super(fragmentManager);

            if (items != null)
            {
                fragments = new Fragment[items.size()];

                int i = 0;

                for (Product product : items)
                {
                    if (sold)
                    {
                        fragments[i] = CheckoutBundleSoldItemFragment.newInstance(product);
                    }
                    else
                    {
                        fragments[i] = CheckoutBundleItemFragment.newInstance(product);
                    }

                    i++;
                }
            }
        }

        @Override
        public int getCount()
        {
            return fragments == null ?
            0
            :
            fragments.length;
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments[position];
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE marks every page as stale on a data change, so the pager recreates its
            // pages instead of reusing them.
            return POSITION_NONE;
        }
    }

    public static void openWith(Context context, BundleUnit bundleUnit, boolean sold, int position)
    {
        Intent intent = new Intent(context, CheckoutBundleItemsActivity.class);

        // The sold flag picks the list and also travels as an extra, so the adapter builds the
        // matching fragment type.
        intent.putExtra("items", sold ? bundleUnit.soldItems : bundleUnit.items);
        intent.putExtra("is_sold_items", sold);
        intent.putExtra("position", position);

        context.startActivity(intent);
    }
}
