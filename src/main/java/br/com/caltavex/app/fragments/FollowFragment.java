/*
 * Shows a paged list of users that a given user follows or is followed by, in a vertical
 * RecyclerView through FollowAdapter. openWith starts a toolbar activity hosting this fragment and
 * passes the user and list type as extras. onCreate reads them back. Each page is fetched through
 * apiRequestsManager by calling the listing API's followStores with the type, the user id and the
 * page number. The same pagination callback receives the response. The type picks the title and
 * the empty-state message.
 */
package br.com.caltavex.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.FragmentToolbarActivity;
import br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.pagination.UserPagedList;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.adapters.FollowAdapter;
import br.com.caltavex.app.views.adapters.LinearLayoutManager;

public class FollowFragment extends BaseErrorAndEmptyFragment<User, FollowAdapter, UserPagedList> {
    User user;

    String type;

    /**
     * Values for "list_type"; the title and empty-message checks treat anything other than
     * FOLLOWING_TYPE as followers.
     */
    public static final String FOLLOWERS_TYPE = "followers";
    public static final String FOLLOWING_TYPE = "following";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so both are set before view callbacks; either is null if its argument
        // is missing.
        user = getArgs().getParcelable("user");
        type = getArgs().getString("list_type");
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_list_product;
    }

    @Override
    public FollowAdapter onCreateAdapter() {
        return new FollowAdapter(getBaseActivity(), paginationCallback);
    }

    @Override
    public PaginationCallback<UserPagedList> onCreatePaginationCallback() {
        return new PaginationCallback<UserPagedList>(this) {
            @Override
            protected void performRequest(int nextPage) {
                // nextPage comes from PaginationCallback, and the callback itself is passed as the
                // response handler.
                apiRequestsManager.startRequest(ApiClient.getListingApi().followStores(type, user.id, nextPage), this);
            }
        };
    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();
        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), adapter);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layout);
    }

    @Override
    protected void onInit(View view) {
        super.onInit(view);
        // The title is set only when both arguments are present.
        if (user != null && type != null) {
            getBaseActivity().setTitle(type.equals(FOLLOWING_TYPE) ? R.string.profile_following : R.string.profile_followers);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getEmptyMessage dereferences type and user without checks, so both arguments are
        // required here.
        configureEmptyView(getEmptyMessage(), R.drawable.ico_sad);
    }

    protected String getEmptyMessage() {
        // For the current user the placeholder is the "you" string; otherwise it is the user's
        // first name lowercased.
        return ViewUtils.getString(
                type.equals(FOLLOWING_TYPE) ? R.string.profile_following_empty_msg : R.string.profile_followers_empty_msg,
                user.isCurrentUser() ? ViewUtils.getString(R.string.you) : user.getFirstName().toLowerCase());
    }


    public static void openWith(Context context, User user, String type) {
        // A null user starts nothing; type is passed on unchecked.
        if (user == null) return;
        Intent intent = FragmentToolbarActivity.newIntent(context, FollowFragment.class);
        intent.putExtra("user", user);
        intent.putExtra("list_type", type);
        context.startActivity(intent);
    }
}
