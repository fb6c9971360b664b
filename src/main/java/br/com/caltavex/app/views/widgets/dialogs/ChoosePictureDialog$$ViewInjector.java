/*
 * On inject, connects the camera and gallery views in the source to the target's onCameraSelected
 * and onGallerySelected. Both views are required, so a missing one makes findRequiredView fail. No
 * fields are bound, which is why reset has nothing to clear.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.view.View;

import butterknife.ButterKnife;

public class ChoosePictureDialog$$ViewInjector<T extends br.com.caltavex.app.views.widgets.dialogs.ChoosePictureDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, br.com.caltavex.app.R.id.camera, "method 'onCameraSelected'");
    // ButterKnife's debouncing listener drops clicks that come in quick succession, so the handler
    // isn't run twice by a double tap.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCameraSelected();
        }
      });
    view = finder.findRequiredView(source, br.com.caltavex.app.R.id.gallery, "method 'onGallerySelected'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onGallerySelected();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
