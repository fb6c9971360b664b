package br.com.caltavex.app.fragments.base;

/**
 * Base for screens whose own layout carries the toolbar (with its title and back icon), as they
 * are hosted by a FragmentActivity, which has none. BaseNavigationFragment sets it up as the
 * activity's action bar, titled with getTitle.
 */
public abstract class BaseToolbarFragment extends BaseNavigationFragment {
}
