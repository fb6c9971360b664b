/*
 * Shows a user's badges in a vertical list using the shared pagination base class. openWith stores
 * the user in the launch intent under "user", and onCreate reads it back from the arguments under
 * the same key. The pagination callback requests badges for that user's id, and after each success
 * it sets totalPages to 1, so the list is treated as a single page. setupRecyclerView swaps in a
 * vertical linear layout manager after the base setup.
 */
package br.com.caltavex.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.FragmentToolbarActivity;
import br.com.caltavex.app.fragments.base.BasePaginationFragment;
import br.com.caltavex.app.models.Badge;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.pagination.ArrayPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.views.adapters.BadgeAdapter;
import br.com.caltavex.app.views.adapters.LinearLayoutManager;

import retrofit2.Response;

public class ListBadgeFragment extends BasePaginationFragment<Badge, BadgeAdapter, ArrayPagedList<Badge>> {

    User user;

    @Override
    protected int getLayout() {
        // Reuses the product list layout, which must provide the recyclerView the base class uses.
        return R.layout.fragment_list_product;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the extra written in openWith; performRequest later dereferences
        // user.id, so a missing user fails at the first request.
        user = getArgs().getParcelable("user");
    }

    @Override
    protected void onInit(View view) {
        super.onInit(view);
        getBaseActivity().setTitle(R.string.profile_badges);
    }

    @Override
    public BadgeAdapter onCreateAdapter() {
        return new BadgeAdapter(getContext(), paginationCallback);
    }

    @Override
    public PaginationCallback<ArrayPagedList<Badge>> onCreatePaginationCallback() {
        return new PaginationCallback<ArrayPagedList<Badge>>(this) {

            @Override
            protected void performRequest(int page) {
                // Passes this callback so the response flows into its success override.
                apiRequestsManager.startRequest(ApiClient.getApi().badges(user.id, page), this);
            }

            @Override
            public void success(ArrayPagedList<Badge> badgeArrayPagedList, Response response) {
                super.success(badgeArrayPagedList, response);
                // Set after super.success so it replaces whatever total the base handling
                // computed, which stops further page requests.
                totalPages = 1;
            }
        };
    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();
        // Created after super.setupRecyclerView so this manager replaces any the base set.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), adapter);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Fixed size tells the RecyclerView that item changes do not alter its own size, which
        // avoids relayout on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public static void openWith(Context context, User user) {
        // The context is used without a null check.
        context.startActivity(FragmentToolbarActivity.newIntent(context, ListBadgeFragment.class)
                .putExtra("user", user));
    }

}
