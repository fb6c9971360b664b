package br.com.caltavex.app.activities;

import android.content.Intent;
import android.os.Bundle;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.managers.EventsManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.Message;
import br.com.caltavex.app.models.MessageState;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.utils.DialogUtils;

import butterknife.OnClick;

import retrofit2.Response;

/**
 * A message's conversation, shown as the site's conversation page, with an action that archives
 * the message. The message comes under "message", or only its id under "message_id" (from a push
 * or a link). Opening it reads it: a ReadMessageEvent is posted and the caller gets result 243
 * with the message; archiving it gives result 244. Both results carry the message under "message",
 * for request code 145.
 */
public class MessageDetailActivity extends WebPageActivity {

    Message message;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        message = getIntent().getParcelableExtra("message");
        if (message == null) {
            message = new Message();
            message.id = getIntent().getLongExtra("message_id", 0);
        }

        super.onInit(savedInstanceState);

        // Only a message with a context has a title.
        if (message.context != null) {
            setTitle(message.getTitle());
        }

        // A recreation has already read it.
        if (savedInstanceState == null && activityInfo == null) {
            markAsRead();
        }
    }

    /**
     * A message opened only by its id has no state, and is taken as unread, as messages from a push
     * are. The unread counter of the current user goes down once for it.
     */
    void markAsRead() {
        if (message.state == null || message.state == MessageState.Unread) {
            User user = SessionManager.getCurrentUser();
            if (user != null && user.counters != null && user.counters.unreadMessages > 0) {
                user.counters.unreadMessages--;
                SessionManager.setCurrentUser(user);
            }
        }

        message.state = MessageState.Read;
        EventsManager.post(new ReadMessageEvent(message));
        saveResult(243, new Intent().putExtra("message", message));
    }

    @OnClick(R.id.message_archive)
    public void onArchiveClick() {
        DialogUtils.showConfirmDialog(this,
                getResources().getQuantityString(R.plurals.inbox_delete_dialog_title, 1),
                getString(R.string.inbox_delete_dialog_msg),
                R.string.confirm, R.string.cancel,
                new DialogUtils.ConfirmAction() {
                    @Override
                    public void confirm() {
                        archive();
                    }
                });
    }

    /**
     * On failure, the error dialog's retry archives again.
     */
    void archive() {
        showProgress(getResources().getQuantityString(R.plurals.inbox_delete_msg, 1));

        apiRequestsManager.startRequest(ApiClient.getApi().messageArchives(new long[]{message.id}),
                new CallbackApi<Void>() {
                    @Override
                    public void success(Void aVoid, Response response) {
                        super.success(aVoid, response);
                        dismissProgress();
                        saveResult(244, new Intent().putExtra("message", message));
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                        dismissProgress();
                        DialogUtils.showAlertError(MessageDetailActivity.this, error, new DialogUtils.Action() {
                            @Override
                            public void execute() {
                                archive();
                            }
                        });
                    }
                });
    }

    public static void openWithMessage(BaseActivity activity, Message message) {
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("url", WebPage.getMessageDetailsUrl(message.id));
        activity.startActivityForResult(intent, 145);
    }

    public static void openWithMessageId(BaseActivity activity, long messageId) {
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra("message_id", messageId);
        intent.putExtra("url", WebPage.getMessageDetailsUrl(messageId));
        activity.startActivityForResult(intent, 145);
    }

    /**
     * Posted when a message is read. A message opened only by its id has no context; receivers
     * holding the full message look it up by id.
     */
    public static class ReadMessageEvent {
        public Message message;

        public ReadMessageEvent(Message message) {
            this.message = message;
        }
    }
}
