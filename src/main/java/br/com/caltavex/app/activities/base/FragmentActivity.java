/*
 * Generic host activity that shows one BaseFragment whose class name is carried in the launching
 * Intent's action. onInit resolves the fragment first, then sets the layout, then places the
 * fragment in content_view. It reuses a fragment already registered under TAG_FRAGMENT, or
 * instantiates a new one from the action and extras. Back presses and the authentication check
 * defer to that fragment. The openWith overloads and newIntent build the launching Intent, and the
 * "no_transition" extra suppresses animations when the activity both starts and finishes.
 */
package br.com.caltavex.app.activities.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseFragment;

public class FragmentActivity extends BaseNavigationActivity {
	public static final String TAG_FRAGMENT = "content";
	protected BaseFragment fragment;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		initFragment();
		setContentView(getLayoutRes());
		replaceFragment();
	}

	/**
	 * Looks up by tag first so a fragment the FragmentManager restored is reused rather than
	 * duplicated; a new one is created only if none is found.
	 */
	protected void initFragment() {
		if (fragment == null) {
			fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
		}

		if (fragment == null) {
			fragment = createFragment();
		}
	}

	protected BaseFragment createFragment() {
		// The Intent action holds the fragment's fully qualified class name, as set by newIntent;
		// the Intent extras become the fragment's arguments.
		return (BaseFragment) Fragment.instantiate(this, getIntent().getAction(), getIntent().getExtras());
	}

	protected void replaceFragment() {
		if (fragment != null) {
			// commitAllowingStateLoss lets the transaction proceed even after state has been
			// saved, at the cost of this change being lost if the activity is then restored.
			getSupportFragmentManager().beginTransaction().replace(R.id.content_view, fragment, TAG_FRAGMENT).commitAllowingStateLoss();
		}
	}

	protected int getLayoutRes() {
		return R.layout.activity_fragment;
	}

	@Override
	protected boolean needAuthentication() {
		return fragment != null ? fragment.needAuthentication() : super.needAuthentication();
	}

	@Override
	public void onBackPressed() {
		// The fragment returning true lets default back handling run; returning false means the
		// fragment consumed the press.
		if (fragment == null || fragment.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Reads the flag written by openWith; when it is true, the exit animation is disabled as
		// well.
		if (getIntent().getBooleanExtra("no_transition", false)) {
			overridePendingTransition(0, 0);
		}
	}

	public static void openWith(Context context, Class<? extends BaseFragment> baseFragmentClass) {
		openWith(context, baseFragmentClass, (Bundle) null);
	}

	public static void openWith(Context context, Class<? extends BaseFragment> baseFragmentClass, boolean noEffectTransition) {
		openWith(context, baseFragmentClass, noEffectTransition, null);
	}

	public static void openWith(Context context, Class<? extends BaseFragment> baseFragmentClass, Bundle extras) {
		openWith(context, baseFragmentClass, false, extras);
	}

	public static void openWith(Context context, Class<? extends BaseFragment> baseFragmentClass, boolean noEffectTransition, Bundle extras) {

		// A null context or class makes the call a no-op, so no activity starts.
		if(context != null && baseFragmentClass != null) {
			Intent intent =  null;
			intent = newIntent(context, baseFragmentClass);

			if (extras != null) {
				intent.putExtras(extras);
			}

			intent.putExtra("no_transition", noEffectTransition);
			context.startActivity(intent);

			// overridePendingTransition exists only on Activity; with a plain Context the start
			// animation is kept, but the extra still disables the exit animation in finish.
			if (noEffectTransition && context instanceof Activity) {
				((Activity)context).overridePendingTransition(0, 0);
			}
		}

	}

	@NonNull
	public static Intent newIntent(Context context, Class<? extends BaseFragment> baseFragmentClass) {
		if (context != null && baseFragmentClass != null) {
			Intent intent = new Intent(context, FragmentActivity.class);
			intent.setAction(baseFragmentClass.getName());
			return  intent;
		}
		// Null arguments give null; openWith checks both arguments beforehand, so it never
		// receives null from here.
		return null;
	}
}
