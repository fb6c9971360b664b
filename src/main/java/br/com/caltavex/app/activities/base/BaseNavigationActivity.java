/*
 * Activity base that wires an optional toolbar, back icon and title view each time content is set.
 * Every setContentView override calls the superclass first and then setupToolbar, which injects
 * the optional views and installs the toolbar as the support action bar.
 * setContentViewWithoutSetupToolbar skips that step entirely. setTitle sends lowercased text to
 * the custom title view when the layout has one, and to the platform title otherwise.
 */
package br.com.caltavex.app.activities.base;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

public class BaseNavigationActivity extends BaseActivity {
	@InjectView(R.id.title) @Optional public TextView titleView;
	@InjectView(R.id.appbar) @Optional public AppBarLayout appBar;
	@InjectView(R.id.toolbar) @Optional public Toolbar toolbar;
	@InjectView(R.id.toolbar_icon) @Optional AppCompatImageView toolBarIconView;

	/**
	 * Sets the layout without injecting views or configuring the toolbar, so the view fields keep
	 * whatever values they held before.
	 */
	public void setContentViewWithoutSetupToolbar(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		setupToolbar();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		setupToolbar();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
		super.setContentView(view, layoutParams);
		setupToolbar();
	}

	/**
	 * Must run after the layout is set, since injection looks up ids in the current content; each
	 * call re-injects the fields and registers a fresh click listener.
	 */
	protected void setupToolbar() {
		ButterKnife.inject(this);

		if (toolbar != null) {
			setSupportActionBar(toolbar);
			// The built-in action bar title is hidden; setTitle below writes to titleView when the
			// layout provides one.
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}

		if (toolBarIconView != null) {
			toolBarIconView.setVisibility(View.VISIBLE);
			toolBarIconView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks that arrive while the activity is finishing or destroyed are ignored,
					// so back handling does not run on a closing activity.
					if (!isDestroyed() && !isFinishing()) {
						onBackPressed();
					}
				}
			});
		}
	}

	protected void setToolbarIcon(int drawable) {
		if (toolBarIconView != null) {
			toolBarIconView.setImageResource(drawable);
		}
	}

	/**
	 * color is a color resource id, resolved through getResources().getColor before tinting.
	 */
	protected void tintToolBarIcon(int color) {
		if (toolBarIconView != null) {
			ViewUtils.tintDrawable(toolBarIconView.getDrawable(), getResources().getColor(color));
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		// Null becomes an empty string; otherwise the title is lowercased, so "My Orders" is shown
		// as "my orders".
		String text = title == null ? "" : title.toString().toLowerCase();

		if (this.titleView == null) {
			super.setTitle(text);
		} else {
			this.titleView.setText(text);
		}
	}
}
