/*
 * Wires PhotoCropActivity for ButterKnife. After the toolbar views it binds the crop view into its
 * field and binds crop_remove both as a field and as a click handler. rotate, change and save get
 * click handlers only, and each handler calls the matching activity method.
 */
package br.com.caltavex.app.activities.newproduct;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Binds the toolbar views, then the crop view and the four actions of PhotoCropActivity; all are
 * required.
 */
public class PhotoCropActivity$$ViewInjector<T extends PhotoCropActivity> extends BaseNavigationActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.crop_image, "field 'cropImageView'");
    target.cropImageView = (CropImageView) finder.castView(view, R.id.crop_image, "field 'cropImageView'");
    // The same view serves twice: the field lets the activity hide it when there is no photo to
    // remove, and the listener calls removePhoto.
    view = finder.findRequiredView(source, R.id.crop_remove, "field 'removeView' and method 'removePhoto'");
    target.removeView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so one double
    // tap does not run an action twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.removePhoto();
        }
      });
    // rotate, changePhoto and save get listeners but no fields, since the activity has no fields
    // for those views.
    view = finder.findRequiredView(source, R.id.crop_rotate, "method 'rotate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.rotate();
        }
      });
    view = finder.findRequiredView(source, R.id.crop_change, "method 'changePhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.changePhoto();
        }
      });
    view = finder.findRequiredView(source, R.id.crop_save, "method 'save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.save();
        }
      });
  }

  /**
   * Clears the two fields after the inherited ones; the listeners stay set.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.cropImageView = null;
    target.removeView = null;
  }
}
