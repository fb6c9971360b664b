/*
 * Binds SoftShipmentDialog's container view and wires two click handlers: the close view calls
 * close(), and the button view calls onClickButton with the clicked view. reset clears only
 * containerView; the click listeners stay set on their views.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SoftShipmentDialog$$ViewInjector<T extends SoftShipmentDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'containerView'");
    target.containerView = view;
    view = finder.findRequiredView(source, R.id.close, "method 'close'");
    // DebouncingOnClickListener drops further clicks that arrive right after one is handled, so a
    // quick double tap is acted on once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.button, "method 'onClickButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.containerView = null;
  }
}
