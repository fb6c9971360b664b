/*
 * Binds BankSlipActivity's timer text, message text and buy button, and wires two events. A click
 * on the buy button calls buy, and each change of the terms control calls acceptTerms with the new
 * checked state. reset nulls the three fields.
 */
package br.com.caltavex.app.activities.checkout;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;
import br.com.caltavex.app.views.widgets.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BankSlipActivity$$ViewInjector<T extends BankSlipActivity> extends BaseNavigationActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.timer, "field 'timerView'");
        target.timerView = finder.castView(view, R.id.timer, "field 'timerView'");
        view = finder.findRequiredView(source, R.id.bank_slip_message, "field 'msgView'");
        target.msgView = finder.castView(view, R.id.bank_slip_message, "field 'msgView'");
        // The buy view is both a field and a click target; a debouncing listener keeps a quick
        // double tap from sending two purchase requests.
        view = finder.findRequiredView(source, R.id.buy_with_bs, "field 'button' and method 'buy'");
        target.button = finder.castView(view, R.id.buy_with_bs, "field 'button'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.buy();
            }
        });
        // The terms view is cast to CompoundButton, so the layout must use a checkable widget for
        // this id or the cast fails.
        view = finder.findRequiredView(source, R.id.terms, "method 'acceptTerms'");
        ((CompoundButton) view).setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
                @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
                    // p1 is the control's new checked state, passed through unchanged.
                    target.acceptTerms(p1);
                }
            });
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        // The terms control has no field, so only these three are cleared; listeners stay on the
        // views.
        target.timerView = null;
        target.msgView = null;
        target.button = null;
    }
}
