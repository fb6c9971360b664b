/*
 * Binds the six profile detail fields of a ProfileInfoFragment to their layout views by id. Each
 * lookup uses findRequiredView, which fails when the layout lacks the id, and casts the result to
 * the app's EditText widget. reset sets the same six fields back to null, so a field added to
 * inject must also be cleared there. Unlike the profile screen's binder, it has no parent injector
 * to call first.
 */
package br.com.caltavex.app.fragments.profile;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.EditText;

import butterknife.ButterKnife;

public class ProfileInfoFragment$$ViewInjector<T extends ProfileInfoFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_name, "field 'nameView'");
        // The description string names the field, so a missing or wrongly typed view reports which
        // field failed.
        target.nameView = (EditText) finder.castView(view, R.id.user_name, "field 'nameView'");
        view = finder.findRequiredView(source, R.id.user_title, "field 'titleView'");
        target.titleView = (EditText) finder.castView(view, R.id.user_title, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.user_description, "field 'descriptionView'");
        target.descriptionView = (EditText) finder.castView(view, R.id.user_description, "field 'descriptionView'");
        view = finder.findRequiredView(source, R.id.user_url, "field 'urlView'");
        target.urlView = (EditText) finder.castView(view, R.id.user_url, "field 'urlView'");
        view = finder.findRequiredView(source, R.id.user_location, "field 'locationView'");
        target.locationView = (EditText) finder.castView(view, R.id.user_location, "field 'locationView'");
        view = finder.findRequiredView(source, R.id.user_date, "field 'dateView'");
        target.dateView = (EditText) finder.castView(view, R.id.user_date, "field 'dateView'");
    }

    @Override
    public void reset(T target) {

        target.nameView = null;
        target.titleView = null;
        target.descriptionView = null;
        target.urlView = null;
        target.locationView = null;
        target.dateView = null;
    }
}
