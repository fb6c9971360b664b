/*
 * tryShow displays the bundle tooltip only while TooltipManager says it has not been shown yet,
 * and show records that it has. Both close controls and the back key end in onToolTipButtonClick.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.managers.TooltipManager;
import br.com.caltavex.app.utils.DialogUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class ProductBundleTooltipDialog extends Dialog {

	public ProductBundleTooltipDialog(final BaseActivity activity) {
		super(activity, R.style.HintTour);
		// A transparent window background leaves only the tooltip layout visible over the screen.
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		setContentView(R.layout.tooltip_bundle);

		// Runs after setContentView, since binding finds the views in the dialog's content.
		ButterKnife.inject(this);
	}

	@Override
	public void show() {
		super.show();

		// Set after super.show, so the flag is stored once the dialog has been asked to appear.
		TooltipManager.setBundleToolTipShowed(true);
	}

	public static void tryShow(final BaseActivity activity) {
		// A null activity or an already-set flag means nothing is shown.
		if (activity != null && !TooltipManager.isBundleToolTipShowed())
			DialogUtils.show(new ProductBundleTooltipDialog(activity));
	}

	@OnClick({R.id.close_icon, R.id.bundle_tool_tip_button })
	public void onToolTipButtonClick() {
		DialogUtils.dismiss(this);
		dismiss();
	}

	@Override
	public void onBackPressed() {
		// Back closes the tooltip through the same path as the buttons.
		onToolTipButtonClick();
	}
}
