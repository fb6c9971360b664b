/*
 * Fills the checkout screen for one bundle. populate passes the bundle to the base holder and
 * stores the listener, then refreshes the timer, the buyer, a two-page summary pager, the coupon
 * choices, the prices, the address-dependent payment buttons and the credit card option. A
 * countdown started from the bundle's expiry drives the timer text and reports completion to the
 * listener; onStart and onStop restart and halt it along with the host's lifecycle. The coupon
 * radio buttons sit in separate parents, so the holder keeps them in couponOptionsViews and
 * enforces single selection itself in onCheckedChanged. Product photo clicks are turned into a
 * zero-based position through getPhotoPosition.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.base.utils.CountDownTimer;
import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.BundleUnit;
import br.com.caltavex.app.models.CheckoutBundleInfo;
import br.com.caltavex.app.models.Coupon;
import br.com.caltavex.app.models.ShippingType;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.CouponOption;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.RadioButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class CheckoutBundleViewHolder extends CheckoutBundleBaseViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Callbacks to the host: timer expiry, the position of a tapped product photo, and a newly
     * checked coupon.
     */
    public interface Listener {
        public void onTimeFinish();
        public void onItemClick(int position);
        public void onCouponSelected(Coupon coupon);
    }

    @InjectView(R.id.bundle_timer) TextView timerView;
    @InjectView(R.id.unavailable_alert) View unavailableAlertView;
    @InjectView(R.id.unavailable_alert_message) TextView unavailableAlertMessageView;

    @InjectView(R.id.bundle_pager) ViewPager infoViewPager;
    @InjectView(R.id.bundle_pager_indicator) CirclePageIndicator infoViewPagerIndicator;

    @InjectView(R.id.bundle_sold_items_container) View soldItemsContainer;

    @InjectView(R.id.bundle_buyer_name) TextView buyerNameView;
    @InjectView(R.id.bundle_buyer_cpf) TextView buyerEmailView;
    @InjectView(R.id.bundle_buyer_phone) TextView buyerPhoneView;
    @InjectView(R.id.bundle_buyer_photo) public ImageView buyerPhotoView;

    @InjectView(R.id.coupons_container) LinearLayout couponContainerView;
    @InjectView(R.id.coupon_option_none) RadioButton couponOptionNoneView;
    /**
     * Rebuilt by each populateCoupons call that has coupons. It holds the none option first, then
     * one radio button per coupon in list order, and onCheckedChanged walks it to uncheck the
     * rest.
     */
    public ArrayList<RadioButton> couponOptionsViews;

    @InjectView(R.id.payment_option_bs) View paymentOptionBSButton;
    @InjectView(R.id.payment_option_cc) View paymentOptionCCButton;

    /**
     * Set in populate and read by the timer, coupon and click callbacks, each of which checks it
     * for null first.
     */
    Listener listener;

    /**
     * Kept across populate calls, so a running countdown is not restarted when the holder is
     * filled again.
     */
    CountDownTimer countDownTimer = new CountDownTimer();
    ImageView[] soldProductImageViews;

    /**
     * Word forms indexed by sold item count minus one, covering one to five items.
     */
    public static final String[] sizeTexts = {"um produto", "dois produtos", "três produtos", "quatro produtos", "cinco produtos"};

    public CheckoutBundleViewHolder(View view) {
        super(view);

        // soldItemsContainer is used right after super returns, so its binding must already be in
        // place by then.
        soldProductImageViews = setupItemsViews(soldItemsContainer);
        // Every sold slot shows its mask; populateProducts later changes only the photos behind
        // the masks.
        ButterKnife.findById(soldItemsContainer, R.id.mask_product_1).setVisibility(View.VISIBLE);
        ButterKnife.findById(soldItemsContainer, R.id.mask_product_2).setVisibility(View.VISIBLE);
        ButterKnife.findById(soldItemsContainer, R.id.mask_product_3).setVisibility(View.VISIBLE);
        ButterKnife.findById(soldItemsContainer, R.id.mask_product_4).setVisibility(View.VISIBLE);
        ButterKnife.findById(soldItemsContainer, R.id.mask_product_5).setVisibility(View.VISIBLE);

        // Wiring stops at the first null entry, so slots after a missing view get no click
        // listener. Clicks on wired photos arrive in onClick.
        for (ImageView imageView : productImageViews) {
            if (imageView == null) {
                break;
            }

            imageView.setOnClickListener(this);
        }
    }

    @OnClick(R.id.unavailable_alert_close)
    public void closeAlert() {
        unavailableAlertView.setVisibility(View.GONE);
    }

    public void populate(CheckoutBundleInfo bundleInfo, Listener listener) {
        super.populate(bundleInfo.bundle);

        // The listener is stored before the sections below are filled, so any callback fired
        // during population can already reach it.
        this.listener = listener;

        populateTimer(bundleInfo.bundle);
        populateBuyer();
        populateSummary(bundleInfo.bundle);
        populateCoupons(bundleInfo);
        populatePrices(bundleInfo.bundle);
        populateAddress(bundleInfo.bundle);
        populateCreditCardButton(bundleInfo.bundle);
    }

    public void populateBuyer() {
        User buyer = SessionManager.getCurrentUser();

        // Expects a current user with a non-null name, since both are dereferenced here; the name
        // is shown lowercased.
        buyerNameView.setText(buyer.name.toLowerCase());
        buyerEmailView.setText(ViewUtils.getFormattedCPF(buyer.taxpayerRegistry));
        buyerPhoneView.setText(ViewUtils.getFormattedPhone(buyer.phoneNumber));

        // A missing avatar falls back to the placeholder drawable, so the view shows the
        // placeholder instead of whatever image it held before.
        if (buyer.avatar != null) {
            buyerPhotoView.setImagePhoto(buyer.avatar);
        } else {
            buyerPhotoView.setImageResource(R.drawable.avatar_placeholder_listing);
        }
    }

    @Override
    public void populatePrices(BundleUnit bundle) {
        super.populatePrices(bundle);

        // After the base prices are set, the total field is overwritten with the bundle total
        // formatted with decimals.
        totalPriceView.setText(ViewUtils.getFormattedCurrencyWithDecimals(bundle.totalPrice));
    }

    public void populateCreditCardButton(BundleUnit bundle) {
        // GONE rather than INVISIBLE, so the option takes no space when credit card is not
        // accepted.
        paymentOptionCCButton.setVisibility(bundle.acceptCreditCard ? View.VISIBLE : View.GONE);
    }

    private void populateTimer(BundleUnit bundle) {
        // A countdown starts only when none is running, so repeated populate or onStart calls keep
        // the current one. A null bundle or expiry is passed on as a null end time.
        if (!countDownTimer.isRunning()) {
            Long expiresAtMillis = null;

            if (bundle != null) {
                if (bundle.expiresAt != null) {
                    expiresAtMillis = bundle.expiresAt.getTime();
                }
            }

            countDownTimer.onStartTimer(expiresAtMillis, new CountDownTimer.TimerTask(expiresAtMillis) {
                @Override
                public void onUpdateTime(int hours, int minutes, int seconds) {
                    // Only minutes and seconds are shown, each as two digits: 4 minutes 7 seconds
                    // becomes 04:07.
                    timerView.setText(String.format("%02d:%02d", minutes, seconds));
                }

                @Override
                public void onFinishTime() {
                    if (listener != null) {
                        listener.onTimeFinish();
                    }
                }
            });
        }
    }

    /**
     * Pairs with onStop: once the timer is no longer running, this starts a new countdown from the
     * bundle's expiry.
     */
    public void onStart(BundleUnit bundle) {
        populateTimer(bundle);
    }

    public void onStop() {
        countDownTimer.onStopTimer();
    }

    public void populateSummary(BundleUnit bundle) {
        // A fresh adapter is built on each call, and the indicator is rebound so it follows the
        // pager's pages.
        InfoPagerAdapter adapter = new InfoPagerAdapter(bundle);
        infoViewPager.setAdapter(adapter);
        infoViewPagerIndicator.setViewPager(infoViewPager);
    }

    @Override
    public void populateProducts(BundleUnit bundle) {
        super.populateProducts(bundle);

        // Slot i shows sold item i's photo, or is cleared to null when there are fewer sold items,
        // so photos from a previous bundle don't linger. The loop ends at the first slot that has
        // no view.
        for (int i = 0; i < soldProductImageViews.length; i++) {
            if (soldProductImageViews[i] == null) {
                return;
            }

            if (bundle.soldItems != null && i < bundle.soldItems.size()) {
                soldProductImageViews[i].setImagePhoto(bundle.soldItems.get(i).defaultPhoto);
            } else {
                soldProductImageViews[i].setImagePhoto(null);
            }
        }

        // sizeTexts is indexed by count minus one, so the message expects one to five sold items:
        // two sold items pick index 1, "dois produtos".
        if(bundle.hasSoldItems()) {
            unavailableAlertView.setVisibility(View.VISIBLE);
            unavailableAlertMessageView.setText(ViewUtils.getString(R.string.bundle_unavailableAlert_msg, sizeTexts[bundle.soldItems.size() - 1]));
        } else {
            unavailableAlertView.setVisibility(View.GONE);
        }
    }

    public void populateCoupons(CheckoutBundleInfo bundleInfo) {
        // A null or empty coupon list hides the whole section and leaves couponOptionsViews as it
        // was.
        if (bundleInfo.coupons != null && !bundleInfo.coupons.isEmpty()) {
            couponOptionsViews = new ArrayList<RadioButton>();

            // The none option is checked only when the bundle has no coupon applied; otherwise its
            // current state is kept.
            if (bundleInfo.bundle.coupon == null) {
                couponOptionNoneView.setChecked(true);
            }

            couponOptionsViews.add(couponOptionNoneView);
            couponOptionNoneView.setOnCheckedChangeListener(this);

            Context context = couponContainerView.getContext();

            // Earlier coupon rows are removed from the end backwards, so each removal doesn't
            // shift the indices still to be visited. Children of other types stay.
            for (int i = couponContainerView.getChildCount() - 1; i >= 0; i--) {
                if (couponContainerView.getChildAt(i) instanceof CouponOption) {
                    couponContainerView.removeViewAt(i);
                }
            }

            for (Coupon couponItem : bundleInfo.coupons) {
                CouponOption option = new CouponOption(context);
                option.setCoupon(couponItem);

                // The row matching the bundle's applied coupon starts checked. This happens before
                // the listener is attached, so building the row reports no selection.
                if (couponItem.equals(bundleInfo.bundle.coupon)) {
                    option.setChecked(true);
                }

                couponContainerView.addView(option);

                // Tracking the inner radio button lets onCheckedChanged uncheck this row when
                // another one is chosen.
                couponOptionsViews.add(option.getOptionView());
                option.setOnCheckedChangeListener(this);
            }

            couponContainerView.setVisibility(View.VISIBLE);
        } else {
            couponContainerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void populateAddress(BundleUnit bundle) {
        super.populateAddress(bundle);

        // Both payment buttons are enabled for hand delivery or when an address is set. Any other
        // shipping type with a null address disables them.
        boolean enabled = bundle.shippingType == ShippingType.HandDeliver || bundle.address != null;

        paymentOptionBSButton.setEnabled(enabled);
        paymentOptionCCButton.setEnabled(enabled);
    }

    /**
     * Builds the first pager page, which shows the item count and the formatted total.
     */
    static class BundleSummaryViewHolder {
        @InjectView(R.id.bundle_items_size) TextView itemsCountView;
        @InjectView(R.id.bundle_total) TextView totalView;

        View itemView;

        public BundleSummaryViewHolder(ViewGroup container) {
            // Inflated against the container to get layout params but not attached;
            // InfoPagerAdapter adds the view itself.
            itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_bundle_summary, container, false);
            ButterKnife.inject(this, itemView);
        }

        void populate(BundleUnit bundle) {
            // With no bundle or no item list, the texts are left untouched.
            if (bundle != null && bundle.items != null) {
                itemsCountView.setText(ViewUtils.getString(R.string.bundle_summary_count_items, bundle.items.size()));
                totalView.setText(ViewUtils.getFormattedCurrencyWithDecimals(bundle.totalPrice));
            }
        }
    }

    /**
     * Builds the second pager page with the seller's photo, name and lowercased location; tapping
     * the page opens the seller's profile.
     */
    static class BundleStoreViewHolder {
        @InjectView(R.id.user_photo) ImageView userPhotoView;
        @InjectView(R.id.user_name) TextView userNameView;
        @InjectView(R.id.user_location) TextView userLocationView;

        View itemView;

        public BundleStoreViewHolder(ViewGroup container) {
            itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_bundle_store, container, false);
            ButterKnife.inject(this, itemView);
        }

        /**
         * bundle is final so the click listener can capture it. With no bundle or no seller,
         * nothing is filled and no click listener is set.
         */
        void populate(final BundleUnit bundle) {
            if (bundle != null && bundle.seller != null) {
                userPhotoView.setImagePhoto(bundle.seller.avatar);
                userNameView.setText(bundle.seller.getTitle());
                userLocationView.setText(bundle.seller.getFormattedLocation().toLowerCase());

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProfileFragment.openWithUser(v.getContext(), bundle.seller);
                    }
                });
            }
        }
    }

    /**
     * Serves two pages: position 0 is the summary and any other position is the seller card. Each
     * page view is its own key object, which is why isViewFromObject compares by identity and
     * destroyItem removes the object as a view.
     */
    static class InfoPagerAdapter extends PagerAdapter {
        BundleUnit bundle;

        public InfoPagerAdapter(BundleUnit bundle) {
            this.bundle = bundle;
        }

        @Override
        public int getCount() {
            // Fixed at two, matching the two page types instantiateItem can build.
            return 2;
        }

        public void setBundle(BundleUnit bundle) {
            this.bundle = bundle;
            notifyDataSetChanged();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view;

            if (position == 0) {
                BundleSummaryViewHolder holder = new BundleSummaryViewHolder(container);
                holder.populate(bundle);
                view = holder.itemView;
            } else {
                BundleStoreViewHolder holder = new BundleStoreViewHolder(container);
                holder.populate(bundle);
                view = holder.itemView;
            }

            // The page fills the pager, and the same view is returned as the key that
            // isViewFromObject and destroyItem receive.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other options below fires this method again with isChecked false, and
        // this guard ignores those calls. For example, checking the second coupon reports its tag
        // as the Coupon and unchecks the none option and every other row.
        if (isChecked) {
            for (RadioButton option : couponOptionsViews) {
                if (buttonView.equals(option)) {
                    if (listener != null) {
                        listener.onCouponSelected((Coupon) buttonView.getTag());
                    }
                } else {
                    option.setChecked(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on product_3, for example, reports position 2.
        if (listener != null) {
            listener.onItemClick(getPhotoPosition(v.getId()));
        }
    }

    /**
     * Maps product_2 through product_5 to positions 1 through 4; product_1 and any unknown ID both
     * fall through to 0.
     */
    public static int getPhotoPosition(int buttonId) {
        int position = 0;

        switch (buttonId) {
            case R.id.product_2:
                position = 1;
                break;

            case R.id.product_3:
                position = 2;
                break;

            case R.id.product_4:
                position = 3;
                break;

            case R.id.product_5:
                position = 4;
                break;
        }

        return position;
    }
}
