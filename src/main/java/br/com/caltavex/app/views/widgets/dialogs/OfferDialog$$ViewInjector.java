/*
 * Binds the offer dialog's layout to an OfferDialog: each id is looked up as a required view and
 * cast into its field, and the target price view also gets an editor-action listener. The quoted
 * strings name the field or method, so a missing or mistyped view can be reported by name. reset
 * clears the same five fields.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.EditText;

import butterknife.ButterKnife;

public class OfferDialog$$ViewInjector<T extends OfferDialog> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price_source, "field 'sourcePriceView'");
    target.sourcePriceView = finder.castView(view, R.id.price_source, "field 'sourcePriceView'");
    // This view serves both a field and the editor-action method, so its description names both.
    view = finder.findRequiredView(source, R.id.price_target, "field 'targetPriceView' and method 'onEditorAction'");
    target.targetPriceView = finder.castView(view, R.id.price_target, "field 'targetPriceView'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The TextView passed in by Android is cast to the app's EditText to match the target
        // method, and that method's return value goes back to Android unchanged.
        return target.onEditorAction(finder.<EditText>castParam(p0, "onEditorAction", 0, "onEditorAction", 0), p1, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.message, "field 'messageView'");
    target.messageView = finder.castView(view, R.id.message, "field 'messageView'");
    view = finder.findRequiredView(source, R.id.price_source_label, "field 'currentPriceLabel'");
    target.currentPriceLabel = finder.castView(view, R.id.price_source_label, "field 'currentPriceLabel'");
    view = finder.findRequiredView(source, R.id.price_target_label, "field 'offerLabel'");
    target.offerLabel = finder.castView(view, R.id.price_target_label, "field 'offerLabel'");
  }

  @Override
  public void reset(T target) {
    target.sourcePriceView = null;
    target.targetPriceView = null;
    target.messageView = null;
    target.currentPriceLabel = null;
    target.offerLabel = null;
  }
}
