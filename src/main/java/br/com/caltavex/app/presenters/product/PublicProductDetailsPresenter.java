/*
 * Drives the public product detail screen from Product and ProductDetails data. Header views are
 * field-injected and must already be bound when the superclass constructor returns; the
 * constructor looks up the content-area buttons, timer and voucher message by id.
 * populate(Product) fills the seller and ownership parts, and populate(Product, ProductDetails)
 * fills prices, credits, state, promotion, coupon, follow icon and soft-shipment banner. The
 * product state picks the buy button's look and, for available products, the offer state picks the
 * offer button or a coloured voucher message. A Purchasing state starts one shared countdown that
 * re-enables buying when it ends, and onStart and onStop restart and stop that timer.
 */
package br.com.caltavex.app.presenters.product;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.base.utils.CountDownTimer;
import br.com.caltavex.app.fragments.PromotionFragment;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.Coupon;
import br.com.caltavex.app.models.OfferState;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.ProductDetails;
import br.com.caltavex.app.models.ProductState;
import br.com.caltavex.app.models.Promotion;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.Voucher;
import br.com.caltavex.app.models.VoucherState;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.Button;
import br.com.caltavex.app.views.widgets.Switch;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Optional;

import com.squareup.picasso.Callback;

public class PublicProductDetailsPresenter extends SimpleProductDetailsPresenter {
  @InjectView(R.id.user_photo) br.com.caltavex.app.views.widgets.ImageView userAvatarView;
  @InjectView(R.id.user_name) TextView userNameView;
  @InjectView(R.id.user_location) TextView userLocationView;
  @InjectView(R.id.follow_button) public AppCompatImageView userFollowView;
  @InjectView(R.id.product_comments_count) TextView commentsCountView;
  @InjectView(R.id.comments_indicator) ImageView commentsIndicator;
  @InjectView(R.id.handdeliver_container) View handDeliverContainer;
  @InjectView(R.id.hand_deliver_confirm) View handDeliverButton;
  @InjectView(R.id.bundle_container) View bundleContainer;
  @InjectView(R.id.product_soft_shipment_banner) View softShipmentBannerView;
  @InjectView(R.id.product_promotion) br.com.caltavex.app.views.widgets.ImageView promotionView;
  @InjectView(R.id.coupon_container) View couponView;
  @InjectView(R.id.coupon_value) TextView couponValueView;
  @InjectView(R.id.coupon_title) TextView couponTitleView;
  @InjectView(R.id.coupon_color_container) View couponColorView;
  @InjectView(R.id.product_related_title) @Optional public View relatedHeader;
  @InjectView(R.id.credits_container) View creditsContainerView;
  @InjectView(R.id.credits_value) TextView creditsValueView;
  @InjectView(R.id.product_notification_switch) public Switch notificationSwitch;
  @InjectView(R.id.product_follow_switch) public Switch followSwitch;
  @InjectView(R.id.reserved_msg) TextView reservedMsgView;

  /**
   * A single timer is shared by every populateTimer call for the presenter's whole life. Its
   * isRunning check is what stops repeated calls from starting a second countdown.
   */
  CountDownTimer countDownTimer = new CountDownTimer();

  RecyclerView recyclerView;

  /**
   * These content-area views are not annotation-injected; the constructor fills them from the
   * content view.
   */
  View productToolbar;
  Button offerButton;
  Button buyButton;
  TextView timerView;
  View voucherMsgContainer;
  TextView voucherMsgView;

  public PublicProductDetailsPresenter(View header, View content, RecyclerView recyclerView, FragmentManager fragmentManager) {
    super(header, fragmentManager);
    // reservedMsgView is used right after super, so the superclass constructor must have bound the
    // injected fields by this point. The string goes through Html.fromHtml, so any markup in it is
    // rendered.
    reservedMsgView.setText(Html.fromHtml(ViewUtils.getString(R.string.productDetails_reserved_msg)));
    this.recyclerView = recyclerView;

    productToolbar = ButterKnife.findById(content, R.id.product_toolbar);
    offerButton = (Button) ButterKnife.findById(content, R.id.button_offer);
    buyButton = (Button) ButterKnife.findById(content, R.id.button_buy);
    timerView = (TextView) ButterKnife.findById(content, R.id.timer);
    voucherMsgContainer = ButterKnife.findById(content, R.id.voucher_msg_container);
    voucherMsgView = (TextView) ButterKnife.findById(content, R.id.voucher_msg);
  }

  /**
   * populateMyProduct runs after super.populate, so its hiding of the toolbar and switches for an
   * owned product wins over anything set earlier in this call.
   */
  @Override
  public void populate(Product product) {
    super.populate(product);
    populateUser(product);
    populateMyProduct(product);
  }

  private void populateBundle(ProductDetails productDetails) {
    // canSellBundle false gives GONE, which removes the bundle section from the layout.
    int visibility = productDetails.canSellBundle ? View.VISIBLE : View.GONE;
    bundleContainer.setVisibility(visibility);
  }

  public void populateMyProduct(Product product) {
    // For the viewer's own product, every buy and offer control is hidden. Otherwise only the
    // toolbar is re-shown, and the switches are left to the state handling.
    if (product.isMy()) {
      productToolbar.setVisibility(View.GONE);
      followSwitch.setVisibility(View.GONE);
      bundleContainer.setVisibility(View.GONE);
      voucherMsgContainer.setVisibility(View.GONE);
    } else {
      productToolbar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Buying is shown but disabled, with the plain buy text and off icon, and the offer button stays
   * visible in its disabled form. The switches and voucher message are hidden.
   */
  public void disableAuthenticatedButtons() {
    buyButton.setEnabled(false);
    buyButton.getTextView().setText(R.string.productDetails_buy_action);
    buyButton.setIcon(R.drawable.ico_shopping_off);
    buyButton.setVisibility(View.VISIBLE);
    showOfferDisabled();
    notificationSwitch.setVisibility(View.GONE);
    followSwitch.setVisibility(View.GONE);
    voucherMsgContainer.setVisibility(View.GONE);
  }

  private void populateUser(Product product) {
    // With no user, none of the seller or comment views are touched, so they keep whatever they
    // showed before.
    if (product.user != null) {
      userAvatarView.setImagePhoto(product.user.avatar);
      userNameView.setText(product.user.getTitle());
      userLocationView.setText(product.user.getFormattedLocation().toLowerCase());

      if (product.commentsCount > 0) {
        // Prefixing an empty string turns the int count into text, e.g. 3 becomes "3".
        commentsCountView.setText("" + product.commentsCount);
        commentsCountView.setVisibility(View.VISIBLE);
        commentsIndicator.setImageResource(R.drawable.ico_chat_on);
      } else {
        commentsCountView.setVisibility(View.GONE);
        commentsIndicator.setImageResource(R.drawable.ico_chat_off);
      }
    }
  }

  public void populateIcoFollow(User user) {
    // The current user sees no follow button. For anyone else, the icon and background both follow
    // isFollower, e.g. a follower gets ic_following on the pink selector.
    if (user != null) {
      if (user.isCurrentUser()) {
        userFollowView.setVisibility(View.GONE);
      } else {
        userFollowView.setImageResource(user.isFollower() ? R.drawable.ic_following : R.drawable.ic_follow);
        userFollowView.setBackgroundResource(user.isFollower() ? R.drawable.btn_pink_selector : R.drawable.btn_white_selector);
      }
    }
  }

  public void populate(Product product, ProductDetails productDetails) {
    // Null details leaves every view untouched. A null product still gets prices and state; only
    // the follow icon needs the product, and populateSoftShipment checks for null itself.
    if (productDetails != null) {
      populatePrices(productDetails);
      populateCredits(productDetails);
      buyButton.setVisibility(View.VISIBLE);

      populateBundle(productDetails);
      // This runs after buyButton is made visible, so the state decides the button's text, icon
      // and enabled flag.
      populateProductState(productDetails);
      populatePromotion(productDetails.promotion);
      populateCoupon(productDetails.coupon);
      if (product != null)
        populateIcoFollow(product.user);
      populateSoftShipment(product, productDetails);
    }
  }

  private void populatePrices(ProductDetails productDetails) {
    priceView.setText(ViewUtils.getFormattedCurrency(productDetails.minPrice));
    // The discount text is built in two parts. For example, originalPrice 100 and minPrice 80 show
    // the old price and the discount message plus a space, and maxInstallment 3 then appends the
    // installment message.
    String discountText = "";
    if (productDetails.originalPrice > productDetails.minPrice) {
      originalPriceView.setText(ViewUtils.getFormattedCurrency(productDetails.originalPrice));
      discountText = ViewUtils.getString(R.string.productDetails_discount_msg, productDetails.discount) + " ";
    } else {
      // When there is no real discount, the old price is cleared and the discount text stays empty
      // unless an installment message follows.
      originalPriceView.setText(null);
    }

    if (productDetails.maxInstallment > 0) {
      discountText = discountText + ViewUtils.getString(R.string.productDetails_installment_msg, productDetails.maxInstallment);
    }

    discountView.setText(discountText);
  }

  public void populateCredits(ProductDetails productDetails) {
    // Credits are shown only with a positive amount and a state of Available or Purchasing. Zero
    // credits, or a Reserved, Sold or Disabled state, hides the container.
    if (productDetails.creditsAvailableToPurchase <= 0
        || (!(productDetails.state == ProductState.Available || productDetails.state == ProductState.Purchasing))) {
      creditsContainerView.setVisibility(View.GONE);
      return;
    }

    creditsContainerView.setVisibility(View.VISIBLE);
    creditsValueView.setText(ViewUtils.getFormattedCurrencyWithDecimals(productDetails.creditsAvailableToPurchase));
  }

  public void populateProductState(ProductDetails productDetails) {
    // The timer is hidden first on every call; only the Purchasing branch makes it visible again.
    timerView.setVisibility(View.GONE);

    switch (productDetails.state) {
      case Available:
        showPurchaseEnabled(productDetails);
        showFollowView(productDetails);
        break;
      case Reserved:
        // showPurchaseDisabled calls hideOffer, which hides reservedMsgView, so it must come
        // before the next line makes the message visible again.
        showPurchaseDisabled(R.string.productDetails_reserved);
        reservedMsgView.setVisibility(View.VISIBLE);
        showNotificationView(productDetails);
        showFollowView(productDetails);
        break;

      case Purchasing:
        showPurchaseInProgress(productDetails);
        showFollowView(productDetails);
        break;

      // Sold shows no notification or follow switch, unlike Reserved and Disabled. A state without
      // a case leaves the views as they were.
      case Sold:
        showPurchaseDisabled(R.string.productDetails_sold);
        break;
      case Disabled:
        showPurchaseDisabled(R.string.productDetails_disabled);
        showNotificationView(productDetails);
        showFollowView(productDetails);
        break;
    }
  }

  public void showPurchaseInProgress(ProductDetails productDetails) {
    buyButton.getTextView().setText(R.string.productDetails_finishBuy_action);
    buyButton.setIcon(R.drawable.shopping_cart);
    buyButton.setEnabled(true);

    // The timer is started before the buy state is changed; when it runs out, onFinishTime
    // switches the screen to showPurchaseEnabled.
    populateTimer(productDetails);
    hideOffer();
    timerView.setVisibility(View.VISIBLE);
  }

  private void hideOffer() {
    offerButton.setVisibility(View.GONE);
    voucherMsgContainer.setVisibility(View.GONE);
    reservedMsgView.setVisibility(View.GONE);
  }

  private void populateTimer(final ProductDetails productDetails) {
    // Null details does nothing. A timer that is already running keeps its task, so calling
    // onStart and populateProductState together never creates a second countdown.
    if (productDetails != null && !countDownTimer.isRunning()) {
      // releaseTime is epoch milliseconds from releaseToBuyAt, or null when that date is missing.
      Long releaseTime = productDetails.releaseToBuyAt == null ? null : productDetails.releaseToBuyAt.getTime();

      countDownTimer.onStartTimer(releaseTime, new CountDownTimer.TimerTask(releaseTime) {
        @Override
        public void onUpdateTime(int hours, int minutes, int seconds) {
          // Only minutes and seconds are shown, zero-padded, e.g. 5 minutes 7 seconds gives
          // "05:07"; the hours value is not displayed.
          timerView.setText(String.format("%02d:%02d", minutes, seconds));
        }

        @Override
        public void onFinishTime() {
          timerView.setVisibility(View.GONE);
          // It uses the productDetails captured when the timer started, not any newer details
          // populated since.
          showPurchaseEnabled(productDetails);
        }
      });
    }
  }

  /**
   * Pairs with onStop; whether a new countdown starts depends on populateTimer's isRunning check.
   */
  public void onStart(ProductDetails productDetails) {
    populateTimer(productDetails);
  }

  public void onStop() {
    countDownTimer.onStopTimer();
  }

  void showPurchaseEnabled(ProductDetails productDetails) {
    buyButton.getTextView().setText(R.string.productDetails_buy_action);
    buyButton.setIcon(R.drawable.shopping_cart);
    buyButton.setEnabled(true);
    // The buy button is set up here, then the offer state decides what shows beside it.
    populateOfferState(productDetails);
  }

  public void populateOfferState(ProductDetails productDetails) {
    switch (productDetails.getOfferState()) {

      case Available:
        // Offers are allowed only when minPrice is at least Voucher.MIN_PRICE_FOR_OFFER; below it,
        // the offer button stays visible but disabled.
        if (productDetails.minPrice >= Voucher.MIN_PRICE_FOR_OFFER)
          showOfferEnabled();
        else
          showOfferDisabled();

        reservedMsgView.setVisibility(View.GONE);
        voucherMsgContainer.setVisibility(View.GONE);
        break;
      case VoucherRejected:
        hideOfferAndShowVoucherMessage(R.string.productDetails_voucher_rejected, R.color.voucher_red);
        break;
      case VoucherExpired:
        hideOfferAndShowVoucherMessage(R.string.productDetails_voucher_expired, R.color.voucher_red);
        break;
      case VoucherAccepted:
        // Accepted and counter-proposal also hide the original price and skip hideOffer, so the
        // voucher container is re-shown by showVoucherMsg.
        showVoucherAccepted();
        break;
      case VoucherCounterProposal:
        showVoucherCounterProposal();
        break;

      case VoucherOpened:
        hideOfferAndShowVoucherMessage(R.string.productDetails_voucher_opened, R.color.voucher_orange);
        break;
      case VoucherUsed:
        hideOfferAndShowVoucherMessage(R.string.productDetails_voucher_used, R.color.voucher_orange);
        break;
      case DisabledByUser:
        hideOfferAndShowVoucherMessage(R.string.productDetails_offer_disabled, R.color.orange);
        break;
    }
  }

  private void showVoucherMsg(int resMsg, int color) {
    voucherMsgView.setText(resMsg);
    // color is a resource id, resolved to a colour value before it is set as the background.
    voucherMsgContainer.setBackgroundColor(ViewUtils.getResources().getColor(color));
    voucherMsgContainer.setVisibility(View.VISIBLE);
  }

  private void showVoucherCounterProposal() {
    offerButton.setVisibility(View.GONE);
    reservedMsgView.setVisibility(View.GONE);
    // The old price is hidden here and not restored by any other branch shown in this class.
    originalPriceView.setVisibility(View.GONE);
    showVoucherMsg(R.string.productDetails_voucher_counter_proposal, R.color.orange);
  }

  private void showVoucherAccepted() {
    offerButton.setVisibility(View.GONE);
    reservedMsgView.setVisibility(View.GONE);
    originalPriceView.setVisibility(View.GONE);
    showVoucherMsg(R.string.productDetails_voucher_accepted, R.color.green);
  }

  void showOfferEnabled() {
    offerButton.setEnabled(true);
    offerButton.setIcon(R.drawable.hammer_on);
    offerButton.setVisibility(View.VISIBLE);
  }

  void showOfferDisabled() {
    offerButton.setEnabled(false);
    offerButton.setIcon(R.drawable.hammer_off);
    offerButton.setVisibility(View.VISIBLE);
  }

  /**
   * hideOffer hides the voucher container, and showVoucherMsg re-shows it with the new text and
   * colour; reversing the order would leave it hidden.
   */
  void hideOfferAndShowVoucherMessage(int resMessage, int color) {
    hideOffer();
    showVoucherMsg(resMessage, color);
  }

  void showNotificationView(ProductDetails productDetails) {
    notificationSwitch.setVisibility(View.VISIBLE);
    // The switch reflects the stored preference each time it is shown.
    notificationSwitch.setChecked(productDetails.notification);
  }

  void showFollowView(ProductDetails productDetails) {
    followSwitch.setVisibility(View.VISIBLE);
    followSwitch.setChecked(productDetails.productFollow);
  }

  private void populatePromotion(final Promotion promotion) {
    // A missing promotion, banners or product banner returns early, leaving promotionView in its
    // current visibility and click state.
    if (promotion == null || promotion.banners == null
        || promotion.banners.bannerProduct == null) {
      return;
    }
    promotionView.setImagePhoto(promotion.banners.bannerProduct, new Callback() {
      @Override
      public void onSuccess() {
        // The banner becomes visible only after its image loads; on error it stays as it was.
        promotionView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onError() {
      }
    });

    promotionView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The promotion captured at populate time is what the click opens.
        PromotionFragment.openWith(v.getContext(), promotion);
      }
    });
  }

  // Falls back to black when the color string can't be parsed
  private int getColor(String hexaColor) {
    // A null string also ends up black, because the catch accepts any Exception.
    int color = Color.BLACK;
    try {
      color = Color.parseColor(hexaColor);
    } catch (Exception ignored) {
    }

    return color;
  }

  private void populateCoupon(Coupon coupon) {
    if (coupon == null) {
      couponView.setVisibility(View.GONE);
    } else {
      String couponValue = ViewUtils.getString(R.string.productDetails_coupon_value);
      // Builds "label <b>value</b>" so that Html.fromHtml shows the formatted coupon value in bold
      // after its label.
      couponValue = String.format("%s <b>%s</b>", couponValue, ViewUtils.getFormattedCurrency(coupon.value));
      couponValueView.setText(Html.fromHtml(couponValue));

      String title = ViewUtils.getString(R.string.productDetails_coupon_name);
      title = String.format("%s <b>%s</b>", title, coupon.title);
      couponTitleView.setText(Html.fromHtml(title));

      int color = getColor(coupon.color);
      couponTitleView.setTextColor(color);
      // mutate gives this view its own drawable state, so tinting it with SRC_IN does not recolour
      // other views that share the same background resource.
      couponColorView.getBackground().mutate().setColorFilter(color,
          PorterDuff.Mode.SRC_IN);

      couponView.setVisibility(View.VISIBLE);
    }
  }

  public void showHandDeliverWarning() {
    handDeliverContainer.setVisibility(View.VISIBLE);
    productToolbar.setVisibility(View.GONE);

    // recyclerView may be null; then the panel is shown without scrolling. The scroll distance is
    // the panel's top plus viewPager's bottom.
    if (recyclerView != null)
      recyclerView.scrollBy(0, handDeliverContainer.getTop() + viewPager.getBottom());
  }

  @OnCheckedChanged(R.id.hand_deliver_checkbox)
  void checkHandDeliver(boolean checked) {
    // The confirm button stays disabled until the checkbox is checked; the injector forwards every
    // change here.
    handDeliverButton.setEnabled(checked);
  }

  @OnClick(R.id.hand_deliver_cancel)
  public void cancelHandDeliver() {
    // Reverses showHandDeliverWarning: hides the panel and brings back the toolbar.
    handDeliverContainer.setVisibility(View.GONE);
    productToolbar.setVisibility(View.VISIBLE);
  }

  // Cycles through the offer states, then the product states, to preview each UI variant
  void simulateAllStates(ProductDetails productDetails) {
    OfferState offerState = productDetails.getOfferState();

    // The offer state moves to the next enum ordinal while one exists; each step resets to an
    // Available product with a fresh Voucher and canDoMoreOffers false.
    if (offerState.ordinal() + 1 < OfferState.values().length) {
      offerState = OfferState.values()[offerState.ordinal() + 1];

      productDetails.state = ProductState.Available;
      productDetails.voucher = new Voucher();
      productDetails.canDoMoreOffers = false;

      // VoucherCounterProposal has no case here, so the fresh Voucher is left as constructed.
      // DisabledByUser removes the voucher.
      switch (offerState) {
        case VoucherRejected:
          productDetails.voucher.state = VoucherState.Rejected;
          break;
        case VoucherExpired:
          productDetails.voucher.state = VoucherState.Accepted;
          productDetails.voucher.expired = true;
          break;
        case VoucherAccepted:
          productDetails.voucher.state = VoucherState.Accepted;
          break;
        case VoucherOpened:
          productDetails.voucher.state = VoucherState.Opened;
          break;
        case VoucherUsed:
          productDetails.voucher.state = VoucherState.Used;
          break;
        case DisabledByUser:
          productDetails.voucher = null;
          break;
      }
    } else if (productDetails.state.ordinal() + 1 < ProductState.values().length) {
      productDetails.state = ProductState.values()[productDetails.state.ordinal() + 1];
      productDetails.voucher = null;
      productDetails.canDoMoreOffers = false;
    } else {
      // After the last product state, it wraps to Available with offers allowed again, restarting
      // the cycle.
      productDetails.state = ProductState.Available;
      productDetails.voucher = null;
      productDetails.canDoMoreOffers = true;
    }

    populateProductState(productDetails);
  }

  private void showPurchaseDisabled(int resMessage) {
    buyButton.getTextView().setText(resMessage);
    buyButton.setIcon(R.drawable.sad);
    buyButton.setEnabled(false);
    // Both price views are greyed with the disabled colour; this class does not set their colour
    // back.
    int disabledColor = ViewUtils.getResources().getColor(R.color.disabled);
    originalPriceView.setTextColor(disabledColor);
    priceView.setTextColor(disabledColor);

    hideOffer();
  }

  public void populateSoftShipment(Product product, ProductDetails productDetails) {
    // A missing product, details or shipping type leaves the banner visibility unchanged.
    if (product != null && productDetails != null && product.shippingType != null) {
      // The banner shows only when the details allow soft shipment and the shipping type charges
      // by weight for the current user buying from this product's seller.
      boolean show = productDetails.softShipment
          && product.shippingType.isChargeByWeight(SessionManager.getCurrentUser(), product.user);
      softShipmentBannerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }

}
