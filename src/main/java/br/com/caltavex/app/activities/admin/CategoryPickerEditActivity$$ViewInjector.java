/*
 * Binds the category picker's save button after the parent binding. The button is stored in
 * saveButton and its debounced clicks go to save; reset clears the field.
 */
package br.com.caltavex.app.activities.admin;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CategoryPickerEditActivity$$ViewInjector<T extends CategoryPickerEditActivity>
    extends BaseNavigationActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The description names both the field and the method, so a missing R.id.save reports which
    // binding needed it.
    view = finder.findRequiredView(source, R.id.save, "field 'saveButton' and method 'save'");
    target.saveButton = view;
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

    target.saveButton = null;
  }
}
