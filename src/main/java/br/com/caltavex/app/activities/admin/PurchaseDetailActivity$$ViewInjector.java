/*
 * Binds PurchaseDetailActivity's view fields and click handlers to the views in its layout, and
 * releases the fields again. inject first lets the parent injector bind the base navigation
 * fields. It then looks up each id with findRequiredView and casts the view to the field's
 * declared type where that type is narrower than View. Finally it attaches debouncing click
 * listeners that call the activity's handler methods. reset clears the same fields after the
 * parent's reset, so the activity's field names and handler methods must stay in step with the ids
 * and names used here.
 */
package br.com.caltavex.app.activities.admin;

import android.view.View;

import br.com.caltavex.app.R;

/**
 * Generic over T so subclasses of PurchaseDetailActivity reuse the same bindings, and extending
 * the base navigation injector chains in the parent's bindings.
 */
public class PurchaseDetailActivity$$ViewInjector<T extends br.com.caltavex.app.activities.admin.PurchaseDetailActivity> extends br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector<T> {
  /**
   * finder decides how views are searched inside source. findRequiredView fails with the quoted
   * description when an id is absent, so every id below must exist in the inflated layout,
   * including ids bound only for a click handler.
   */
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so fields declared higher up the activity hierarchy are bound before this class's
    // own.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    // castView casts to the field's type, ErrorView here. A view of another type makes it fail
    // with the same description text rather than a bare cast error.
    target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.purchase_bank_slip_container, "field 'bankSlipViewContainer'");
    // Fields typed as plain View take the found view as is, with no cast.
    target.bankSlipViewContainer = view;
    view = finder.findRequiredView(source, R.id.purchase_bank_slip_message, "field 'bankSlipMessageView'");
    target.bankSlipMessageView = finder.castView(view, R.id.purchase_bank_slip_message, "field 'bankSlipMessageView'");
    view = finder.findRequiredView(source, R.id.bankSlip_bundle_message, "field 'bankSlipBundleMsgView'");
    target.bankSlipBundleMsgView = finder.castView(view, R.id.bankSlip_bundle_message, "field 'bankSlipBundleMsgView'");
    view = finder.findRequiredView(source, R.id.purchase_cancellation_info_container, "field 'cancellationInfoContainerView'");
    target.cancellationInfoContainerView = view;
    view = finder.findRequiredView(source, R.id.purchase_help_cancellation_container, "field 'helpCancellationContainer'");
    target.helpCancellationContainer = view;
    // One lookup serves both the field and its click binding, which is why the description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.cancel_purchase, "field 'cancelPurchaseButton' and method 'onTrackingHelp'");
    target.cancelPurchaseButton = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not open the help
    // page twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // target is final so the anonymous listener can reach it. The handler reads the activity's
        // current unit at click time, not at binding time.
        target.onTrackingHelp();
      }
    });
    // Four ids lead to onTrackingHelp: this one, cancel_purchase above, and
    // button_admin_tracking_help and purchase_cancellation_button below.
    view = finder.findRequiredView(source, R.id.help_cancel_purchase, "field 'helpCancelPurchaseButton' and method 'onTrackingHelp'");
    target.helpCancelPurchaseButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onTrackingHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.status_container, "field 'statusContainer'");
    target.statusContainer = view;
    view = finder.findRequiredView(source, R.id.purchase_status, "field 'statusView'");
    target.statusView = finder.castView(view, R.id.purchase_status, "field 'statusView'");
    view = finder.findRequiredView(source, R.id.unit_confirm_delivery_container, "field 'confirmDeliveryContainer'");
    target.confirmDeliveryContainer = view;
    view = finder.findRequiredView(source, R.id.unit_shipping_container, "field 'shippingContainer'");
    target.shippingContainer = view;
    view = finder.findRequiredView(source, R.id.unit_postOffice_address, "field 'postOfficeAddressView'");
    target.postOfficeAddressView = finder.castView(view, R.id.unit_postOffice_address, "field 'postOfficeAddressView'");
    view = finder.findRequiredView(source, R.id.unit_shippingDate_container, "field 'shippingDateContainer'");
    target.shippingDateContainer = view;
    view = finder.findRequiredView(source, R.id.unit_shippingDate, "field 'shippingDateView'");
    target.shippingDateView = finder.castView(view, R.id.unit_shippingDate, "field 'shippingDateView'");
    view = finder.findRequiredView(source, R.id.unit_postOffice_receivedDate_container, "field 'postOfficeReceivedDateContainer'");
    target.postOfficeReceivedDateContainer = view;
    view = finder.findRequiredView(source, R.id.unit_postOffice_receivedDate, "field 'postOfficeReceivedDateView'");
    target.postOfficeReceivedDateView = finder.castView(view, R.id.unit_postOffice_receivedDate, "field 'postOfficeReceivedDateView'");
    view = finder.findRequiredView(source, R.id.unit_postOffice_deadlineDate_container, "field 'postOfficeDeadlineContainer'");
    target.postOfficeDeadlineContainer = view;
    view = finder.findRequiredView(source, R.id.unit_postOffice_deadlineDate, "field 'postOfficeDeadLineView'");
    target.postOfficeDeadLineView = finder.castView(view, R.id.unit_postOffice_deadlineDate, "field 'postOfficeDeadLineView'");
    view = finder.findRequiredView(source, R.id.unit_postOffice_name_container, "field 'postOfficeNameContainer'");
    target.postOfficeNameContainer = view;
    view = finder.findRequiredView(source, R.id.unit_postOffice_name, "field 'postOfficeNameView'");
    target.postOfficeNameView = finder.castView(view, R.id.unit_postOffice_name, "field 'postOfficeNameView'");
    // The whole code row is clickable, not just its text, and it opens checkPostcode.
    view = finder.findRequiredView(source, R.id.unit_postOffice_code_container, "field 'postOfficeCodeContainer' and method 'checkPostcode'");
    target.postOfficeCodeContainer = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.checkPostcode();
      }
    });
    view = finder.findRequiredView(source, R.id.unit_postOffice_code, "field 'postOfficeCodeView'");
    target.postOfficeCodeView = finder.castView(view, R.id.unit_postOffice_code, "field 'postOfficeCodeView'");
    view = finder.findRequiredView(source, R.id.unit_postOffice_confirm_delivery, "field 'postOfficeConfirmDeliveryButton' and method 'onTrackingConfirm'");
    // Cast to the app's Button widget type for the field, while the listener is set on the same
    // found view.
    target.postOfficeConfirmDeliveryButton = finder.castView(view, R.id.unit_postOffice_confirm_delivery, "field 'postOfficeConfirmDeliveryButton'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onTrackingConfirm();
      }
    });
    // Handler-only binding: no field is assigned and the view is looked up just to attach its
    // listener, but the id is still required.
    view = finder.findRequiredView(source, R.id.send_bank_slip, "method 'onSendBankSlip'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSendBankSlip();
      }
    });
    view = finder.findRequiredView(source, R.id.purchase_product_photo, "method 'onProductClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onProductClick();
      }
    });
    // Together with unit_postOffice_confirm_delivery above, two ids route to onTrackingConfirm,
    // matching the two-id click annotation on that method.
    view = finder.findRequiredView(source, R.id.unit_confirm_delivery, "method 'onTrackingConfirm'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onTrackingConfirm();
      }
    });
    view = finder.findRequiredView(source, R.id.button_admin_tracking_help, "method 'onTrackingHelp'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onTrackingHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.purchase_cancellation_button, "method 'onTrackingHelp'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onTrackingHelp();
      }
    });
    // Tapping the seller phone or email rows goes straight to the dial or mail handlers, which
    // build a URI from the unit's seller.
    view = finder.findRequiredView(source, R.id.purchase_seller_phone_container, "method 'callSeller'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.callSeller();
      }
    });
    view = finder.findRequiredView(source, R.id.purchase_seller_email_container, "method 'sendEmailToSeller'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.sendEmailToSeller();
      }
    });
  }

  /**
   * Clears exactly the fields inject filled, after the parent's reset, so the activity stops
   * referring to those views. The click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.errorView = null;
    target.scrollView = null;
    target.bankSlipViewContainer = null;
    target.bankSlipMessageView = null;
    target.bankSlipBundleMsgView = null;
    target.cancellationInfoContainerView = null;
    target.helpCancellationContainer = null;
    target.cancelPurchaseButton = null;
    target.helpCancelPurchaseButton = null;
    target.statusContainer = null;
    target.statusView = null;
    target.confirmDeliveryContainer = null;
    target.shippingContainer = null;
    target.postOfficeAddressView = null;
    target.shippingDateContainer = null;
    target.shippingDateView = null;
    target.postOfficeReceivedDateContainer = null;
    target.postOfficeReceivedDateView = null;
    target.postOfficeDeadlineContainer = null;
    target.postOfficeDeadLineView = null;
    target.postOfficeNameContainer = null;
    target.postOfficeNameView = null;
    target.postOfficeCodeContainer = null;
    target.postOfficeCodeView = null;
    target.postOfficeConfirmDeliveryButton = null;
  }
}
