/*
 * Binds the price-edit screen's four fields after the parent binding: original price, new price,
 * discount label and save button. A TextWatcher on the new-price field forwards each finished edit
 * to onNewPriceChanged, and save clicks are debounced into save. reset clears all four fields.
 */
package br.com.caltavex.app.activities.admin;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ProductPriceActivity$$ViewInjector<T extends ProductPriceActivity>
    extends BaseNavigationActivity$$ViewInjector<T> {
  /**
   * finder is final because the anonymous TextWatcher uses it inside afterTextChanged.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.product_original_price, "field 'originalPriceView'");
    target.originalPriceView = finder.castView(view, R.id.product_original_price, "field 'originalPriceView'");
    view = finder.findRequiredView(source, R.id.product_new_price, "field 'newPriceView' and method 'onNewPriceChanged'");
    target.newPriceView = finder.castView(view, R.id.product_new_price, "field 'newPriceView'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable p0) {
        // castParam passes the Editable on as onNewPriceChanged's CharSequence parameter, naming
        // the callback and argument positions if the cast fails.
        target.onNewPriceChanged(finder.<CharSequence>castParam(p0, "afterTextChanged", 0, "onNewPriceChanged", 0));
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    view = finder.findRequiredView(source, R.id.product_discount, "field 'productDiscountView'");
    target.productDiscountView = finder.castView(view, R.id.product_discount, "field 'productDiscountView'");
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.save();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.originalPriceView = null;
    target.newPriceView = null;
    target.productDiscountView = null;
    target.save = null;
  }
}
