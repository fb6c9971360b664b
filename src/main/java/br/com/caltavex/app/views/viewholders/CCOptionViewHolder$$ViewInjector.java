/*
 * Binds the saved-card row for ButterKnife: the radio option, the CV container and the CV input,
 * plus two listeners. Checked changes on the option are forwarded to toogleActive. Clicks on the
 * info icon go to showHelp through a debouncing listener that ignores rapid repeat clicks. reset
 * clears the three fields but leaves the listeners on the views.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;
import android.widget.CompoundButton;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CCOptionViewHolder$$ViewInjector<T extends CCOptionViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cc_option, "field 'option' and method 'toogleActive'");
    target.option = finder.castView(view, R.id.cc_option, "field 'option'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        target.toogleActive(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.cv_container, "field 'cvContainer'");
    target.cvContainer = view;
    view = finder.findRequiredView(source, R.id.creditcard_cv_code, "field 'cvInputView'");
    target.cvInputView = finder.castView(view, R.id.creditcard_cv_code, "field 'cvInputView'");
    view = finder.findRequiredView(source, R.id.cv_code_info, "method 'showHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showHelp(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.option = null;
    target.cvContainer = null;
    target.cvInputView = null;
  }
}
