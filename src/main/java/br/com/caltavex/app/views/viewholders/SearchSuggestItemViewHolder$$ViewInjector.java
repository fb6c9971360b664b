/*
 * Finds the required text view by id, casts it to the holder's TextView field type and assigns it.
 * reset clears that single field to null.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class SearchSuggestItemViewHolder$$ViewInjector<T extends br.com.caltavex.app.views.viewholders.SearchSuggestItemViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
  }

  @Override public void reset(T target) {
    target.textView = null;
  }
}
