/*
 * Keeps "already shown" flags for hints in the private "hint_tour" preferences file, and builds a
 * looping bob animation for tooltip dialogs. The flag accessors without a parameter read the
 * static context, so init must run before any of them.
 */
package br.com.caltavex.app.managers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class TooltipManager {
	final static String HINT_TOUR_FILENAME = "hint_tour";
	final static String FOLLOW_SEARCH_HINT_SHOWED_PARAM = "follow_search_hint_was_showed";
	final static String BUNDLE_TOOL_TIP_SHOWED = "bundle_tool_tip_showed";
	private static final int ANIM_PADDING = 2;
	private static final long ANIM_DURATION = 800;

	/**
	 * This is set only by init. It stays null until then, so the flag getters and setters would
	 * fail if called first.
	 */
	static Context context;

	private TooltipManager() {
	}

	public static void init(Context mContext) {
		context = mContext;
	}

	/**
	 * This uses the given context rather than the static one, so it works before init. It removes
	 * every flag in the file at once.
	 */
	public static void clear(Context context) {
		getSharedPreferences(context).edit().clear().apply();
	}

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(HINT_TOUR_FILENAME, Context.MODE_PRIVATE);
	}
	
	public static void setFollowSearchHintShowedParam(boolean showed) {
		getSharedPreferences(context).edit().putBoolean(FOLLOW_SEARCH_HINT_SHOWED_PARAM, showed).apply();
	}

	public static boolean getFollowSearchHintShowedParam() {
		return getSharedPreferences(context).getBoolean(FOLLOW_SEARCH_HINT_SHOWED_PARAM, false);
	}
	
	public static void setBundleToolTipShowed(boolean showed) {
		getSharedPreferences(context).edit().putBoolean(BUNDLE_TOOL_TIP_SHOWED, showed).apply();
	}

	public static boolean isBundleToolTipShowed() {
		return getSharedPreferences(context).getBoolean(BUNDLE_TOOL_TIP_SHOWED, false);
	}

	public static AnimatorSet createAnimation(final Dialog dialog, View tooltipView) {
		// The view moves on translationY from -2 to 2 pixels and then back, 800 ms per leg, giving
		// one 1600 ms bob per cycle.
		ObjectAnimator upMove = ObjectAnimator.ofFloat(tooltipView, "translationY", -ANIM_PADDING, ANIM_PADDING);
		upMove.setDuration(ANIM_DURATION);
		upMove.setInterpolator(new AccelerateDecelerateInterpolator());

		ObjectAnimator downMove = ObjectAnimator.ofFloat(tooltipView, "translationY", ANIM_PADDING, -ANIM_PADDING);
		downMove.setDuration(ANIM_DURATION);
		downMove.setInterpolator(new AccelerateDecelerateInterpolator());

		AnimatorSet set = new AnimatorSet();
		set.playSequentially(upMove, downMove);
		// The set restarts itself at each end while the dialog is showing. Once the dialog is
		// dismissed, the current cycle finishes and the loop stops.
		set.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				if (dialog.isShowing())
					animation.start();
			}
		});

		return set;

	}

}
