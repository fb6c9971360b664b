/*
 * Binds the product detail header's views and two listeners onto a PublicProductDetailsPresenter,
 * and clears those references again. inject first lets the superclass injector bind the inherited
 * fields, then finds each view by id in source, type-checks it with castView and stores it in the
 * matching field. The hand-deliver checkbox and cancel view get listeners that call back into the
 * presenter. reset undoes the field assignments in the same pattern: the superclass reset first,
 * then every field this class set.
 */
package br.com.caltavex.app.presenters.product;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.Switch;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PublicProductDetailsPresenter$$ViewInjector<T extends br.com.caltavex.app.presenters.product.PublicProductDetailsPresenter> extends br.com.caltavex.app.presenters.product.SimpleProductDetailsPresenter$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, final Object source) {
    // The superclass binds the fields declared on SimpleProductDetailsPresenter before this class
    // adds the ones declared on the subclass.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from source. The quoted text names the field in
    // that error, so a layout missing any of these ids stops the injection here.
    view = (View) finder.findRequiredView(source, R.id.product_notification_switch, "field 'notificationSwitch'");
    target.notificationSwitch = (Switch) finder.castView(view, R.id.product_notification_switch, "field 'notificationSwitch'");
    view = (View) finder.findRequiredView(source, R.id.product_follow_switch, "field 'followSwitch'");
    target.followSwitch = (Switch) finder.castView(view, R.id.product_follow_switch, "field 'followSwitch'");
    view = (View) finder.findRequiredView(source, R.id.product_promotion, "field 'promotionView'");
    target.promotionView = (ImageView) finder.castView(view, R.id.product_promotion, "field 'promotionView'");
    view = (View) finder.findRequiredView(source, R.id.reserved_msg, "field 'reservedMsgView'");
    target.reservedMsgView = (TextView) finder.castView(view, R.id.reserved_msg, "field 'reservedMsgView'");
    // Fields declared as plain View need no castView, because findRequiredView already returns a
    // View.
    view = (View) finder.findRequiredView(source, R.id.coupon_container, "field 'couponView'");
    target.couponView = view;
    view = (View) finder.findRequiredView(source, R.id.coupon_value, "field 'couponValueView'");
    target.couponValueView = (TextView) finder.castView(view, R.id.coupon_value, "field 'couponValueView'");
    view = (View) finder.findRequiredView(source, R.id.coupon_title, "field 'couponTitleView'");
    target.couponTitleView = (TextView) finder.castView(view, R.id.coupon_title, "field 'couponTitleView'");
    view = (View) finder.findRequiredView(source, R.id.coupon_color_container, "field 'couponColorView'");
    target.couponColorView = view;
    view = (View) finder.findRequiredView(source, R.id.user_photo, "field 'userAvatarView'");
    target.userAvatarView = (ImageView) finder.castView(view, R.id.user_photo, "field 'userAvatarView'");
    view = (View) finder.findRequiredView(source, R.id.user_name, "field 'userNameView'");
    target.userNameView = (TextView) finder.castView(view, R.id.user_name, "field 'userNameView'");
    view = (View) finder.findRequiredView(source, R.id.user_location, "field 'userLocationView'");
    target.userLocationView = (TextView) finder.castView(view, R.id.user_location, "field 'userLocationView'");
    view = (View) finder.findRequiredView(source, R.id.follow_button, "field 'userFollowView'");
    target.userFollowView = (AppCompatImageView) finder.castView(view, R.id.follow_button, "field 'userFollowView'");
    view = (View) finder.findRequiredView(source, R.id.product_comments_count, "field 'commentsCountView'");
    target.commentsCountView = (TextView) finder.castView(view, R.id.product_comments_count, "field 'commentsCountView'");
    // The fully qualified android.widget.ImageView is needed because the imported ImageView is the
    // app's own widget. A view of the wrong type makes castView fail.
    view = (View) finder.findRequiredView(source, R.id.comments_indicator, "field 'commentsIndicator'");
    target.commentsIndicator = (android.widget.ImageView) finder.castView(view, R.id.comments_indicator, "field 'commentsIndicator'");
    view = (View) finder.findRequiredView(source, R.id.handdeliver_container, "field 'handDeliverContainer'");
    target.handDeliverContainer = view;
    view = (View) finder.findRequiredView(source, R.id.hand_deliver_confirm, "field 'handDeliverButton'");
    target.handDeliverButton = view;
    view = (View) finder.findRequiredView(source, R.id.bundle_container, "field 'bundleContainer'");
    target.bundleContainer = view;
    view = (View) finder.findRequiredView(source, R.id.product_soft_shipment_banner, "field 'softShipmentBannerView'");
    target.softShipmentBannerView = view;
    view = (View) finder.findRequiredView(source, R.id.credits_container, "field 'creditsContainerView'");
    target.creditsContainerView = view;
    view = (View) finder.findRequiredView(source, R.id.credits_value, "field 'creditsValueView'");
    target.creditsValueView = (TextView) finder.castView(view, R.id.credits_value, "field 'creditsValueView'");
    // relatedHeader is the only optional binding. When the layout lacks the id, findOptionalView
    // gives null with no error, so presenter code must check the field before using it.
    view = (View) finder.findOptionalView(source, R.id.product_related_title, null);
    target.relatedHeader = view;

    // The same required lookup also covers views bound only for their listeners; the text names
    // the method instead of a field.
    view = (View) finder.findRequiredView(source, R.id.hand_deliver_checkbox, "method 'checkHandDeliver'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // p1 is the new checked state, passed on unchanged, so the presenter sees true when the
          // box becomes checked.
          target.checkHandDeliver(p1);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.hand_deliver_cancel, "method 'cancelHandDeliver'");
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated taps, so a double tap
    // triggers cancelHandDeliver only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancelHandDeliver();
        }
      });
  }

  @Override public void reset(T target) {
    // The superclass reset nulls the inherited fields; the lines below null exactly the fields
    // inject assigned, including the optional relatedHeader.
    super.reset(target);

    target.notificationSwitch = null;
    target.followSwitch = null;
    target.promotionView = null;
    target.reservedMsgView = null;
    target.couponView = null;
    target.couponValueView = null;
    target.couponTitleView = null;
    target.couponColorView = null;
    target.userAvatarView = null;
    target.userNameView = null;
    target.userLocationView = null;
    target.userFollowView = null;
    target.commentsCountView = null;
    target.commentsIndicator = null;
    target.handDeliverContainer = null;
    target.handDeliverButton = null;
    target.bundleContainer = null;
    target.softShipmentBannerView = null;
    target.creditsContainerView = null;
    target.creditsValueView = null;
    target.relatedHeader = null;
  }
}
