/*
 * Binds the change-password screen's three password fields and its save button to the activity.
 * inject runs the parent binder first, then looks up each view by id, casts it into the matching
 * field and wires the save button to save(). reset clears the same fields after the parent's
 * reset.
 */
package br.com.caltavex.app.activities.settings;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChangePasswordActivity$$ViewInjector<T extends ChangePasswordActivity> extends BaseNavigationActivity$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails with the quoted description if the layout lacks this id, so each
        // of these views must exist in the layout in place at injection.
        view = finder.findRequiredView(source, R.id.new_password, "field 'newPasswordView'");
        target.newPasswordView = finder.castView(view, R.id.new_password, "field 'newPasswordView'");
        view = finder.findRequiredView(source, R.id.new_password_confirm, "field 'newPasswordConfirmView'");
        target.newPasswordConfirmView = finder.castView(view, R.id.new_password_confirm, "field 'newPasswordConfirmView'");
        view = finder.findRequiredView(source, R.id.current_password, "field 'currentPasswordView'");
        target.currentPasswordView = finder.castView(view, R.id.current_password, "field 'currentPasswordView'");
        view = finder.findRequiredView(source, R.id.save, "method 'save'");
        // The debouncing listener drops rapid repeat taps while one click is being handled, so a
        // double tap does not start two save requests.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View view) {
                        target.save();
                    }
                });
    }

    @Override public void reset(T target) {
        super.reset(target);

        // Once reset has run, the activity's field views are null and must not be used.
        target.newPasswordView = null;
        target.newPasswordConfirmView = null;
        target.currentPasswordView = null;
    }
}
