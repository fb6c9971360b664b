/*
 * Variant of FragmentActivity that uses the base_toolbar layout and, after the inherited setup,
 * sets the title from the Intent's "title" extra. A missing extra yields null, which setTitle
 * turns into an empty string. The static openWith and newIntent methods here target this class,
 * hiding the parent's versions so the fragment opens in this activity.
 */
package br.com.caltavex.app.activities.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseFragment;

public class FragmentToolbarActivity extends FragmentActivity {

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.base_toolbar;
	}

	public static void openWith(Context context, Class<? extends BaseFragment> baseFragmentClass) {
		openWith(context, baseFragmentClass, null);
	}

	public static void openWith(Context context, Class<? extends BaseFragment> baseFragmentClass, Bundle extras) {

		// Only the fragment class is checked here; newIntent always returns an Intent, and no
		// "no_transition" flag is added.
		if(baseFragmentClass != null) {

			Intent intent = newIntent(context, baseFragmentClass);

			if (extras != null) {
				intent.putExtras(extras);
			}

			context.startActivity(intent);
		}

	}

	@NonNull
	public static Intent newIntent(Context context, Class<? extends BaseFragment> baseFragmentClass) {
		Intent intent = new Intent(context, FragmentToolbarActivity.class);

		if(baseFragmentClass != null) {
			intent.setAction(baseFragmentClass.getName());
		}
		return intent;
	}
}
