/*
 * Home row built from item_home_sizes_no_authenticated. Its start button opens the sign-in screen
 * via SignInActivity.openWith with the holder's context.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.view.ViewGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.sign.SignInActivity;
import br.com.caltavex.app.base.views.BaseViewHolder;

import butterknife.OnClick;

public class SizesNoAuthenticatedViewHolder extends BaseViewHolder {

    public SizesNoAuthenticatedViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_home_sizes_no_authenticated);
    }

    @OnClick(R.id.start)
    public void login() {
        SignInActivity.openWith(getContext());
    }

}
