/*
 * Lists promotion invitations for one status, read from the fragment arguments, in a grid that
 * loads page by page. newInstance stores the status, onCreate reads it back, and both the page
 * requests and the empty-state texts then depend on it. Tapping an invitation opens its details.
 * When that screen returns a result, onActivityResult adds or removes the promotion in the adapter
 * locally instead of reloading from the server.
 */
package br.com.caltavex.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment;
import br.com.caltavex.app.models.PromotionInvitation;
import br.com.caltavex.app.models.pagination.PromotionInvitationPagedList;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.adapters.PromotionInvitationAdapter;
import br.com.caltavex.app.views.viewholders.PromotionInvitationViewHolder;

public class AdminListPromotionsFragment extends BaseErrorAndEmptyFragment<PromotionInvitation, PromotionInvitationAdapter, PromotionInvitationPagedList> implements PromotionInvitationViewHolder.PromotionInvitationListener {


    /**
     * Set in onCreate from the "status" argument and sent as-is to getPromotionsInvitations. It
     * must not be null once isOpenedStatus or isJoinedStatus run, because both call equals on it.
     */
    String status;


    @Override
    protected int getLayout() {
        return R.layout.fragment_list_promotions_content;
    }

    @Override
    public PromotionInvitationAdapter onCreateAdapter() {
        return new PromotionInvitationAdapter(getContext(), paginationCallback, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty-view texts are chosen from status, so this relies on onCreate having already
        // filled it.
        configureEmptyView(getEmptyMessage(), getEmptyTitle());
    }

    @Override
    public PaginationCallback<PromotionInvitationPagedList> onCreatePaginationCallback() {
        return new PaginationCallback<PromotionInvitationPagedList>(this) {
            @Override
            protected void performRequest(int page) {
                // Each page number goes into the same status-filtered request, and this callback
                // receives the result, so every page stays within the list's status.
                apiRequestsManager.startRequest(ApiClient.getApi().getPromotionsInvitations(status, page), this);
            }
        };
    }


    public String getEmptyMessage() {
        return isOpenedStatus() ? ViewUtils.getString(R.string.promotions_opened_empty_msg) :
                ViewUtils.getString(R.string.promotions_joined_empty_msg);
    }

    protected String getEmptyTitle() {
        return isOpenedStatus() ? ViewUtils.getString(R.string.promotions_opened_empty_title) :
                ViewUtils.getString(R.string.promotions_joined_empty_title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onViewCreated, which lets the empty texts and the first page request see the
        // status.
        status = getArgs().getString("status");
    }

    @Override
    public void setupRecyclerView() {
        // The base setup runs first, so the grid layout manager set below replaces whatever it
        // configured.
        super.setupRecyclerView();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), adapter.numColumns);
        // The adapter's lookup decides how many of the adapter.numColumns spans each item takes,
        // so some rows can span the full width.
        layoutManager.setSpanSizeLookup(adapter.spanSizeLookup);
        layoutManager.setItemPrefetchEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 139 with a non-cancelled result, an intent and a still-valid view is
        // handled. Anything else is ignored, so the adapter is never touched after the view is
        // gone.
        if (requestCode == 139 && resultCode != Activity.RESULT_CANCELED && data != null && !isInvalidView()) {
            PromotionInvitation promotion = data.getParcelableExtra("promotion");
            if (promotion != null) {
                switch (resultCode) {
                    // With 227, the opened list drops the promotion and every other status adds
                    // it. For example, the same result removes it from "opened" and adds it to
                    // "joined".
                    case 227:
                        if (isOpenedStatus()) {
                            adapter.remove(promotion);
                        } else {
                            adapter.add(promotion);
                        }
                        break;
                    case 228:
                        // With 228, only the joined list changes; the opened list keeps the item.
                        if (isJoinedStatus()) {
                            adapter.remove(promotion);
                        }
                        break;
                }
                // Runs after either case, and also when the result code matches neither, so the
                // empty view follows the current item count.
                verifyEmptyAndListView();
            }
        }
    }

    private boolean isOpenedStatus() {
        return status.equals("opened");
    }

    private boolean isJoinedStatus() {
        return status.equals("joined");
    }

    public static AdminListPromotionsFragment newInstance(String status) {
        AdminListPromotionsFragment fragment = new AdminListPromotionsFragment();
        // The status travels in the arguments bundle and is read back in onCreate.
        fragment.getArgs().putString("status", status);
        return fragment;
    }

    @Override
    public void onInvitationClick(PromotionInvitation invitation) {
        AdminPromotionDetailsFragment.openWith(getBaseActivity(), invitation);
    }
}
