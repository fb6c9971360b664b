package br.com.caltavex.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseNavigationFragment;

import butterknife.InjectView;

import com.viewpagerindicator.TabPageIndicator;

/**
 * A screen of tabs: the pages come from getItem, getPageTitle and getCount, shown in a pager under
 * a tab bar. The "page" argument, when given, is the tab opened first; page stays -1 otherwise.
 */
public abstract class TabsFragment extends BaseNavigationFragment {

    @InjectView(R.id.pager) protected ViewPager viewPager;
    @InjectView(R.id.tabs) protected TabPageIndicator tabBar;

    protected TabsPagerAdapter pageAdapter;

    protected int page = -1;

    @Override
    protected int getLayout() {
        return R.layout.fragment_tabs;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArgs().getInt("page", -1);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The pager needs its adapter before super runs onInit, which subclasses use to read the
        // current page.
        pageAdapter = new TabsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pageAdapter);

        // A TabPageIndicator reads its tabs only when first bound to a pager, so it is bound here
        // only when there are pages; a subclass whose pages come later binds it itself.
        if (pageAdapter.getCount() > 0) {
            tabBar.setViewPager(viewPager);
        }

        // After a recreation the pager restores its own page.
        if (savedInstanceState == null && page != -1) {
            viewPager.setCurrentItem(page);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Every result also goes to every page, as BaseActivity gives it to every fragment of the
     * activity: the lists of the tabs react to the screens they opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getChildFragmentManager().getFragments() != null) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public abstract Fragment getItem(int position);

    public abstract CharSequence getPageTitle(int position);

    public abstract int getCount();

    /**
     * Hands every question about the pages to the fragment.
     */
    protected class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return TabsFragment.this.getItem(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TabsFragment.this.getPageTitle(position);
        }

        @Override
        public int getCount() {
            return TabsFragment.this.getCount();
        }
    }
}
