/*
 * Renders a user's profile card (header, avatar, title, profile URL and up to three product
 * images) into a Bitmap. populate fills the injected views, and each image load gets an
 * ImageCallback that registers itself in imageCallbacks and removes itself on success or error.
 * checkLoadingIsFinished posts the snapshot once no loads are pending, populate has finished and
 * no bitmap has been made yet, then passes the Bitmap to the Callback.
 */
package br.com.caltavex.app.managers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

public class ProfileImageManager {

    View container;
    @InjectView(R.id.profile_header) ImageView headerView;
    @InjectView(R.id.profile_avatar) ImageView avatarView;
    @InjectView(R.id.profile_title) TextView titleView;
    @InjectView(R.id.profile_url) TextView urlView;
    @InjectView(R.id.product_1) ImageView product1View;
    @InjectView(R.id.product_2) ImageView product2View;
    @InjectView(R.id.product_3) ImageView product3View;
    /**
     * Pending image loads: an ImageCallback is added when it is built and removed when Picasso
     * reports success or error.
     */
    ArrayList<ImageCallback> imageCallbacks = new ArrayList<>();
    Callback callback;
    /**
     * finished holds back the snapshot until populate has set up every view; generated keeps it to
     * one bitmap per instance.
     */
    boolean finished = false, generated = false;

    public ProfileImageManager(View view) {
        container = view.findViewById(R.id.profile_image_container);
        ButterKnife.inject(this, container);
        headerView.setShowAnimation(false);
        avatarView.setShowAnimation(false);
        product1View.setShowAnimation(false);
        product2View.setShowAnimation(false);
        product3View.setShowAnimation(false);
    }

    public void populate(User user, List<Product> products, Callback callback) {
        this.callback = callback;
        populate(user, products);
    }

    /**
     * A null user does nothing, so finished stays false and no bitmap is made.
     */
    void populate(User user, List<Product> products) {
        if ( user != null ) {
            headerView.setImagePhoto(user.header, new ImageCallback());
            avatarView.setImagePhoto(user.avatar, new ImageCallback());
            titleView.setText(user.getTitle());
            // The URL is built from the session's current user nickname, not from the user passed
            // in.
            urlView.setText( ViewUtils.removeHttp(WebPage.getUrl("/" + SessionManager.getCurrentUser().nickname)) );
            if ( products != null && !products.isEmpty() ) {
                product1View.setImagePhoto( products.get(0).defaultPhoto, new ImageCallback() );
                // Product slots without a product are hidden with GONE, so they take no space in
                // the snapshot.
                if ( products.size() > 1 )
                    product2View.setImagePhoto( products.get(1).defaultPhoto, new ImageCallback() );
                else
                    product2View.setVisibility(View.GONE);
                if ( products.size() > 2 )
                    product3View.setImagePhoto( products.get(2).defaultPhoto, new ImageCallback() );
                else
                    product3View.setVisibility(View.GONE);
            } else {
                // With no products the avatar's top margin becomes 110 pixels (220 / 2); the cast
                // requires the avatar's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) avatarView.getLayoutParams();
                layoutParams.topMargin = 220 / 2;
                avatarView.setLayoutParams(layoutParams);
            }
            // Set only after every ImageCallback has been created, so a load that reports back
            // before this line cannot start the snapshot early.
            finished = true;
            checkLoadingIsFinished();
        }
    }

    void checkLoadingIsFinished(){
        if ( imageCallbacks.isEmpty() && finished && !generated ) {
            // Posting runs the draw after the views queued so far have been handled, when the
            // container is more likely to have measured sizes.
            container.post( new Runnable() {
                @Override
                public void run() {
                    int width = container.getMeasuredWidth();
                    int height = container.getMeasuredHeight();
                    // An unmeasured container falls back to a square as wide as the screen.
                    if ( width == 0 ) {
                        width = height = ViewUtils.getResources().getDisplayMetrics().widthPixels;
                    }

                    Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    container.draw(c);
                    callback.onImageLoaded(b);
                    generated = true;
                }
            });
        }
    }


    public class ImageCallback implements com.squareup.picasso.Callback {

        /**
         * Registering in the constructor makes the load count as pending before Picasso can report
         * it.
         */
        public ImageCallback(){
            imageCallbacks.add(this);
        }

        @Override
        public void onSuccess() {
            finish();
        }

        @Override
        public void onError() {
            finish();
        }

        void finish() {
            // Removing the callback before the check lets the last finished load start the
            // snapshot.
            imageCallbacks.remove(this);
            checkLoadingIsFinished();
        }

    }

    public interface Callback {

        public void onImageLoaded(Bitmap map);

    }

}
