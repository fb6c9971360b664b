/*
 * Adds the onboarding views to the SizesViewHolder binding: the question text, three next buttons
 * and the start view. Each next button is stored in its field and wired to a step: shirt to
 * goToPants, pants to goToShoes, shoes to saveUserSizes, while start calls goToShirts. The parent
 * inject runs first so the shared fields are set before these listeners exist. reset clears the
 * parent fields before the four declared here.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SizesOnboardingViewHolder$$ViewInjector<T extends br.com.caltavex.app.home.views.viewHolders.SizesOnboardingViewHolder> extends br.com.caltavex.app.home.views.viewHolders.SizesViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    // One lookup serves both the field and the click binding, which is why the description names
    // both if the view is missing.
    view = (View) finder.findRequiredView(source, R.id.sizes_shirt_next, "field 'shirtNextButton' and method 'goToPants'");
    target.shirtNextButton = finder.castView(view, R.id.sizes_shirt_next, "field 'shirtNextButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToPants();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sizes_pants_next, "field 'pantsNextButton' and method 'goToShoes'");
    target.pantsNextButton = finder.castView(view, R.id.sizes_pants_next, "field 'pantsNextButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToShoes();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sizes_shoes_next, "field 'shoesNextButton' and method 'saveUserSizes'");
    target.shoesNextButton = finder.castView(view, R.id.sizes_shoes_next, "field 'shoesNextButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveUserSizes();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sizes_question, "field 'questionView'");
    target.questionView = finder.castView(view, R.id.sizes_question, "field 'questionView'");
    // start is bound only for its click, and no field keeps it.
    view = (View) finder.findRequiredView(source, R.id.start, "method 'goToShirts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToShirts();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.shirtNextButton = null;
    target.pantsNextButton = null;
    target.shoesNextButton = null;
    target.questionView = null;
  }
}
