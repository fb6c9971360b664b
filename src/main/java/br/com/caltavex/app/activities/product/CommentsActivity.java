/*
 * Shows a product's comments in a pull-to-refresh list and lets other users open a screen to write
 * one. openWith passes the product and its availability through the Intent. onInit reads them,
 * setupView builds the adapter and the talk-to-seller text, and the list is then either restored
 * from saved state or fetched through onRefresh. The show* methods switch which of the progress,
 * list, error and empty views is visible, and the request callbacks choose among them. A newly
 * posted comment comes back through onActivityResult and is placed at the top without a reload.
 */
package br.com.caltavex.app.activities.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.BaseErrorAndEmptyActivity;
import br.com.caltavex.app.models.Comment;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.adapters.CommentsAdapter;
import br.com.caltavex.app.views.adapters.LinearLayoutManager;
import br.com.caltavex.app.views.widgets.ErrorView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CommentsActivity extends BaseErrorAndEmptyActivity implements SwipeRefreshLayout.OnRefreshListener {

	Product product;
	boolean isAvailable;

	@InjectView(R.id.swipe_container)
	SwipeRefreshLayout swipeRefreshLayout;

	@InjectView(R.id.error_view)
	ErrorView errorView;

	@InjectView(R.id.list)
	RecyclerView recyclerView;

	@InjectView(R.id.new_comment_container)
	View newCommentContainer;

	@InjectView(R.id.talk_to_seller)
	TextView talkToSellerView;

	@InjectView(R.id.progress)
	View progressView;

	CommentsAdapter adapter;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		product = getIntent().getParcelableExtra("product");
		// A missing extra counts as available, so commenting stays possible unless the caller says
		// otherwise.
		isAvailable = getIntent().getBooleanExtra("is_available", true);
		// setupView works on the bound views, so the layout is set before it runs.
		setContentView(R.layout.activity_comments);
		// This generic title stays only if the product is missing; otherwise setupView replaces it
		// with the product title.
		setTitle(R.string.productComments_title);
		setupView();
		// null means a first launch or nothing saved. A saved empty list means a previous load
		// found no comments.
		ArrayList<Comment> items = (savedInstanceState == null) ? null : savedInstanceState.<Comment>getParcelableArrayList("adapter_items");
		if (adapter == null) {
			// setupView already finished the screen for a missing product.
			return;
		} else if (items == null) {
			onRefresh();
		} else if (items.isEmpty()) {
			showEmpty();
		} else {
			showList();
			adapter.setItems(items);
			// Restores the scroll position saved under "layout_manager" alongside the items.
			recyclerView.getLayoutManager().onRestoreInstanceState(savedInstanceState.getParcelable("layout_manager"));
		}
	}

	/**
	 * For a missing product this finishes and returns with adapter still null, which onInit checks
	 * before touching the list.
	 */
	protected void setupView() {
		if (product == null) {
			finish();
			return;
		}
		setTitle(product.title);
		adapter = new CommentsAdapter(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, adapter));
		recyclerView.setAdapter(adapter);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.pink);
		// The seller's first name is lowercased and placed in the female or male talk-to-seller
		// text, as isFemale decides.
		String firstName = product.user.getFirstName().toLowerCase();
		if (product.user.isFemale()) {
			talkToSellerView.setText(getString(R.string.productComments_talk_to_seller_female, firstName));
		} else {
			talkToSellerView.setText(getString(R.string.productComments_talk_to_seller_male, firstName));
		}
		// The returned flag is ignored here; only the visibility change matters.
		checkAvailable();
		configureEmptyView(getEmptyMsg(), R.drawable.ico_sad);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A screen finished for a missing product has no adapter, so no items are saved.
		if (adapter != null) {
			outState.putParcelableArrayList("adapter_items", adapter.getItems());
		}
		if (recyclerView != null && recyclerView.getLayoutManager() != null) {
			outState.putParcelable("layout_manager", recyclerView.getLayoutManager().onSaveInstanceState());
		}
	}

	protected String getEmptyMsg() {
		// The owner of the product sees a different empty text from other users.
		return getString(isMyProduct() ? R.string.productComments_my_empty_msg : R.string.productComments_empty_msg);
	}

	// Only other users can comment, and only while the product is available
	private boolean checkAvailable() {
		// For example, the owner viewing an available product still gets the container hidden.
		boolean available = !isMyProduct() && isAvailable;
		newCommentContainer.setVisibility(available ? View.VISIBLE : View.GONE);
		return available;
	}

	private boolean isMyProduct() {
		return product.user.isCurrentUser();
	}

	private void showError() {
		progressView.setVisibility(View.GONE);
		swipeRefreshLayout.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void showEmpty() {
		progressView.setVisibility(View.GONE);
		swipeRefreshLayout.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);

	}

	private void showProgress() {
		// Once comments are shown, a refresh leaves the list visible instead of replacing it with
		// the progress view.
		if (adapter.isEmpty()) {
			progressView.setVisibility(View.VISIBLE);
			swipeRefreshLayout.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}
	}

	private void showList() {
		progressView.setVisibility(View.GONE);
		swipeRefreshLayout.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		showProgress();
		// Requests the comments for this product id. Both callbacks stop the swipe spinner before
		// changing views.
		apiRequestsManager.startRequest(ApiClient.getApi().getComments(product.id), new CallbackApi<List<Comment>>() {

			@Override
			public void success(List<Comment> comments, Response response) {
				super.success(comments, response);
				swipeRefreshLayout.setRefreshing(false);
				showList();
				adapter.addAll(comments);
				// If the adapter is still empty after adding the response, the empty view replaces
				// the list.
				if (adapter.isEmpty()) {
					showEmpty();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				super.failure(error);
				swipeRefreshLayout.setRefreshing(false);
				// The error view's retry action runs onRefresh again.
				errorView.populate(error, new DialogUtils.Action() {

					@Override
					public void execute() {
						onRefresh();
					}
				});
				showError();
			}
		});
	}

	@OnClick(R.id.new_comment_container)
	public void onClickNewComment(){
		// action code 2: write a new comment
		tryExecuteAuthenticatedAction(2);
	}

	@Override
	public void executeAuthenticatedAction(int action) {
		super.executeAuthenticatedAction(action);
		// Action 2 opens the new-comment screen for this product.
		if (action == 2) {
			NewCommentActivity.openWith(this, product);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 146 is the request code used by NewCommentActivity.openWith
		if (resultCode == RESULT_OK && requestCode == 146) {
			// NewCommentActivity puts this "comment" extra on success.
			final Comment comment = (Comment) data.getExtras().get("comment");
			// The comment goes in at position 0 and the list scrolls there. showList replaces the
			// empty view if this is the first comment.
			adapter.add(0, comment);
			recyclerView.scrollToPosition(0);
			showList();
		}
	}

	public static void openWith(BaseActivity context, Product product, boolean available) {
		Intent intent = new Intent(context, CommentsActivity.class);
		intent.putExtra("product", product);
		intent.putExtra("is_available", available);
		context.startActivity(intent);
	}
}
