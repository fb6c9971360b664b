/*
 * Wires the status picker's views to its fields and click handlers, after the base navigation
 * injector has set the inherited bindings. Each required lookup fails when its id is absent from
 * the inflated layout. Each click goes through a debouncing listener, so quick repeated taps are
 * dropped. The three status radio buttons and the second by-days label all call onHintClicked, the
 * save button calls save, and the day field gets no listener. reset nulls the same four fields
 * after the base reset.
 */
package br.com.caltavex.app.activities.admin;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;
import br.com.caltavex.app.views.widgets.EditText;
import br.com.caltavex.app.views.widgets.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class StatusProductPickerActivity$$ViewInjector<T extends StatusProductPickerActivity> extends BaseNavigationActivity$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // The description string only appears in the error message when the lookup fails; it names
        // both the field and the handler bound from this one view.
        view = finder.findRequiredView(source, R.id.status_product_active, "field 'activeRadioButton' and method 'onHintClicked'");
        target.activeRadioButton = finder.castView(view, R.id.status_product_active, "field 'activeRadioButton'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                        android.view.View p0
                    ) {
                        target.onHintClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.status_product_inactive, "field 'inactiveRadioButton' and method 'onHintClicked'");
        target.inactiveRadioButton = finder.castView(view, R.id.status_product_inactive, "field 'inactiveRadioButton'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                        android.view.View p0
                    ) {
                        target.onHintClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.status_product_inactive_by_days, "field 'inactiveByDaysRadioButton' and method 'onHintClicked'");
        target.inactiveByDaysRadioButton = finder.castView(view, R.id.status_product_inactive_by_days, "field 'inactiveByDaysRadioButton'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                        android.view.View p0
                    ) {
                        target.onHintClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.status_product_day, "field 'daysView'");
        target.daysView = finder.castView(view, R.id.status_product_day, "field 'daysView'");
        // The save button is looked up only to attach its listener; no field holds it, so reset
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.status_product_save, "method 'save'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                        android.view.View p0
                    ) {
                        target.save();
                    }
                });
        // This label shares onHintClicked with the by-days radio button, so tapping its text
        // selects that option too.
        view = finder.findRequiredView(source, R.id.status_product_inactive_by_days_label_second, "method 'onHintClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                        android.view.View p0
                    ) {
                        target.onHintClicked(p0);
                    }
                });
    }

    @Override public void reset(T target) {
        super.reset(target);

        // Only the fields are cleared; the click listeners stay attached to the views.
        target.activeRadioButton = null;
        target.inactiveRadioButton = null;
        target.inactiveByDaysRadioButton = null;
        target.daysView = null;
    }
}
