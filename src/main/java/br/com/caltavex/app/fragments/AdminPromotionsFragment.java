/*
 * Two-tab promotions screen. Position 0 holds a list fragment for "opened" promotions and the
 * other tab holds "joined" promotions. getCount fixes the tab count at two. openWith starts it in
 * a FragmentActivity with the chosen page as the "page" extra.
 */
package br.com.caltavex.app.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.utils.ViewUtils;

public class AdminPromotionsFragment extends TabsFragment {

    public static final int OPENED_POSITION = 0;
    public static final int JOINED_POSITION = 1;

    public static final String OPENED_STATUS = "opened";
    public static final String JOINED_STATUS = "joined";

    @Override protected int getTitle() {
        return R.string.menu_promotions;
    }

    @Override public Fragment getItem(int position) {
        // Any position other than 0 yields the joined list.
        return position == OPENED_POSITION
                ? AdminListPromotionsFragment.newInstance(OPENED_STATUS)
                : AdminListPromotionsFragment.newInstance(JOINED_STATUS);
    }

    @Override public CharSequence getPageTitle(int position) {
        // Positions outside 0 and 1 fall through the switch and get an empty title.
        CharSequence title = "";
        switch (position) {
            case OPENED_POSITION:
                title = ViewUtils.getString(R.string.promotions_opened_title);
                break;
            case JOINED_POSITION:
                title = ViewUtils.getString(R.string.promotions_joined_title);
                break;
        }
        return title;
    }

    @Override public int getCount() {
        return 2;
    }

    public static void openWith(Context context, int openPage) {
        // A null context opens nothing.
        if (context != null) {
            context.startActivity(FragmentActivity
                    .newIntent(context, AdminPromotionsFragment.class)
                    .putExtra("page", openPage)
            );
        }
    }
}
