/*
 * Binds each view in SalesClosedDetailActivity's layout to a field on the activity, wires click
 * handlers to its methods, and clears those fields again on reset. inject first lets the parent
 * injector bind the base-class views. For each id it then asks the finder for the view in source,
 * casts the view to the field's type and stores it on the target. Ids that also name a method get
 * a debouncing click listener that forwards to that method on target, and three ids are looked up
 * only for their clicks. reset calls the parent reset and then nulls every field that inject set,
 * but it leaves the click listeners on the views.
 */
package br.com.caltavex.app.activities.admin;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type bound lets inject and reset write the activity's fields directly; those fields have no
 * access modifier, so this class must stay in the activity's package for the assignments to
 * compile.
 */
public class SalesClosedDetailActivity$$ViewInjector<T extends SalesClosedDetailActivity> extends BaseNavigationActivity$$ViewInjector<T>
{
  /**
   * target is final because every anonymous listener below captures it. source is passed unchanged
   * to each finder lookup, so the same code binds whatever object the finder searches.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source)
  {
    // Binding the parent's views first means a missing base view fails before any field of this
    // activity is set.
    super.inject(finder, target, source);
    // One local is reused for every lookup, and each listener is attached before the variable is
    // overwritten by the next lookup.
    View view;
    // findRequiredView fails when the id is not in source and puts the quoted description in the
    // error, so the description only shapes messages and does not affect binding.
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.unit_product_photo, "field 'productPhotoView' and method 'goToProductDetails'");
    target.productPhotoView = finder.castView(view, R.id.unit_product_photo, "field 'productPhotoView'");
    // The listener is attached to the uncast view, which is the same object stored in
    // productPhotoView. A debouncing listener ignores a repeat tap until it re-enables itself on
    // the main thread, so a double tap calls goToProductDetails once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The clicked view is ignored because every target method here takes no arguments.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goToProductDetails();
        }
      });
    view = finder.findRequiredView(source, R.id.unit_status, "field 'statusView'");
    target.statusView = finder.castView(view, R.id.unit_status, "field 'statusView'");
    view = finder.findRequiredView(source, R.id.unit_code, "field 'codeView'");
    target.codeView = finder.castView(view, R.id.unit_code, "field 'codeView'");
    view = finder.findRequiredView(source, R.id.unit_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.unit_date, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.unit_paymentMethod, "field 'paymentMethodView'");
    target.paymentMethodView = finder.castView(view, R.id.unit_paymentMethod, "field 'paymentMethodView'");
    view = finder.findRequiredView(source, R.id.unit_price, "field 'valueView'");
    target.valueView = finder.castView(view, R.id.unit_price, "field 'valueView'");
    view = finder.findRequiredView(source, R.id.unit_shippingInsurance_price, "field 'shippingInsuranceView'");
    target.shippingInsuranceView = finder.castView(view, R.id.unit_shippingInsurance_price, "field 'shippingInsuranceView'");
    view = finder.findRequiredView(source, R.id.unit_tax_price, "field 'taxView'");
    target.taxView = finder.castView(view, R.id.unit_tax_price, "field 'taxView'");
    view = finder.findRequiredView(source, R.id.unit_total_price, "field 'totalView'");
    target.totalView = finder.castView(view, R.id.unit_total_price, "field 'totalView'");
    view = finder.findRequiredView(source, R.id.unit_softShipping_price, "field 'softShippingView'");
    target.softShippingView = finder.castView(view, R.id.unit_softShipping_price, "field 'softShippingView'");
    view = finder.findRequiredView(source, R.id.unit_softShipping_container, "field 'softShippingContainer'");
    // Containers are declared as plain View on the activity, so they are stored without castView.
    target.softShippingContainer = view;
    view = finder.findRequiredView(source, R.id.unit_softShipping_msg, "field 'softShippingMsgView'");
    target.softShippingMsgView = finder.castView(view, R.id.unit_softShipping_msg, "field 'softShippingMsgView'");
    view = finder.findRequiredView(source, R.id.unit_shipping_container, "field 'shippingContainer'");
    target.shippingContainer = view;
    view = finder.findRequiredView(source, R.id.unit_shipping_bundle_message, "field 'shippingBundleMsgView'");
    target.shippingBundleMsgView = finder.castView(view, R.id.unit_shipping_bundle_message, "field 'shippingBundleMsgView'");
    view = finder.findRequiredView(source, R.id.shipping_step_2, "field 'shippingStep2View'");
    target.shippingStep2View = finder.castView(view, R.id.shipping_step_2, "field 'shippingStep2View'");
    // The send-tag button is both kept as a field and wired to onSendAddressLabelClick. The
    // activity toggles its enabled state and text, and a disabled button does not deliver clicks.
    view = finder.findRequiredView(source, R.id.unit_shipping_sendTag, "field 'shippingSendTagView' and method 'onSendAddressLabelClick'");
    target.shippingSendTagView = finder.castView(view, R.id.unit_shipping_sendTag, "field 'shippingSendTagView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSendAddressLabelClick();
        }
      });
    // This button is bound for a click whether or not the activity later hides it.
    view = finder.findRequiredView(source, R.id.unit_shipping_listPostOffices, "field 'shippingListPostOfficesView' and method 'goToListPostOffice'");
    target.shippingListPostOfficesView = finder.castView(view, R.id.unit_shipping_listPostOffices, "field 'shippingListPostOfficesView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goToListPostOffice();
        }
      });
    view = finder.findRequiredView(source, R.id.unit_shipping_free_container, "field 'shippingFreeContainer'");
    target.shippingFreeContainer = view;
    view = finder.findRequiredView(source, R.id.unit_shipping_free_bundle_message, "field 'shippingFreeBundleMsgView'");
    target.shippingFreeBundleMsgView = finder.castView(view, R.id.unit_shipping_free_bundle_message, "field 'shippingFreeBundleMsgView'");
    view = finder.findRequiredView(source, R.id.unit_shipping_free_address, "field 'addressView'");
    target.addressView = finder.castView(view, R.id.unit_shipping_free_address, "field 'addressView'");
    view = finder.findRequiredView(source, R.id.unit_shipping_postoffice_name, "field 'postOfficeNameView'");
    target.postOfficeNameView = finder.castView(view, R.id.unit_shipping_postoffice_name, "field 'postOfficeNameView'");
    view = finder.findRequiredView(source, R.id.unit_shipping_postoffice_code, "field 'postOfficeCodeValueView'");
    target.postOfficeCodeValueView = finder.castView(view, R.id.unit_shipping_postoffice_code, "field 'postOfficeCodeValueView'");
    view = finder.findRequiredView(source, R.id.unit_shipping_handDeliver_container, "field 'handDeliverContainer'");
    target.handDeliverContainer = view;
    view = finder.findRequiredView(source, R.id.unit_bank_container, "field 'bankContainer'");
    target.bankContainer = view;
    view = finder.findRequiredView(source, R.id.unit_payDate, "field 'payDateView'");
    target.payDateView = finder.castView(view, R.id.unit_payDate, "field 'payDateView'");
    // The bank button is both stored and wired to goToBank, and the activity hides it together
    // with bankContainer.
    view = finder.findRequiredView(source, R.id.unit_bank_button, "field 'bankButton' and method 'goToBank'");
    target.bankButton = finder.castView(view, R.id.unit_bank_button, "field 'bankButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goToBank();
        }
      });
    view = finder.findRequiredView(source, R.id.unit_delivery_container, "field 'deliveryContainer'");
    target.deliveryContainer = view;
    view = finder.findRequiredView(source, R.id.unit_deliveryDate_container, "field 'deliveryDateContainer'");
    target.deliveryDateContainer = view;
    view = finder.findRequiredView(source, R.id.unit_deliveryDate, "field 'deliveryDateView'");
    target.deliveryDateView = finder.castView(view, R.id.unit_deliveryDate, "field 'deliveryDateView'");
    view = finder.findRequiredView(source, R.id.unit_postOfficeCode, "field 'postOfficeCodeView'");
    target.postOfficeCodeView = finder.castView(view, R.id.unit_postOfficeCode, "field 'postOfficeCodeView'");
    // Here a container, not a button, takes the click, so tapping the whole tracking-code row
    // calls checkPostcode.
    view = finder.findRequiredView(source, R.id.unit_postOfficeCode_container, "field 'postOfficeContainer' and method 'checkPostcode'");
    target.postOfficeContainer = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.checkPostcode();
        }
      });
    view = finder.findRequiredView(source, R.id.unit_buyer_name, "field 'buyerNameView'");
    target.buyerNameView = finder.castView(view, R.id.unit_buyer_name, "field 'buyerNameView'");
    view = finder.findRequiredView(source, R.id.unit_buyer_email, "field 'buyerEmailView'");
    target.buyerEmailView = finder.castView(view, R.id.unit_buyer_email, "field 'buyerEmailView'");
    view = finder.findRequiredView(source, R.id.unit_buyer_phone, "field 'buyerPhoneView'");
    target.buyerPhoneView = finder.castView(view, R.id.unit_buyer_phone, "field 'buyerPhoneView'");
    // The phone row is stored as a plain View so the activity can hide it, and it is also
    // clickable and calls callSeller.
    view = finder.findRequiredView(source, R.id.unit_buyer_phone_container, "field 'buyerPhoneContainerView' and method 'callSeller'");
    target.buyerPhoneContainerView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.callSeller();
        }
      });
    view = finder.findRequiredView(source, R.id.unit_buyer_container, "field 'buyerContainerView'");
    target.buyerContainerView = view;
    // buyerPhotoView gets no listener here; the activity attaches its own click handling when it
    // fills the buyer section.
    view = finder.findRequiredView(source, R.id.unit_buyer_photo, "field 'buyerPhotoView'");
    target.buyerPhotoView = finder.castView(view, R.id.unit_buyer_photo, "field 'buyerPhotoView'");
    // These last three ids have no field, so the view is fetched only to carry a listener. The
    // listener keeps working after the local is reassigned because the view holds it.
    view = finder.findRequiredView(source, R.id.unit_shipping_help, "method 'goToShippingHelpClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goToShippingHelpClick();
        }
      });
    // The save button for the post office form forwards to savePostOfficeCode, which runs the
    // form's validators before any request.
    view = finder.findRequiredView(source, R.id.unit_shipping_postoffice_button, "method 'savePostOfficeCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.savePostOfficeCode();
        }
      });
    // The email row has no field because the activity never changes it, but it still must exist in
    // the layout or the lookup fails.
    view = finder.findRequiredView(source, R.id.unit_buyer_email_container, "method 'sendEmailToBuyer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sendEmailToBuyer();
        }
      });
  }

  /**
   * Clearing the fields drops the activity's references to the views. The listeners still hold
   * target, so a click that arrives after reset still calls the activity's method.
   */
  @Override public void reset(T target) {
    // The parent reset runs first, mirroring the order in inject.
    super.reset(target);

    target.errorView = null;
    target.scrollView = null;
    target.productPhotoView = null;
    target.statusView = null;
    target.codeView = null;
    target.dateView = null;
    target.paymentMethodView = null;
    target.valueView = null;
    target.shippingInsuranceView = null;
    target.taxView = null;
    target.totalView = null;
    target.softShippingView = null;
    target.softShippingContainer = null;
    target.softShippingMsgView = null;
    target.shippingContainer = null;
    target.shippingBundleMsgView = null;
    target.shippingStep2View = null;
    target.shippingSendTagView = null;
    target.shippingListPostOfficesView = null;
    target.shippingFreeContainer = null;
    target.shippingFreeBundleMsgView = null;
    target.addressView = null;
    target.postOfficeNameView = null;
    target.postOfficeCodeValueView = null;
    target.handDeliverContainer = null;
    target.bankContainer = null;
    target.payDateView = null;
    target.bankButton = null;
    target.deliveryContainer = null;
    target.deliveryDateContainer = null;
    target.deliveryDateView = null;
    target.postOfficeCodeView = null;
    target.postOfficeContainer = null;
    target.buyerNameView = null;
    target.buyerEmailView = null;
    target.buyerPhoneView = null;
    target.buyerPhoneContainerView = null;
    target.buyerContainerView = null;
    target.buyerPhotoView = null;
  }
}
