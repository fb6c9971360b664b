/*
 * Lets the signed-in user write a comment of at most MAX_SIZE characters on a product and post it.
 * Each text edit updates the remaining-character counter and the send button. sendComment builds a
 * Comment locally, posts only its text with the product id, and on success hands that local
 * Comment back as RESULT_OK and finishes. openWith starts the screen for a result so the caller
 * can insert the comment.
 */
package br.com.caltavex.app.activities.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.BaseNavigationActivity;
import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.Comment;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.widgets.Button;
import br.com.caltavex.app.views.widgets.EditText;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import java.util.Date;

import retrofit2.Response;

public class NewCommentActivity extends BaseNavigationActivity {

	/**
	 * The character limit used both by the counter and by the check in sendComment.
	 */
	public static final int MAX_SIZE = 280;
	Product product;

	@InjectView(R.id.avatar)
	ImageView avatarView;

	@InjectView(R.id.new_comment)
	EditText newCommentView;

	@InjectView(R.id.counter)
	TextView counterView;

	@InjectView(R.id.send)
	Button sendView;

	@InjectView(R.id.progress_view)
	View progressBarView;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		setContentView(R.layout.activity_write_comment);
		product = getIntent().getParcelableExtra("product");
		setupViews();
	}

	private void setupViews(){
		// With no product, the title, counter and avatar are left unset.
		if(product != null) {
			setTitle(product.title);
			// On an empty field the counter starts at 280 and send is disabled.
			updateCounter();
			avatarView.setImagePhoto(product.user.avatar);
			avatarView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProfileFragment.openWithUser(v.getContext(), product.user);
				}
			});
		}
	}

	@OnClick(R.id.send)
	public void sendComment(){
		// The Comment is built on the device, marked as moderating and stamped with the current
		// time. This object, not one from the server, is what the caller receives.
		final Comment comment = new Comment();
		comment.author = SessionManager.getCurrentUser();
		comment.content = newCommentView.getText().toString();
		comment.createdAt = new Date();
		comment.moderating = true;

		// Text longer than MAX_SIZE returns without sending.
		if (comment.content.length() < 0 || comment.content.length() > MAX_SIZE) {
			return;
		}

		showProgress(R.string.sending);
		apiRequestsManager.startRequest(ApiClient.getApi().newComment(product.id, comment.content), new CallbackApi<Void>() {

			@Override
			public void success(Void aVoid, Response response) {
				super.success(aVoid, response);
				// The field is cleared only on success, so after a failure the text stays for the
				// retry.
				newCommentView.setText(null);
				TrackingManager.sendTalkToSeller(product);
				final Intent intent = new Intent();
				intent.putExtra("comment", comment);
				saveResult(RESULT_OK, intent);
				dismissProgress();
				finish();
			}

			@Override
			public void failure(RetrofitError error) {
				super.failure(error);
				dismissProgress();
				// The retry action calls sendComment again, which rebuilds the Comment from the
				// text still in the field.
				DialogUtils.showAlertError(NewCommentActivity.this, error, new DialogUtils.Action() {
					@Override
					public void execute() {
						sendComment();
					}
				});
			}
		});
	}

	@OnTextChanged(R.id.new_comment)
	public void onTextChanged(){
		updateCounter();
	}

	// Shows the remaining characters, in red once the limit is exceeded
	private void updateCounter(){
		final String text = newCommentView.getText().toString();
		// For example, 300 characters gives -20 in red, and 10 characters gives 270 in gray.
		final int counter = MAX_SIZE - text.length();
		counterView.setText(String.valueOf(counter));
		counterView.setTextColor(getResources().getColor(counter < 0 ? R.color.red : R.color.gray));
		// Send is enabled whenever the field is not empty, even over the limit, so the length
		// check in sendComment is what blocks oversize text.
		sendView.setEnabled(counter != MAX_SIZE);
	}

	public static void openWith(BaseActivity context, Product product) {
		Intent intent = new Intent(context, NewCommentActivity.class);
		intent.putExtra("product", product);
		// 146 is the request code that CommentsActivity.onActivityResult matches.
		context.startActivityForResultWithoutCustomBackStack(intent, 146);
	}
}
