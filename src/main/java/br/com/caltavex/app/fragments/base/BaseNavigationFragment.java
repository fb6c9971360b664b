/*
 * Adds an optional toolbar to BaseFragment. On init, a layout that has a toolbar makes it the
 * activity's support action bar, sets the title from getTitle(), and shows the back icon, which
 * passes clicks to the activity's onBackPressed. Titles go to the in-layout title view when there
 * is one and to the activity otherwise.
 */
package br.com.caltavex.app.fragments.base;

import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.InjectView;
import butterknife.Optional;

public abstract class BaseNavigationFragment extends BaseFragment {

    @Optional @InjectView(R.id.title) public TextView titleView;
    @Optional @InjectView(R.id.toolbar_icon) AppCompatImageView icoBackView;
    @Optional @InjectView(R.id.toolbar) protected Toolbar toolbar;
    @Optional @InjectView(R.id.appbar) protected AppBarLayout appBar;

    @Override
    protected void onInit(View rootView) {
        super.onInit(rootView);

        setupToolbar();
    }

    protected void setupToolbar() {
        if (toolbar != null) {
            // Requires the host to be a BaseActivity, since getBaseActivity() casts it.
            getBaseActivity().setSupportActionBar(toolbar);
            // A title view in the layout shows the title; the action bar's own would show the label.
            getBaseActivity().getSupportActionBar().setDisplayShowTitleEnabled(titleView == null);
            // getTitle() defaults to R.string.empty, so subclasses override it to show a real
            // title.
            setTitle(getTitle());

            if (icoBackView != null) {
                icoBackView.setVisibility(View.VISIBLE);
                icoBackView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().onBackPressed();
                    }
                });
            }
        }
    }

    public AppBarLayout getAppBar(){
        return appBar;
    }

    @StringRes
    protected int getTitle() {
        // Returns an empty string resource by default, which leaves the toolbar title blank.
        return R.string.empty;
    }

    @Override
    public void setTitle(@StringRes int resTitle) {
        // With no title view, the title goes to the activity, and the action bar shows it because
        // setupToolbar enabled its own title in that case.
        if (titleView == null) {
            super.setTitle(resTitle);
        } else {
            titleView.setText(resTitle);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView == null) {
            super.setTitle(title);
        } else {
            titleView.setText(title);
        }
    }

}
