/*
 * Binds the new-product screen's views and click handlers onto a NewProductActivity, after the
 * bindings inherited from ProductActivity, and clears those references again on reset. inject
 * looks up each required view by id and stores it, casting it where the field has a narrower type.
 * It attaches debounced click listeners that call the target's next, openTerms, retryUpload and
 * cancelUpload methods. reset must mirror inject, nulling each field that inject set so the
 * activity drops its view references.
 */
package br.com.caltavex.app.activities.newproduct;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.product.ProductActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewProductActivity$$ViewInjector<T extends NewProductActivity> extends ProductActivity$$ViewInjector<T> {
  /**
   * Calls the parent injector first so the inherited views are in place before these are bound.
   * Each findRequiredView gets a description naming the field or method, and that description is
   * what surfaces if the id is absent from source.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.order_hint, "field 'orderHintView'");
    target.orderHintView = view;
    view = finder.findRequiredView(source, R.id.next, "field 'nextButton' and method 'next'");
    target.nextButton = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a double tap on next produces a
    // single next() call. The listener captures the final target.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.next();
        }
      });
    view = finder.findRequiredView(source, R.id.photos_bg, "field 'photosBg'");
    target.photosBg = view;
    view = finder.findRequiredView(source, R.id.upload_form, "field 'uploadFormContainer'");
    target.uploadFormContainer = view;
    view = finder.findRequiredView(source, R.id.msg, "field 'msgView'");
    // castView converts the found View to the field's declared type (TextView here), whereas plain
    // View fields take the lookup result directly.
    target.msgView = finder.castView(view, R.id.msg, "field 'msgView'");
    view = finder.findRequiredView(source, R.id.terms, "field 'termsView' and method 'openTerms'");
    target.termsView = finder.castView(view, R.id.terms, "field 'termsView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openTerms();
        }
      });
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.progressView, "field 'progressContainer'");
    target.progressContainer = view;
    view = finder.findRequiredView(source, R.id.upload_progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.upload_progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.upload_error_icon, "field 'progressErrorIcon'");
    target.progressErrorIcon = view;
    view = finder.findRequiredView(source, R.id.progress_title, "field 'progressTitleView'");
    target.progressTitleView = finder.castView(view, R.id.progress_title, "field 'progressTitleView'");
    view = finder.findRequiredView(source, R.id.progress_msg, "field 'progressMsgView'");
    target.progressMsgView = finder.castView(view, R.id.progress_msg, "field 'progressMsgView'");
    view = finder.findRequiredView(source, R.id.progress_retry_button, "field 'progressRetryButton' and method 'retryUpload'");
    target.progressRetryButton = finder.castView(view, R.id.progress_retry_button, "field 'progressRetryButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.retryUpload();
        }
      });
    // The cancel button only gets a click handler and no field holds it, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.progress_cancel_button, "method 'cancelUpload'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancelUpload();
        }
      });
  }

  /**
   * Nulls the thirteen fields assigned in inject after the parent clears its own. Any field added
   * to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.orderHintView = null;
    target.nextButton = null;
    target.photosBg = null;
    target.uploadFormContainer = null;
    target.msgView = null;
    target.termsView = null;
    target.container = null;
    target.progressContainer = null;
    target.progressBar = null;
    target.progressErrorIcon = null;
    target.progressTitleView = null;
    target.progressMsgView = null;
    target.progressRetryButton = null;
  }
}
