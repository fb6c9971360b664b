/*
 * Wires the products_active toggle of a ToogleViewHolder row so each checked change is forwarded
 * to the holder's toogleActive method. ButterKnife.inject runs this from the holder's constructor,
 * and findRequiredView fails with the quoted method name when the layout lacks that id.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;
import android.widget.CompoundButton;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class ToogleViewHolder$$ViewInjector<T extends br.com.caltavex.app.views.viewholders.ToogleViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.products_active, "method 'toogleActive'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.toogleActive(p0, p1);
        }
      });
  }

  /**
   * Nothing to clear, since no view is kept in a field of the target.
   */
  @Override public void reset(T target) {
  }
}
