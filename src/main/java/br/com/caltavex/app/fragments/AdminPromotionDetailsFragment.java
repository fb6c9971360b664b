/*
 * Shows one promotion invitation from the "promotion" argument, lists the promotion's products
 * page by page in a grid, and lets the user join or leave with one button. The invitation is
 * shared state. onCreate reads it. The title, button, adapter and page requests all read from it.
 * A successful answer from the server replaces it. Leaving saves result 228 and finishes the
 * hosting activity. Joining saves 227 and refreshes the adapter and button in place. openWith
 * starts the screen for result with request code 139 when the context is a BaseActivity.
 */
package br.com.caltavex.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.FragmentToolbarActivity;
import br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment;
import br.com.caltavex.app.models.PromotionInvitation;
import br.com.caltavex.app.models.PromotionItem;
import br.com.caltavex.app.models.pagination.PromotionItemPagedList;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.adapters.PromotionInvitationDetailsAdapter;
import br.com.caltavex.app.views.widgets.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import retrofit2.Response;

public class AdminPromotionDetailsFragment extends BaseErrorAndEmptyFragment<PromotionItem, PromotionInvitationDetailsAdapter, PromotionItemPagedList> {

    @InjectView(R.id.button) Button button;

    /**
     * Read in onCreate and replaced after a successful join. It must be non-null before onInit,
     * onCreateAdapter and the page requests, since all of them dereference it.
     */
    PromotionInvitation invitation;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        invitation = getArgs().getParcelable("promotion");
    }

    @Override protected void onInit(View view) {
        super.onInit(view);
        getActivity().setTitle(invitation.promotion.title);
        // The label and colour depend on the joined state, so they are set only once the button
        // view is bound.
        updateButton();
    }

    /**
     * Joined and not-joined states each pick their own label string and pass 1 or 0 to setColor.
     * This method is called again after a join so the button follows the new state.
     */
    private void updateButton() {
        if (invitation.isJoined()) {
            button.setText(R.string.promotion_invitation_joined_action_button);
            button.setColor(1);
        } else {
            button.setText(R.string.promotion_invitation_opened_action_button);
            button.setColor(0);
        }
    }

    @Override public PromotionInvitationDetailsAdapter onCreateAdapter() {
        return new PromotionInvitationDetailsAdapter(getContext(), invitation, paginationCallback);
    }

    @Override public PaginationCallback<PromotionItemPagedList> onCreatePaginationCallback() {
        return new PaginationCallback<PromotionItemPagedList>(this) {
            // Products are requested by the promotion's slug, with the paginator's current page
            // number.
            @Override protected void performRequest(int currentPage) {
                apiRequestsManager.startRequest(ApiClient.getApi().getProductsInPromotion(invitation.promotion.slug, currentPage), this);
            }
        };
    }

    @Override protected int getLayout() {
        return R.layout.fragment_admin_promotion_details;
    }

    @Override public void setupRecyclerView() {
        super.setupRecyclerView();
        // The adapter must already exist here, because its column count and span lookup configure
        // the grid.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), adapter.numColumns);
        gridLayoutManager.setSpanSizeLookup(adapter.spanSizeLookup);
        gridLayoutManager.setItemPrefetchEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Leaving needs confirmation in a dialog first. Joining sends the request at once.
     */
    @OnClick(R.id.button) public void invitationAction() {
        if (invitation.isJoined()) {
            DialogUtils.showConfirmDialog(getContext(),
                    getString(R.string.promotion_invitation_leave_title),
                    getString(R.string.promotion_invitation_leave_msg),
                    new DialogUtils.ConfirmAction() {
                        @Override public void confirm() {
                            answerPromotionInvitation();
                        }
                    });
        } else {
            answerPromotionInvitation();
        }
    }

    /**
     * The request direction comes from the current state: a joined invitation sends "leave",
     * otherwise "join". The progress message follows the same choice.
     */
    private void answerPromotionInvitation() {
        showProgress(invitation.isJoined()
                ? R.string.promotion_invitation_leave
                : R.string.promotion_invitation_join
        );

        String answer = invitation.isJoined() ? "leave" : "join";

        apiRequestsManager.startRequest(
                ApiClient.getApi().answerPromotionInvitation(answer, invitation.promotion.slug, ""),
                new CallbackApi<PromotionInvitation>() {
                    // The parameter shadows the field. The server's invitation is used for the
                    // result, and the field is only updated through the outer this.
                    @Override public void success(PromotionInvitation invitation, Response response) {
                        super.success(invitation, response);
                        dismissProgress();

                        // The response can arrive after the fragment is detached. In that case no
                        // result is saved and nothing is updated.
                        if (getActivity() != null) {
                            // 228: invitation left, 227: invitation joined
                            int resultCode = invitation.leavedAt != null
                                    ? 228
                                    : 227;

                            // The caller gets the updated invitation under "promotion" together
                            // with 228 or 227, so it can refresh its own copy.
                            getBaseActivity().saveResult(resultCode, new Intent().putExtra("promotion", invitation));

                            if (resultCode == 228) {
                                getBaseActivity().finish();
                            } else {
                                AdminPromotionDetailsFragment.this.invitation = invitation;
                                AdminPromotionDetailsFragment.this.adapter.setInvitation(invitation);
                                updateButton();
                            }
                        }
                    }
                    // On failure the progress is hidden and the error is shown in a dialog. The
                    // invitation and button keep their previous state.
                    @Override public void failure(RetrofitError error) {
                        super.failure(error);
                        dismissProgress();
                        DialogUtils.showAlertError(getContext(), error);
                    }
                }
        );
    }

    // Keep the list visible even without items
    @Override public void showEmpty() {
        // Calls showList instead of the empty view.
        super.showList();
    }

    @Override public void onPaginationSucess(PromotionItemPagedList response) {
        super.onPaginationSucess(response);
        // totalEntries covers the whole list, so only page 1 updates the product count. For
        // example, a page 2 response leaves productsSize unchanged. Nothing is touched once the
        // view is invalid.
        if (isInvalidView() || paginationCallback.getCurrentPage() != 1) return;

        invitation.productsSize = response.pageInfo.totalEntries;
        adapter.setInvitation(invitation);
    }

    @Override public void onPaginationFailure(RetrofitError error) {
        // Does not call super, so the base failure handling is replaced. The refresh spinner
        // stops, the adapter receives the error, and the list scrolls to the position equal to its
        // item count.
        if (isInvalidView()) return;

        swipeRefreshLayout.setRefreshing(false);
        adapter.setError(error);
        recyclerView.smoothScrollToPosition(adapter.getItemCount());
    }

    public static void openWith(Context context, PromotionInvitation invitation) {
        // A null invitation opens nothing.
        if (invitation == null) return;

        Intent intent = FragmentToolbarActivity
                .newIntent(context, AdminPromotionDetailsFragment.class)
                .putExtra("promotion", invitation);

        // Only a BaseActivity starts the screen for result (request 139), so only it can receive
        // the 227/228 result. Other contexts start it plainly.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivityForResult(intent, 139);
        } else {
            context.startActivity(intent);
        }
    }
}
