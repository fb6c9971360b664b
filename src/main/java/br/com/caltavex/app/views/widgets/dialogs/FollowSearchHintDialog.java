/*
 * One-time hint overlay. tryShow returns early once TooltipManager reports the hint as shown.
 * Otherwise it builds and shows the dialog, and show starts the tooltip animation, fades the
 * tooltip in and sets that flag. Either button ends in close, which cancels the animation and
 * dismisses. The follow button first forwards its click to the caller's listener. A "hint_tour"
 * preferences file is exposed through getSharedPreferences, and clear empties it.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.managers.TooltipManager;
import br.com.caltavex.app.utils.AnimationUtils;
import br.com.caltavex.app.utils.DialogUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

public class FollowSearchHintDialog extends Dialog {

	static final String HINT_TOUR_FILENAME = "hint_tour";

	@InjectView(R.id.tooltip)
	View tooltipView;
	Animator animator;
	View.OnClickListener onClickListener;

	protected FollowSearchHintDialog(Context context, CharSequence followButtonText, CharSequence tourTitle, CharSequence tourDesciption, View.OnClickListener onClickListener) {
		super(context, R.style.HintTour);
		this.onClickListener = onClickListener;

		// Color 0 is fully transparent in ARGB, so only the layout's own drawing covers the
		// screen.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.hint_follow_search_view);
		// Binds views from the dialog's content, so it has to follow setContentView.
		ButterKnife.inject(this);

		TextView followButton = ButterKnife.findById(this, R.id.follow_button_text);
		followButton.setText(followButtonText);

		TextView tourTitleView = ButterKnife.findById(this, R.id.tour_title);
		tourTitleView.setText(tourTitle);

		TextView tourDesciptionView = ButterKnife.findById(this, R.id.tour_description);
		tourDesciptionView.setText(tourDesciption);
	}

	public static void clear(Context context){
		getSharedPreferences(context).edit().clear().apply();
	}

	public static SharedPreferences getSharedPreferences(Context context){
		return context.getSharedPreferences(HINT_TOUR_FILENAME, 0);
	}

	@Override
	public void show() {
		super.show();
		// The animator exists only once show runs, which is why close checks it for null.
		animator = TooltipManager.createAnimation(this, tooltipView);
		animator.start();

		AnimationUtils.fadeIn(tooltipView);

		// The flag is set on every show, so later tryShow calls do nothing.
		TooltipManager.setFollowSearchHintShowedParam(true);
	}

	@OnClick(R.id.tour_button)
	public void close(){
		if(animator != null)
			animator.cancel();
		DialogUtils.dismiss(this);
	}

	@OnClick(R.id.follow_button)
	public void onClickInFollowButton(View followButtonView){
		if(onClickListener != null)
			onClickListener.onClick(followButtonView);

		close();
	}

	public static void tryShow(Context context, CharSequence followButtonText, CharSequence tourTitle, CharSequence tourDesciption, View.OnClickListener onClickListener){
		// A null context or an already-shown hint skips the dialog entirely.
		if(context == null || TooltipManager.getFollowSearchHintShowedParam())
			return;

		FollowSearchHintDialog dialog = new FollowSearchHintDialog(context, followButtonText, tourTitle, tourDesciption, onClickListener);
		DialogUtils.show(dialog);
	}
}
