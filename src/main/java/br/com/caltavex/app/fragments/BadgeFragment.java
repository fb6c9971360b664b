/*
 * Shows the details of one badge. onCreate reads it from the "badge" argument, and onInit sets the
 * screen title and fills the view through BadgeViewHolder. openWith starts it in a
 * FragmentToolbarActivity with the badge as an intent extra.
 */
package br.com.caltavex.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.FragmentToolbarActivity;
import br.com.caltavex.app.fragments.base.BaseFragment;
import br.com.caltavex.app.models.Badge;
import br.com.caltavex.app.views.viewholders.BadgeViewHolder;

public class BadgeFragment extends BaseFragment {

    Badge badge;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding "badge". onInit dereferences the badge without a null check.
        badge = getArguments().getParcelable("badge");
    }

    @Override protected int getLayout() {
        return R.layout.fragment_badge_details;
    }

    @Override protected void onInit(View view) {
        super.onInit(view);
        setTitle(badge.title);
        new BadgeViewHolder(view).populate(badge);
    }

    public static void openWith(Context context, Badge badge) {
        context.startActivity(
                FragmentToolbarActivity.newIntent(context, BadgeFragment.class)
                        .putExtra("badge", badge)
        );
    }
}
