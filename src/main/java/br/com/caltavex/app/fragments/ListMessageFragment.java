/*
 * Shows the paged inbox message list and lets the user select messages and archive them. A
 * pagination callback loads pages from the messages API into the adapter, which holds both the
 * items and the current selection. Checkbox and edit callbacks from the view holders switch edit
 * mode, which shows the selection bar and slides the delete button in or out. Delete asks for
 * confirmation, archives the selected ids on the server, then removes those messages locally. The
 * fragment listens on the event bus only between onStart and onStop, to update rows when a message
 * is marked read.
 */
package br.com.caltavex.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.MessageDetailActivity;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.base.views.BasePaginationMainFragment;
import br.com.caltavex.app.base.views.MainToolbar;
import br.com.caltavex.app.managers.EventsManager;
import br.com.caltavex.app.models.Message;
import br.com.caltavex.app.models.MessageState;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.network.pagination.ArrayPagedList;
import br.com.caltavex.app.network.pagination.PaginationCallback;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.AnimationUtils;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.adapters.LinearLayoutManager;
import br.com.caltavex.app.views.adapters.MessageAdapter;
import br.com.caltavex.app.views.viewholders.MessageViewHolder;

import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class ListMessageFragment extends BasePaginationMainFragment<Message, MessageAdapter, ArrayPagedList<Message>>
        implements MessageViewHolder.MessageItemListener {

    @InjectView(R.id.select_container) View selectContainer;
    @InjectView(R.id.delete) View deleteView;
    @InjectView(R.id.select_all) TextView selectAllView;

    @Override protected int getLayout() {
        return R.layout.fragment_list_message;
    }

    @Override public MainToolbar.MainItem getMainItem() {
        return MainToolbar.MainItem.Inbox;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureEmptyView(getString(R.string.inbox_empty_msg), R.drawable.ico_sad);
    }

    @Override protected void onInit(View view) {
        super.onInit(view);
        TrackingManager.sendEvent(TrackingAction.Inbox);
    }

    @Override public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so read events are handled only while
        // the fragment is started.
        EventsManager.register(this);
    }

    @Override public void onStop() {
        EventsManager.unregister(this);
        super.onStop();
    }

    @Override public void setupRecyclerView() {
        super.setupRecyclerView();
        // This layout manager takes the adapter as an argument, unlike the platform class.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), adapter);
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Edit mode is applied to both the adapter and the selection bar, then the delete button is
     * re-evaluated against the current selection rather than set directly.
     */
    private void setEditable(boolean editable) {
        adapter.setEditable(editable);
        selectContainer.setVisibility(editable ? View.VISIBLE : View.GONE);
        changeDeleteVisibility();
    }

    /**
     * Animates only when the button's visibility disagrees with the selection, so repeated calls
     * do not replay the slide. Example: first item checked while delete is GONE gives slideUp; a
     * second item checked finds it VISIBLE and does nothing.
     */
    public void changeDeleteVisibility() {
        boolean somethingSelected = !adapter.selectedItems.isEmpty();
        if (somethingSelected && deleteView.getVisibility() == View.GONE) {
            AnimationUtils.slideUp(deleteView);
        } else if (!somethingSelected && deleteView.getVisibility() == View.VISIBLE) {
            AnimationUtils.slideDown(deleteView);
        }
    }

    @OnClick(R.id.cancel_action) public void cancelSelection() {
        setEditable(false);
    }

    /**
     * Returns without a dialog if the activity is gone or finishing, or if nothing is selected;
     * the title is pluralised by the selected count.
     */
    @OnClick(R.id.delete) public void onDeleteClick() {
        if (getBaseActivity() == null || getBaseActivity().isFinishing()) {
            return;
        }
        int selectedItemsSize = adapter.selectedItems.size();
        if (selectedItemsSize < 1) {
            return;
        }
        String title = getResources().getQuantityString(
                R.plurals.inbox_delete_dialog_title,
                selectedItemsSize);

        DialogUtils.showConfirmDialog(
                getActivity(),
                title,
                getString(R.string.inbox_delete_dialog_msg),
                R.string.confirm, R.string.cancel,
                new DialogUtils.ConfirmAction() {
                    @Override public void confirm() {
                        delete();
                    }
                });
    }

    /**
     * The progress text is pluralised by the selection size and the ids of the selected items are
     * sent in one archive request. On failure the error dialog's action calls delete again, so a
     * retry uses whatever selection is current at that moment.
     */
    private void delete() {
        showProgress(getResources().
                getQuantityString(R.plurals.inbox_delete_msg, adapter.selectedItems.size()));

        apiRequestsManager.startRequest(
                ApiClient.getApi().messageArchives(
                        Message.getIds(adapter.selectedItems)),
                new CallbackApi<Void>() {
                    @Override public void success(Void aVoid, Response response) {
                        super.success(aVoid, response);
                        // Local removal happens only after the server call succeeds.
                        removeMessages(adapter.selectedItems);
                        dismissProgress();
                    }

                    @Override public void failure(RetrofitError error) {
                        super.failure(error);
                        dismissProgress();
                        DialogUtils.showAlertError(
                                getActivity(),
                                error,
                                new DialogUtils.Action() {
                                    @Override public void execute() {
                                        delete();
                                    }
                                });
                    }
                });

    }

    /**
     * Unread messages post a read event before removal. Afterwards edit mode is left and the
     * select-all label goes back to its select text. The empty state appears only when no items
     * remain and no further page can be loaded, since more pages could still fill the list.
     */
    private void removeMessages(List<Message> selectedItems) {
        for (Message message : selectedItems) {
            if (message.state == MessageState.Unread) {
                EventsManager.post(new MessageDetailActivity.ReadMessageEvent(message));
            }
            adapter.remove(message);
        }

        setEditable(false);
        updateSelectView(false);
        if (adapter.getItemSize() == 0 && !paginationCallback.hasNextPage()) {
            showEmpty();
        }
        TrackingManager.sendEvent(TrackingAction.InboxArchiveMessages);
    }

    @OnClick(R.id.select_all) public void selectAll() {
        // Does nothing outside edit mode.
        if (isEditMode()) {
            // Decides by count: with 10 items and 3 selected, selectAll is true and all 10 become
            // selected; with 10 of 10 selected it is false, the selection stays empty and edit
            // mode ends.
            boolean selectAll = (adapter.getItemSize() != adapter.selectedItems.size());

            // Clearing first keeps the later add from producing duplicate selections.
            adapter.selectedItems.clear();
            if (selectAll) {
                adapter.addSelectedItems(adapter.items);
            } else {
                setEditable(false);
            }
            updateSelectView(selectAll);
            // A full refresh redraws every row's check state after the bulk change.
            adapter.notifyDataSetChanged();
            changeDeleteVisibility();
        }
    }

    private void updateSelectView(boolean isSelected) {
        selectAllView.setText(isSelected ? R.string.inbox_deselectAll_action : R.string.inbox_selectAll_action);
    }

    @Override public MessageAdapter onCreateAdapter() {
        return new MessageAdapter(getActivity(), paginationCallback, this);
    }

    @Override public PaginationCallback<ArrayPagedList<Message>> onCreatePaginationCallback() {
        return new PaginationCallback<ArrayPagedList<Message>>(this) {
            // Each page is requested with the fixed "date" argument, and the callback itself
            // receives the result.
            @Override protected void performRequest(int page) {
                apiRequestsManager.startRequest(
                        ApiClient.getApi().listMessages(page, "date"),
                        this);
            }
        };
    }

    @Override public void onEditableChanged(boolean editable) {
        // Edit mode can only be turned on while something is selected; with an empty selection the
        // request is forced to false.
        boolean hasAnyItemSelected = adapter.selectedItems.size() != 0;
        setEditable(hasAnyItemSelected ? editable : false);
    }

    @Override public void onCheckedChanged(Message item, boolean checked) {
        if (checked) {
            adapter.addSelectedItem(item);
        } else {
            adapter.removeSelectedItem(item);
        }
        // Once the last item is unchecked, edit mode ends, which also hides delete through
        // setEditable; otherwise only the delete button is updated.
        if (adapter.selectedItems.size() == 0) {
            setEditable(false);
        } else {
            changeDeleteVisibility();
        }
    }

    private boolean isEditMode() {
        return adapter != null && adapter.isEditable();
    }

    @Override public boolean onBackPressed() {
        // In edit mode, back only leaves edit mode and returns false without asking the
        // superclass.
        if (isEditMode()) {
            setEditable(false);
            return false;
        }
        return super.onBackPressed();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 145 with a non-null "message" extra. Result 243 replaces the
        // row with the returned message, result 244 removes it through the same path used after
        // archiving, and other result codes are ignored.
        if (requestCode == 145 && data != null) {
            Message selectedMessage = data.getParcelableExtra("message");
            if (selectedMessage != null) {
                switch (resultCode) {
                    case 243:
                        adapter.change(selectedMessage);
                        break;
                    case 244:
                        removeMessages(Collections.singletonList(selectedMessage));
                        break;
                }
            }
        }
    }

    @Subscribe public void onMessageReadEvent(MessageDetailActivity.ReadMessageEvent event) {
        // When the event's message has a null context, the adapter's own instance at the same
        // position is put into the event and marked Read. The event is therefore changed for later
        // subscribers, and a message not in the list is ignored.
        if (event.message.context == null) {
            int positon = adapter.indexOf(event.message);
            if (positon == -1) {
                return;
            }
            event.message = adapter.getItem(positon);
            event.message.state = MessageState.Read;
        }
        adapter.change(event.message);
    }

    public static void openWith(Context context) {
        FragmentActivity.openWith(context, ListMessageFragment.class);
    }

}
