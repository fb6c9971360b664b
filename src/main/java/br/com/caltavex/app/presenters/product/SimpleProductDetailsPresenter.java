package br.com.caltavex.app.presenters.product;

import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.ZoomImageActivity;
import br.com.caltavex.app.fragments.ImageFragment;
import br.com.caltavex.app.models.Photo;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.LikeButtonView;

import butterknife.InjectView;
import butterknife.Optional;

import java.util.ArrayList;

/**
 * The product page without any buyer action: the base details plus the photo pager, the original
 * price and discount, and the likes. A photo opens the zoomable gallery at that photo. The like
 * views are optional, for layouts that show none.
 */
public class SimpleProductDetailsPresenter extends BaseProductDetailsPresenter {

    @InjectView(R.id.product_photos) ViewPager viewPager;
    @InjectView(R.id.product_original_price) TextView originalPriceView;
    @InjectView(R.id.product_discount) TextView discountView;
    @Optional @InjectView(R.id.product_like) LikeButtonView likeView;
    @Optional @InjectView(R.id.product_likes) TextView likesView;

    PhotosPagerAdapter photosAdapter;

    /**
     * The pages of the photo pager are fragments of fragmentManager, which must be able to add
     * views into the pager (a child fragment manager of the fragment showing it).
     */
    public SimpleProductDetailsPresenter(View view, FragmentManager fragmentManager) {
        super(view);
        originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        photosAdapter = new PhotosPagerAdapter(fragmentManager);
        viewPager.setAdapter(photosAdapter);
    }

    @Override
    public void populate(Product product) {
        super.populate(product);
        populatePhotos(product);
        populateDiscount(product);
        populateLikes(product);
    }

    /**
     * The default photo comes first. A product without its photo list shows only the default one.
     */
    protected void populatePhotos(Product product) {
        ArrayList<Photo> photos;
        if (product.photos != null && !product.photos.isEmpty()) {
            product.sortPhotos();
            photos = product.photos;
        } else {
            photos = new ArrayList<>();
            if (product.defaultPhoto != null) {
                photos.add(product.defaultPhoto);
            }
        }
        photosAdapter.setPhotos(photos);
    }

    /**
     * Only the text is set here, never the visibility, so subclasses can write their own price
     * texts into the same views.
     */
    protected void populateDiscount(Product product) {
        if (product.originalPrice > product.price) {
            originalPriceView.setText(ViewUtils.getFormattedCurrency(product.originalPrice));
        } else {
            originalPriceView.setText(null);
        }

        discountView.setText(product.discountPercentage > 0 ?
                ViewUtils.getString(R.string.discount_percentage, product.discountPercentage) : null);
    }

    /**
     * The like button shows whether the current user likes the product, and the count of likes is
     * written next to the likes label, e.g. "3 curtidas".
     */
    public void populateLikes(Product product) {
        if (likeView != null) {
            likeView.setProduct(product);
        }

        if (likesView != null) {
            int likes = product.likeUserIds == null ? 0 : product.likeUserIds.size();
            likesView.setText(likes + " " + ViewUtils.getString(R.string.productDetails_likes_label));
        }
    }

    /**
     * One ImageFragment per photo; pages are rebuilt whenever the photos change.
     */
    class PhotosPagerAdapter extends FragmentStatePagerAdapter {

        ArrayList<Photo> photos = new ArrayList<>();

        PhotosPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        void setPhotos(ArrayList<Photo> photos) {
            this.photos = photos;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(final int position) {
            ImageFragment imageFragment = ImageFragment.newInstance(photos.get(position));
            imageFragment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZoomImageActivity.openWith(v.getContext(), photos, position);
                }
            });
            return imageFragment;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
