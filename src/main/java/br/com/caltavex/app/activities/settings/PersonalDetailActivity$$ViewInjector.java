/*
 * Binds each annotated field of PersonalDetailActivity to its view by resource id and attaches
 * listeners that forward focus, text and click events to the activity's handler methods. inject
 * calls the base injector first, so inherited bindings exist before these are added, and reset
 * clears the same fields after the base reset.
 */
package br.com.caltavex.app.activities.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;
import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PersonalDetailActivity$$ViewInjector<T extends PersonalDetailActivity> extends BaseNavigationActivity$$ViewInjector<T> {
  /**
   * Each findRequiredView call fails when the id is absent from the layout, and its description
   * string names the field or method in that failure; castView converts the found view to the
   * field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.user_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.user_email, "field 'emailView'");
    target.emailView = finder.castView(view, R.id.user_email, "field 'emailView'");
    view = finder.findRequiredView(source, R.id.user_gender, "field 'genderView'");
    target.genderView = finder.castView(view, R.id.user_gender, "field 'genderView'");
    view = finder.findRequiredView(source, R.id.user_taxpayer_registry, "field 'taxpayerRegistryView'");
    target.taxpayerRegistryView = finder.castView(view, R.id.user_taxpayer_registry, "field 'taxpayerRegistryView'");
    view = finder.findRequiredView(source, R.id.user_phone_ddd, "field 'dddView'");
    target.dddView = finder.castView(view, R.id.user_phone_ddd, "field 'dddView'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'phoneView'");
    target.phoneView = finder.castView(view, R.id.user_phone, "field 'phoneView'");
    // phoneContainerView is declared as a plain View, so the found view is assigned directly
    // without a cast.
    view = finder.findRequiredView(source, R.id.user_phone_container, "field 'phoneContainerView'");
    target.phoneContainerView = view;
    view = finder.findRequiredView(source, R.id.user_birth_date, "field 'birthDateView' and method 'onBirthDateClick'");
    target.birthDateView = finder.castView(view, R.id.user_birth_date, "field 'birthDateView'");
    // The focus flag is passed through unchanged, so the activity can open the date picker only
    // when the field gains focus and ignore focus loss.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(
        android.view.View p0,
        boolean p1
      ) {
        target.onBirthDateClick(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.user_zipcode, "field 'zipcodeView' and method 'onZipcode'");
    target.zipcodeView = finder.castView(view, R.id.user_zipcode, "field 'zipcodeView'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        target.onZipcode();
      }

      // Required by the TextWatcher interface; nothing is done before or after the change.
      @Override
      public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }

      @Override
      public void afterTextChanged(
        Editable p0
      ) {
      }
    });
    view = finder.findRequiredView(source, R.id.user_street, "field 'streetView'");
    target.streetView = finder.castView(view, R.id.user_street, "field 'streetView'");
    view = finder.findRequiredView(source, R.id.user_number, "field 'numberView'");
    target.numberView = finder.castView(view, R.id.user_number, "field 'numberView'");
    view = finder.findRequiredView(source, R.id.user_complement, "field 'complementView'");
    target.complementView = finder.castView(view, R.id.user_complement, "field 'complementView'");
    view = finder.findRequiredView(source, R.id.user_neighborhood, "field 'neighborhoodView'");
    target.neighborhoodView = finder.castView(view, R.id.user_neighborhood, "field 'neighborhoodView'");
    view = finder.findRequiredView(source, R.id.action_save, "field 'saveView' and method 'onActionSaveClick'");
    target.saveView = finder.castView(view, R.id.action_save, "field 'saveView'");
    // ButterKnife's debouncing listener drops rapid repeated clicks, so one tap on save leads to
    // one onActionSaveClick call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onActionSaveClick();
        }
      });
    // The zipcode info view is bound for its click only and has no field, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.user_zipcode_info, "method 'onCepInfoClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onCepInfoClick();
        }
      });
  }

  /**
   * Nulls every field that inject assigned. The listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.nameView = null;
    target.emailView = null;
    target.genderView = null;
    target.taxpayerRegistryView = null;
    target.dddView = null;
    target.phoneView = null;
    target.phoneContainerView = null;
    target.birthDateView = null;
    target.zipcodeView = null;
    target.streetView = null;
    target.numberView = null;
    target.complementView = null;
    target.neighborhoodView = null;
    target.saveView = null;
  }
}
