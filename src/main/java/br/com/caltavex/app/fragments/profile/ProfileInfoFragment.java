/*
 * Shows the details of one user passed in as a parcelled "user" argument: name, title,
 * description, profile URL, location and date. openWith starts a toolbar activity hosting this
 * fragment with that extra, onCreate reads it back, and onInit fills the injected fields once the
 * view exists. Text is shown in lowercase, and optional parts are hidden rather than left blank.
 */
package br.com.caltavex.app.fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.FragmentToolbarActivity;
import br.com.caltavex.app.fragments.base.BaseFragment;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.EditText;

import butterknife.InjectView;

public class ProfileInfoFragment extends BaseFragment {
    @InjectView(R.id.user_name)
    EditText nameView;
    @InjectView(R.id.user_title)
    EditText titleView;
    @InjectView(R.id.user_description)
    EditText descriptionView;
    @InjectView(R.id.user_url)
    EditText urlView;
    @InjectView(R.id.user_location)
    EditText locationView;
    @InjectView(R.id.user_date)
    EditText dateView;

    User user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = getArgs().getParcelable("user");
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_profile_info;
    }

    @Override
    protected void onInit(View view) {
        super.onInit(view);

        // With no user, nothing is filled and the screen title stays unset.
        if (user != null) {
            setTitle(user.isFemale()
                    ? R.string.profile_seller_female
                    : R.string.profile_seller_male);

            nameView.setText(user.name.toLowerCase());
            titleView.setText(user.getTitle().toLowerCase());
            // An empty or null description hides the field instead of showing an empty box.
            if (TextUtils.isEmpty(user.description)) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setText(user.description.toLowerCase());
            }
            // The URL is built from the nickname as a path, so "ana" becomes "/ana", and it is
            // passed through removeHttp before display.
            urlView.setText(ViewUtils.removeHttp(WebPage.getUrl("/" + user.nickname)));

            locationView.setText(user.getFormattedLocation().toLowerCase());

            // Without a date the field is hidden, so getFormattedDate is called only when a date
            // exists.
            if (user.date == null) {
                dateView.setVisibility(View.GONE);
            } else {
                dateView.setText(user.getFormattedDate());
            }
        }
    }

    public static void openWith(Context context, User user) {
        context.startActivity(FragmentToolbarActivity.newIntent(context, ProfileInfoFragment.class)
                        .putExtra("user", user)
        );
    }
}
