/*
 * Base for fragments whose layout may hold the main bottom toolbar. It creates a MainToolbar once
 * the view exists. It ties the toolbar's listener and event registration to onStart and onStop,
 * and passes this fragment as the reset listener.
 */
package br.com.caltavex.app.base.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.caltavex.app.fragments.base.BaseFragment;

public abstract class BaseMainFragment extends BaseFragment implements MainToolbar.Listener {
    MainToolbar mainToolbar;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null when the layout has no toolbar, which is why the lifecycle methods check for it.
        mainToolbar = MainToolbar.instantiate(getMainItem(), view);
    }

    @Override
    public void onStart() {
        if (mainToolbar != null) {
            // Registers for events and refreshes the logged-in views on each start.
            mainToolbar.onStart(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (mainToolbar != null) {
            // Detaches the listener, so taps after stop open a new screen instead of resetting
            // this one.
            mainToolbar.onStop();
        }
        super.onStop();
    }

    public abstract MainToolbar.MainItem getMainItem();
}
