/*
 * On inject, finds the month_picker and year_picker views in the source and stores them, cast, in
 * monthPicker and yearPicker. reset nulls both fields.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.view.View;

import butterknife.ButterKnife;

public class CreditcardDateDialog$$ViewInjector<T extends br.com.caltavex.app.views.widgets.dialogs.CreditcardDateDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so a layout missing either picker makes inject fail.
    view = finder.findRequiredView(source, br.com.caltavex.app.R.id.month_picker, "field 'monthPicker'");
    target.monthPicker = finder.castView(view, br.com.caltavex.app.R.id.month_picker, "field 'monthPicker'");
    view = finder.findRequiredView(source, br.com.caltavex.app.R.id.year_picker, "field 'yearPicker'");
    target.yearPicker = finder.castView(view, br.com.caltavex.app.R.id.year_picker, "field 'yearPicker'");
  }

  @Override public void reset(T target) {
    target.monthPicker = null;
    target.yearPicker = null;
  }
}
