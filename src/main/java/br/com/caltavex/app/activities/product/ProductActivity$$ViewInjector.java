/*
 * Binds the product form's views to the fields of a ProductActivity and wires its click handlers,
 * after the base navigation injector has bound its own views. inject looks up each view by layout
 * ID, casts it to the field's type and stores it on the target. The category, color and shipping
 * fields and the send button also forward clicks to the matching target method. reset clears the
 * same fields so the activity stops holding the views.
 */
package br.com.caltavex.app.activities.product;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;
import br.com.caltavex.app.views.widgets.AutocompleteWithHelper;
import br.com.caltavex.app.views.widgets.EditText;
import br.com.caltavex.app.views.widgets.EditTextWithHelper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ProductActivity$$ViewInjector<T extends ProductActivity> extends BaseNavigationActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base injector runs first, so views it owns are bound before this class adds the product
    // form's views.
    super.inject(finder, target, source);

    View view;
    // Every lookup here is required: a missing ID makes the finder fail with the quoted
    // description, and castView fails the same way if the view has a different type.
    view = finder.findRequiredView(source, R.id.product_title_value, "field 'productTitleView'");
    target.productTitleView = (EditTextWithHelper) finder.castView(view, R.id.product_title_value, "field 'productTitleView'");
    view = finder.findRequiredView(source, R.id.product_description_value, "field 'descriptionView'");
    target.descriptionView = (EditTextWithHelper) finder.castView(view, R.id.product_description_value, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.product_brand_value, "field 'brandView'");
    target.brandView = (AutocompleteWithHelper) finder.castView(view, R.id.product_brand_value, "field 'brandView'");
    view = finder.findRequiredView(source, R.id.product_condition_value, "field 'conditionValueView'");
    target.conditionValueView = (RadioGroup) finder.castView(view, R.id.product_condition_value, "field 'conditionValueView'");
    view = finder.findRequiredView(source, R.id.product_category_value, "field 'categoryValueView' and method 'selectCategory'");
    target.categoryValueView = (EditText) finder.castView(view, R.id.product_category_value, "field 'categoryValueView'");
    // With the debounced listener, taps that arrive together trigger only one call, so a double
    // tap does not open the category picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.selectCategory();
      }
    });
    view = finder.findRequiredView(source, R.id.product_color, "field 'colorView' and method 'onSelectColors'");
    target.colorView = (EditTextWithHelper) finder.castView(view, R.id.product_color, "field 'colorView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSelectColors();
      }
    });
    view = finder.findRequiredView(source, R.id.product_size_value, "field 'sizeView'");
    target.sizeView = (EditText) finder.castView(view, R.id.product_size_value, "field 'sizeView'");
    view = finder.findRequiredView(source, R.id.product_price, "field 'priceView'");
    target.priceView = (EditTextWithHelper) finder.castView(view, R.id.product_price, "field 'priceView'");
    view = finder.findRequiredView(source, R.id.product_shipping, "field 'shippingValueView' and method 'selectShipping'");
    target.shippingValueView = (EditText) finder.castView(view, R.id.product_shipping, "field 'shippingValueView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.selectShipping();
      }
    });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The send button has no field; it is looked up only to attach the click handler that calls
    // onSendClick.
    view = finder.findRequiredView(source, R.id.send, "method 'onSendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSendClick();
      }
    });
  }

  @Override public void reset(T target) {
    // Clears exactly the ten fields set in inject; the send button was never stored, so nothing is
    // cleared for it.
    super.reset(target);

    target.productTitleView = null;
    target.descriptionView = null;
    target.brandView = null;
    target.conditionValueView = null;
    target.categoryValueView = null;
    target.colorView = null;
    target.sizeView = null;
    target.priceView = null;
    target.shippingValueView = null;
    target.scrollView = null;
  }
}
