/*
 * Binds the category picker's views and its toolbar click. inject finds each required view by id
 * in the source, casts it to the field's type and stores it on the target, then attaches a click
 * listener to the toolbar icon that calls navigationBack. reset sets the three view fields back to
 * null.
 */
package br.com.caltavex.app.activities.newproduct;

import android.view.View;
import android.widget.ListView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CategoryPickerActivity$$ViewInjector<T extends br.com.caltavex.app.activities.newproduct.CategoryPickerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once with the quoted description if the id is absent, so a missing
    // view shows up here by field name and not later as a null field.
    view = finder.findRequiredView(source, R.id.departments_title, "field 'departmentsTitleView'");
    target.departmentsTitleView = finder.castView(view, R.id.departments_title, "field 'departmentsTitleView'");
    view = finder.findRequiredView(source, R.id.departments_msg, "field 'departmentsMsgView'");
    target.departmentsMsgView = finder.castView(view, R.id.departments_msg, "field 'departmentsMsgView'");
    view = finder.findRequiredView(source, R.id.categories_list, "field 'categoriesListView'");
    target.categoriesListView = finder.castView(view, R.id.categories_list, "field 'categoriesListView'");
    view = finder.findRequiredView(source, R.id.toolbar_icon, "method 'navigationBack'");
    // The debouncing listener ignores a tap that follows another too closely, so a quick double
    // tap leads to a single back step.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.navigationBack();
        }
      });
  }

  /**
   * Only the injected fields are cleared; the listener set on the toolbar view in inject stays
   * attached.
   */
  @Override public void reset(T target) {
    target.departmentsTitleView = null;
    target.departmentsMsgView = null;
    target.categoriesListView = null;
  }
}
