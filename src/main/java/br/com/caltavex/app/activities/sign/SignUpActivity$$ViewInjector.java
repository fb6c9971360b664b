/*
 * Binds the sign-up screen's views and callbacks onto a SignUpActivity instance. inject finds each
 * required view by id in the source, casts it to the widget type of the matching field, and wires
 * click and text-change listeners that call back into the activity. reset clears the same fields.
 * The parent injector runs first in both methods, so the base screen's bindings are handled before
 * these. The description strings passed to findRequiredView and castView name the field and method
 * involved, so a missing or wrongly typed view can be reported by name.
 */
package br.com.caltavex.app.activities.sign;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SignUpActivity$$ViewInjector<T extends SignUpActivity> extends
    BaseNavigationActivity$$ViewInjector<T> {

    /**
     * target is final so the anonymous listeners below can hold it and call its methods after
     * inject returns.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // One lookup serves both the field and the click handler, which is why the description
        // names both the field and the method.
        view = finder.findRequiredView(source, R.id.sign_up_agreement, "field 'signUpAgreementView' and method 'onSignUpAgreementClick'");
        target.signUpAgreementView = (br.com.caltavex.app.views.widgets.TextView) finder.castView(view, R.id.sign_up_agreement, "field 'signUpAgreementView'");
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // double tap opens the terms page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onSignUpAgreementClick();
            }
        });
        view = finder.findRequiredView(source, R.id.minimum_characters, "field 'minimumCharactersView'");
        target.minimumCharactersView = (br.com.caltavex.app.views.widgets.TextView) finder.castView(view, R.id.minimum_characters, "field 'minimumCharactersView'");
        view = finder.findRequiredView(source, R.id.user_email, "field 'emailView'");
        target.emailView = (br.com.caltavex.app.views.widgets.EditText) finder.castView(view, R.id.user_email, "field 'emailView'");
        view = finder.findRequiredView(source, R.id.user_password, "field 'passwordView' and method 'onPasswordChanged'");
        target.passwordView = (br.com.caltavex.app.views.widgets.EditText) finder.castView(view, R.id.user_password, "field 'passwordView'");
        ((android.widget.TextView) view).addTextChangedListener(new TextWatcher() {
            // Only onTextChanged forwards to the activity, so onPasswordChanged runs after every
            // edit of the password text; the other two callbacks are left empty.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPasswordChanged();
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });
        view = finder.findRequiredView(source, R.id.user_name, "field 'nameView'");
        target.nameView = (br.com.caltavex.app.views.widgets.EditText) finder.castView(view, R.id.user_name, "field 'nameView'");
        view = finder.findRequiredView(source, R.id.receive_news, "field 'receiveNews'");
        target.receiveNews = (br.com.caltavex.app.views.widgets.CheckBox) finder.castView(view, R.id.receive_news, "field 'receiveNews'");
        view = finder.findRequiredView(source, R.id.user_gender, "field 'genderView'");
        target.genderView = (RadioGroup) finder.castView(view, R.id.user_gender, "field 'genderView'");
        // The sign-up button is bound only to a method and has no field, so there is no castView
        // here and nothing to clear for it in reset.
        view = finder.findRequiredView(source, R.id.action_sign_up, "method 'createAccount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.createAccount();
            }
        });
    }

    /**
     * Only the fields assigned in inject are nulled; the listeners stay attached to the views
     * themselves.
     */
    @Override public void reset(T target) {
        super.reset(target);

        target.signUpAgreementView = null;
        target.minimumCharactersView = null;
        target.emailView = null;
        target.passwordView = null;
        target.nameView = null;
        target.receiveNews = null;
        target.genderView = null;
    }
}
