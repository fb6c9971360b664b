/*
 * Lists the user's saved credit cards and lets them delete one or choose the main one. onInit
 * configures the empty state and the list, then retrieveData loads the cards and switches between
 * loading, error, empty and content states. Delete and select-main each go through the API request
 * manager behind a progress dialog. On success they update the shared adapter, and on failure they
 * offer a retry that repeats the same call. The adapter exists only after a non-empty list has
 * loaded, and the card actions reach this class through it.
 */
package br.com.caltavex.app.activities.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseErrorAndEmptyActivity;
import br.com.caltavex.app.models.CreditCard;
import br.com.caltavex.app.models.pagination.CreditCardPagedList;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.adapters.CreditCardAdapter;
import br.com.caltavex.app.views.adapters.LinearLayoutManager;

import butterknife.InjectView;

import java.util.ArrayList;

import retrofit2.Response;

public class SettingsCreditCardActivity extends BaseErrorAndEmptyActivity implements CreditCardAdapter.CreditCardListener {
    @InjectView(R.id.list_view) RecyclerView listView;
    @InjectView(R.id.loading_view) View loadingView;

    CreditCardAdapter adapter;

    @Override protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        setContentView(R.layout.activity_settings_credit_card);
        setTitle(R.string.settings_creditCards);

        setupView();
        retrieveData();
    }

    protected void setupView() {
        // The empty state's text, title and icon are set here once and displayed later by
        // showEmpty.
        configureEmptyView(getString(R.string.settings_creditCards_empty_msg), getString(R.string.settings_creditCards_empty_title), R.drawable.ico_card_empty);

        // This is the app's own LinearLayoutManager, which populate also gives the adapter to.
        // Fixed size tells RecyclerView that item changes do not resize the list itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(android.widget.LinearLayout.VERTICAL);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(layoutManager);
    }

    void retrieveData() {
        // On failure, the error view's retry calls retrieveData again, which shows the loading
        // state anew.
        showLoading();
        apiRequestsManager.startRequest(ApiClient.getApi().listCreditCards(), new CallbackApi<CreditCardPagedList>(){
            @Override public void success(CreditCardPagedList creditCardPagedList, Response response) {
                super.success(creditCardPagedList, response);
                populate(creditCardPagedList.items);
            }

            @Override public void failure(RetrofitError error) {
                super.failure(error);
                errorView.populate(error, new DialogUtils.Action() {
                    @Override public void execute() {
                        retrieveData();
                    }
                });
                showError();
            }
        });
    }

    /**
     * Each of these three toggles sets the loading, error and empty overlays. The list is never
     * hidden, so the content state is simply all three overlays gone.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    public void showContent() {
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    public void showError() {
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    void populate(ArrayList<CreditCard> items) {
        // A null or empty result shows the empty state and builds no new adapter.
        if (items == null || items.isEmpty()) showEmpty();
        else {
            // The activity is passed as both context and listener, so card actions arrive at
            // onDeleteCard and onSelectMainCard.
            adapter = new CreditCardAdapter(this, items, this);
            ((LinearLayoutManager)listView.getLayoutManager()).setAdapter(adapter);
            listView.setAdapter(adapter);
            showContent();
        }
    }

    /**
     * A null card is ignored. A retry re-enters this method with the same card, which shows
     * progress again.
     */
    @Override public void onDeleteCard(final CreditCard item) {
        if (item != null) {
            showProgress(R.string.deleting);
            apiRequestsManager.startRequest(ApiClient.getApi().deleteCreditCard(item.id), new CallbackApi<Void>(){
                @Override public void success(Void aVoid, Response response) {
                    super.success(aVoid, response);

                    // The reply can arrive after the context is gone, and then the adapter and
                    // views are left untouched. Removing the last card switches the screen to the
                    // empty state.
                    if (getContext() != null) {
                        adapter.remove(item);
                        if (adapter.isEmpty()) showEmpty();
                        dismissProgress();
                    }
                }

                @Override public void failure(RetrofitError error) {
                    super.failure(error);
                    if (getContext() != null) {
                        dismissProgress();
                        DialogUtils.showAlertError(getContext(), error, new DialogUtils.Action() {
                            @Override public void execute() {
                                onDeleteCard(item);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override public void onSelectMainCard(final CreditCard selectedItem) {
        if (selectedItem != null) {
            showProgress(R.string.sending);
            apiRequestsManager.startRequest(ApiClient.getApi().selectMainCreditCard(selectedItem.id), new CallbackApi<Void>(){
                @Override public void success(Void aVoid, Response response) {
                    super.success(aVoid, response);

                    // The adapter marks the new main card only after the server confirms the
                    // change.
                    adapter.selectMain(selectedItem);
                    dismissProgress();
                }

                @Override public void failure(RetrofitError error) {
                    super.failure(error);
                    dismissProgress();
                    DialogUtils.showAlertError(getContext(), error, new DialogUtils.Action() {
                        @Override public void execute() {
                            onSelectMainCard(selectedItem);
                        }
                    });
                }
            });
        }
    }

    public static void openWith(Context context) {
        context.startActivity(new Intent(context, SettingsCreditCardActivity.class));
    }
}
