/*
 * Offers a choice between taking a photo with the camera and picking one from the gallery.
 * createDialog inflates the layout, binds its two views to the click handlers on this object, and
 * builds a dialog with a cancel button from DialogUtils' base builder. Each handler tells the
 * optional listener, then dismisses the dialog. The listener can be given to the constructor or
 * set later with setListener, any time before a tap.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.content.Context;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.DialogUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

public class ChoosePictureDialog {
	MaterialDialog dialog;
	ChoosePictureListener listener;


	public ChoosePictureDialog(Context context) {
		dialog = createDialog(context);
	}

	public ChoosePictureDialog(Context context, ChoosePictureListener listener) {
		this(context);
		this.listener = listener;
	}

	public void setListener(ChoosePictureListener listener) {
		this.listener = listener;
	}

	public MaterialDialog getDialog() {
		return dialog;
	}

	public void show() {
		DialogUtils.show(dialog);
	}

	public void dismiss() {
		DialogUtils.dismiss(dialog);
	}

	private MaterialDialog createDialog(Context ctx) {
		MaterialDialog.Builder builder = DialogUtils.getBaseDialogBuilder(ctx)
								.title(R.string.photo_choose_dialog_title)
								.negativeText(R.string.cancel);

		View view = View.inflate(ctx, R.layout.dialog_choose_picture, null);

		// Binds the camera and gallery clicks to this object's handlers. It has to run on the
		// inflated view before that view goes into the builder.
		ButterKnife.inject(this, view);

		builder.customView(view, true);

		return builder.build();
	}

	@OnClick(R.id.camera)
	public void onCameraSelected() {
		// With no listener the tap still dismisses the dialog, so the choice is silently dropped.
		if (listener != null) {
			listener.onCameraSelected();
		}
		dismiss();
	}

	@OnClick(R.id.gallery)
	public void onGallerySelected() {
		if (listener != null) {
			listener.onGallerySelected();
		}
		dismiss();
	}

	public interface ChoosePictureListener {
		void onCameraSelected();
		void onGallerySelected();
	}
}
