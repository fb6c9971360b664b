/*
 * Toolbar host whose toolbar starts fully transparent, with white icons and no title. Once the app
 * bar has scrolled more than 256 pixels, it fades to an opaque background with gray icons and a
 * visible title. setupToolbar reads the two colors, zeroes the background alpha and registers an
 * offset listener that calls animToolbar on every offset change. transparentToolbar records the
 * current state, so an animation runs only when that state flips. toolbar, appBar, titleView and
 * the icon view are used without null checks, so the layout must supply all of them.
 */
package br.com.caltavex.app.activities.base;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseFragment;

public class FragmentToolbarTransparentActivity extends FragmentToolbarActivity {
	/**
	 * True while the toolbar is in its transparent state; it starts true to match the zero alpha
	 * set in setupToolbar.
	 */
	boolean transparentToolbar = true;
	int darkColor;
	int lightColor;

	@Override
	protected int getLayoutRes() {
		return R.layout.base_toolbar_transparent;
	}

	@Override
	protected void setupToolbar() {
		super.setupToolbar();
		this.lightColor = getResources().getColor(R.color.white);
		this.darkColor = getResources().getColor(R.color.gray);

		toolbar.getBackground().setAlpha(0);

		showTransparentToolbar();

		appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// verticalOffset is 0 when fully expanded and becomes more negative as the bar
				// collapses: -300 requests the opaque state, while -100 requests the transparent
				// one.
				animToolbar(verticalOffset < -256);
			}
		});
	}

	private void animToolbar(boolean maskVisible) {
		// Acts only on a change, either opaque requested while transparent or transparent
		// requested while opaque; repeated offsets within the same state do nothing.
		if ((maskVisible && transparentToolbar) || (!maskVisible && !transparentToolbar)) {
			transparentToolbar = !maskVisible;

			Drawable drawable = toolbar.getBackground();
			// Fades from 0 to 255 when becoming opaque and from 255 to 0 when becoming
			// transparent, over 500 ms.
			ObjectAnimator fadeAnim = ObjectAnimator.ofInt(drawable, "alpha", maskVisible ? 0 : 255, !maskVisible ? 0 : 255);
			fadeAnim.setTarget(drawable);
			fadeAnim.setDuration(500);

			fadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				boolean showed = false;
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					if (!showed) {
						int value = (Integer) animation.getAnimatedValue();

						// Swaps icon tint and title visibility as the alpha crosses 120, reading
						// transparentToolbar on each frame so that a newer state wins during a
						// reversal.
						if (!transparentToolbar && value > 120) {
							showLightToolbar();
						}
						if (transparentToolbar && value < 120) {
							showTransparentToolbar();
						}
					}
				}

			});

			fadeAnim.start();
		}
	}

	protected void showLightToolbar() {
		tintToolbarIcons(darkColor);
		titleView.setVisibility(View.VISIBLE);
	}

	protected void showTransparentToolbar() {
		tintToolbarIcons(lightColor);
		titleView.setVisibility(View.GONE);
	}

	private void tintToolbarIcons(int color) {
		tintDrawable(toolBarIconView.getDrawable(), color);
		tintDrawable(toolbar.getOverflowIcon(), color);

		// Menu item icons get the same tint as the navigation icon and overflow icon.
		for (int i = 0; i < toolbar.getMenu().size(); i++) {
			tintDrawable(toolbar.getMenu().getItem(i).getIcon(), color);
		}
	}
	
	public static void tintDrawable (Drawable drawable, int color) {
		if (drawable != null) {
			// mutate gives this drawable its own state, so the color filter does not tint other
			// drawables loaded from the same resource.
			drawable.mutate();
			drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		}
	}

	public static Intent newIntent(Context context, Class<? extends BaseFragment> baseFragmentClass) {
		Intent intent = new Intent(context, FragmentToolbarTransparentActivity.class);

		if(baseFragmentClass != null) {
			intent.setAction(baseFragmentClass.getName());
		}
		return intent;
	}
}
