/*
 * Base for the app's fragments: it inflates the layout a subclass names, injects its views, and
 * runs onInit once per view, only when the fragment is visible to the user and its view exists.
 * onViewCreated and setUserVisibleHint both try to initialise, so init happens at whichever of the
 * two comes later. Title and progress calls are forwarded to the hosting activity only while one
 * is attached, and pending API requests are cancelled when the view is destroyed.
 */
package br.com.caltavex.app.fragments.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.Consts;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.BaseNavigationActivity;
import br.com.caltavex.app.managers.ApiRequestsManager;
import br.com.caltavex.app.utils.ViewUtils;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment implements Consts {

    protected boolean initialized = false;
    /**
     * One request manager per fragment instance; onDestroyView cancels everything registered with
     * it.
     */
    protected final ApiRequestsManager apiRequestsManager = new ApiRequestsManager();

    public BaseActivity getBaseActivity() {
        // Casts the host activity, so a host that is not a BaseActivity throws ClassCastException,
        // while a detached fragment gives null.
        return ((BaseActivity) getActivity());
    }

    public BaseNavigationActivity getBaseNavigationActivity() {
        return ((BaseNavigationActivity) getActivity());
    }

    // Initializes only once, when the fragment is visible and its view exists
    public void tryInit(View currentView) {
        // For example, a fragment built off screen gets its view with the hint false and waits,
        // then initialises when setUserVisibleHint(true) arrives; once initialized is set, later
        // visibility changes do nothing.
        if (getUserVisibleHint() && !initialized && currentView != null) {
            onInit(currentView);
        }
    }

    /**
     * Overrides must call super, or initialized stays false and onInit runs again on every later
     * visibility change.
     */
    protected void onInit(View rootView) {
        initialized = true;
    }

    @Override
    @CallSuper
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each new view, such as one rebuilt when returning from the back stack, gets its own
        // onInit call.
        initialized = false;
        tryInit(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before onCreateView, and tryInit then does nothing.
        View view = getView();

        tryInit(view);
    }

    @Override
    @CallSuper
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayout(), container, false);
        // Views are injected here, before onViewCreated, so the injected fields are already set
        // when onInit runs.
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @LayoutRes
    protected abstract int getLayout();

    public void setTitle(@StringRes int resTitle) {
        if (getActivity() != null) {
            getActivity().setTitle(resTitle);
        }
    }

    public void setTitle(CharSequence title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public void showProgress(@StringRes int textRes) {
        if (getBaseActivity() != null) {
            getBaseActivity().showProgress(textRes);
        }
    }

    public void showProgress(CharSequence text) {
        if (getBaseActivity() != null) {
            getBaseActivity().showProgress(text);
        }
    }

    public void dismissProgress() {
        if (getBaseActivity() != null) {
            getBaseActivity().dismissProgress();
        }
    }

    public boolean onBackPressed() {
        return true;
    }

    public Bundle getArgs() {
        // A bundle created here is attached with setArguments, so values put into it are kept as
        // the fragment's arguments.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }

        return args;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Fonts are applied to the menu's items before the parent handles the menu.
        ViewUtils.customizeFonts(menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    public boolean needAuthentication(){
        return true;
    }

    public void executeAuthenticatedAction(int actionCode){

    }

    public boolean isInvalidView(){
        // Subclasses widen this check with conditions of their own.
        return getActivity() == null;
    }

    @Override
    public void onDestroyView() {
        // Requests are cancelled before the view is torn down so their responses do not try to
        // update views that no longer exist.
        apiRequestsManager.cancelAllRequests();

        super.onDestroyView();
    }
}
