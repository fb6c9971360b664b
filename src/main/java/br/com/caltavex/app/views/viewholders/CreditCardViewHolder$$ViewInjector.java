/*
 * Binds the credit card row's radio button and delete view to their layout ids, and nulls both in
 * reset. The radio button is cast to the app's RadioButton widget, while the delete control stays
 * a plain View, so it may be any view type in the layout.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class CreditCardViewHolder$$ViewInjector<T extends CreditCardViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.creditcard_item, "field 'radioButton'");
    target.radioButton = finder.castView(view, R.id.creditcard_item, "field 'radioButton'");
    view = finder.findRequiredView(source, R.id.action_delete, "field 'deleteButton'");
    target.deleteButton = view;
  }

  @Override public void reset(T target) {
    target.radioButton = null;
    target.deleteButton = null;
  }
}
