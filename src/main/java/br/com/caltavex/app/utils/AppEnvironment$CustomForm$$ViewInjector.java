/*
 * Binds the four URL input fields of AppEnvironment.CustomForm from an inflated view, and can
 * clear them again.
 */
package br.com.caltavex.app.utils;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.EditText;

import butterknife.ButterKnife;

public class AppEnvironment$CustomForm$$ViewInjector<T extends br.com.caltavex.app.utils.AppEnvironment.CustomForm> implements ButterKnife.Injector<T> {
  /**
   * Each field is looked up by id as a required view and cast to the app's EditText. The quoted
   * field name is what the finder uses to describe the binding when the view is missing or of
   * another type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_url, "field 'baseUrlView'");
    target.baseUrlView = (EditText) finder.castView(view, R.id.base_url, "field 'baseUrlView'");
    view = finder.findRequiredView(source, R.id.base_api_url, "field 'baseApiUrlView'");
    target.baseApiUrlView = (EditText) finder.castView(view, R.id.base_api_url, "field 'baseApiUrlView'");
    view = finder.findRequiredView(source, R.id.base_listing_url, "field 'baseListingUrlView'");
    target.baseListingUrlView = (EditText) finder.castView(view, R.id.base_listing_url, "field 'baseListingUrlView'");
    view = finder.findRequiredView(source, R.id.cloudinary_url, "field 'cloudinaryUrlView'");
    target.cloudinaryUrlView = (EditText) finder.castView(view, R.id.cloudinary_url, "field 'cloudinaryUrlView'");
  }

  /**
   * Sets every bound field back to null so the form no longer refers to the views.
   */
  @Override public void reset(T target) {
    target.baseUrlView = null;
    target.baseApiUrlView = null;
    target.baseListingUrlView = null;
    target.cloudinaryUrlView = null;
  }
}
