/*
 * Binds the credit-card checkout screen's views and click handlers through ButterKnife. inject
 * first lets the base binder bind its own views. It then looks up each required view by id, casts
 * it to the field's widget type and stores it on the target activity. It also attaches click
 * listeners that call the activity's expiry-date, help and buy methods. reset clears the same
 * fields after the base reset.
 */
package br.com.caltavex.app.activities.checkout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;
import br.com.caltavex.app.views.widgets.CheckBox;
import br.com.caltavex.app.views.widgets.EditText;
import br.com.caltavex.app.views.widgets.ErrorView;
import br.com.caltavex.app.views.widgets.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CreditCardActivity$$ViewInjector<T extends CreditCardActivity> extends BaseNavigationActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so the base activity's views are bound before this screen's own fields.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every view looked up here must exist; fields typed plain View need no cast.
    view = (View) finder.findRequiredView(source, R.id.progress_view, "field 'loadingView'");
    target.loadingView = view;
    view = (View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = view;
    view = (View) finder.findRequiredView(source, R.id.timer_container, "field 'timerContainerView'");
    target.timerContainerView = view;
    view = (View) finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    // castView checks the found view against the field's widget type and reuses the same
    // description if the cast fails.
    target.errorView = (ErrorView) finder.castView(view, R.id.error_view, "field 'errorView'");
    view = (View) finder.findRequiredView(source, R.id.timer, "field 'timerView'");
    target.timerView = (TextView) finder.castView(view, R.id.timer, "field 'timerView'");
    view = (View) finder.findRequiredView(source, R.id.cc_select, "field 'ccSelectView'");
    target.ccSelectView = (LinearLayout) finder.castView(view, R.id.cc_select, "field 'ccSelectView'");
    view = (View) finder.findRequiredView(source, R.id.new_cc_option, "field 'newCCOptionView'");
    target.newCCOptionView = (RadioButton) finder.castView(view, R.id.new_cc_option, "field 'newCCOptionView'");
    view = (View) finder.findRequiredView(source, R.id.new_cc_container, "field 'newCCContainerView'");
    target.newCCContainerView = view;
    view = (View) finder.findRequiredView(source, R.id.creditcard_name, "field 'ccNameView'");
    target.ccNameView = (EditText) finder.castView(view, R.id.creditcard_name, "field 'ccNameView'");
    view = (View) finder.findRequiredView(source, R.id.creditcard_taxpayer_registry, "field 'taxpayerRegistryView'");
    target.taxpayerRegistryView = (EditText) finder.castView(view, R.id.creditcard_taxpayer_registry, "field 'taxpayerRegistryView'");
    view = (View) finder.findRequiredView(source, R.id.creditcard_number, "field 'ccNumberView'");
    target.ccNumberView = (EditText) finder.castView(view, R.id.creditcard_number, "field 'ccNumberView'");
    // This id backs both a field and a click method, so the lookup description names both.
    view = (View) finder.findRequiredView(source, R.id.creditcard_expiry, "field 'ccExpiryDateView' and method 'selectExpiryDate'");
    target.ccExpiryDateView = (EditText) finder.castView(view, R.id.creditcard_expiry, "field 'ccExpiryDateView'");
    // The listener goes on the uncast view from the lookup above, the same object now held in
    // ccExpiryDateView; DebouncingOnClickListener ignores clicks that follow one another too
    // quickly.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.selectExpiryDate();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.creditcard_cv_code, "field 'cvCodeView'");
    target.cvCodeView = (EditText) finder.castView(view, R.id.creditcard_cv_code, "field 'cvCodeView'");
    view = (View) finder.findRequiredView(source, R.id.save_cc_option, "field 'saveCCView'");
    target.saveCCView = (CheckBox) finder.castView(view, R.id.save_cc_option, "field 'saveCCView'");
    view = (View) finder.findRequiredView(source, R.id.save_cc_message, "field 'saveCCMsgView'");
    target.saveCCMsgView = (TextView) finder.castView(view, R.id.save_cc_message, "field 'saveCCMsgView'");
    // The help icon and the buy button are bound only to methods, so they are never stored on the
    // target and reset has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.cv_code_info, "method 'showHelp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          // showHelp receives the clicked view, which it uses for its context.
          target.showHelp(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.buy_with_cc, "method 'buy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.buy();
        }
      });
  }

  /**
   * Nulls each field that inject assigned, after the base reset; the click listeners stay attached
   * to their views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.loadingView = null;
    target.scrollView = null;
    target.timerContainerView = null;
    target.errorView = null;
    target.timerView = null;
    target.ccSelectView = null;
    target.newCCOptionView = null;
    target.newCCContainerView = null;
    target.ccNameView = null;
    target.taxpayerRegistryView = null;
    target.ccNumberView = null;
    target.ccExpiryDateView = null;
    target.cvCodeView = null;
    target.saveCCView = null;
    target.saveCCMsgView = null;
  }
}
