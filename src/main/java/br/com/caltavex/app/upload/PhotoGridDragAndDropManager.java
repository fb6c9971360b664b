/*
 * Reorders photos in a five-slot grid by dragging. A long press lifts a photo out of its slot, and
 * each drag position is mapped to a slot index. The shared item list is then reordered at once,
 * and items take over the saved layout params of the slots they move into. On drop the photo goes
 * back into the dragged view, and the listener hears the start and end slots once. Slot 0 holding
 * a Photo object can be neither dragged nor displaced.
 */
package br.com.caltavex.app.upload;

import android.content.ClipData;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;
import android.view.DragEvent;
import android.view.View;
import android.widget.Toast;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.PhotoOrImagePath;

import java.util.ArrayList;

public class PhotoGridDragAndDropManager implements View.OnLongClickListener, View.OnDragListener {

    /**
     * Same list object the caller passed in, reordered in place; index equals slot.
     */
    @NonNull
    ArrayList<PhotoGridItem> items;

    /**
     * Layout params of each slot as first laid out, indexed by slot and reassigned to whichever
     * item occupies it.
     */
    @NonNull
    ArrayList<GridLayout.LayoutParams> gridLayoutParams;

    PhotoOrImagePath dragPhoto;
    PhotoGridFragment.PhotoGridListener listener;

    /**
     * Slot the drag began from; -1 when no drag is in progress.
     */
    int initialDragPosition = -1;

    float cellWidth;
    float cellHeight;

    public PhotoGridDragAndDropManager(
            @NonNull final GridLayout grid,
            @NonNull ArrayList<PhotoGridItem> items,
            PhotoGridFragment.PhotoGridListener listener) {

        // Deferred via post so the grid has been measured; until it runs both cell sizes stay 0.
        grid.post(new Runnable() {
            @Override
            public void run() {
                cellWidth = grid.getMeasuredWidth() / 4;
                cellHeight = grid.getMeasuredWidth() / 5;
            }
        });

        this.items = items;
        //initial params for reset
        gridLayoutParams = new ArrayList<>(items.size());
        for (PhotoGridItem item : items) {
            gridLayoutParams.add((GridLayout.LayoutParams) item.getLayoutParams());
        }

        this.listener = listener;
    }

    public void setListener(PhotoGridFragment.PhotoGridListener listener) {
        this.listener = listener;
    }


    @Override
    public boolean onLongClick(View v) {
        PhotoGridItem view = ((PhotoGridItem) v);
        if (isDefaultPhoto(view)) {
            Toast.makeText(view.getContext(), R.string.product_edit_defaultPhoto_msg, Toast.LENGTH_SHORT).show();
        } else {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, v, 0);
            dragPhoto = view.getPhoto();
            view.populateWith(null);
        }
        return true;
    }

    public boolean isDefaultPhoto(PhotoGridItem view) {
        // True only for slot 0 holding a Photo object rather than an image path.
        return view != null && view.getPosition() == 0 && view.getPhoto() != null && view.getPhoto().isPhoto();
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        Object object = event.getLocalState();
        if (object instanceof PhotoGridItem) {
            PhotoGridItem view = (PhotoGridItem) object;
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    initialDragPosition = view.getPosition();
                    // falls through: the start point is reordered like any other location
                case DragEvent.ACTION_DRAG_LOCATION: {
                    int lastPosition = getNewPosition(event.getX(), event.getY());
                    PhotoGridItem newPositionView = items.get(lastPosition);
                    if (!isDefaultPhoto(newPositionView)) {
                        organize(view, newPositionView);
                    }
                    break;
                }
                case DragEvent.ACTION_DROP:
                // Both events run this; after a drop the ended event finds initialDragPosition
                // already -1, so onImageMoved is sent at most once per drag.
                case DragEvent.ACTION_DRAG_ENDED: {
                    view.populateWith(dragPhoto);
                    int finalPosition = view.getPosition();

                    if (listener != null
                            && initialDragPosition >= 0
                            && finalPosition >= 0
                            && initialDragPosition != finalPosition) {

                        listener.onImageMoved(initialDragPosition, finalPosition);
                    }
                    initialDragPosition = -1;
                }
            }
        }
        return true;
    }

    int getNewPosition(float x, float y) {
        // Columns 0 and 1 form the large slot 0, and columns 2 and 3 split into two rows. With a
        // 400 px grid, cells are 100 by 80, so (250, 100) gives column 2, row 1, slot 3, and (150,
        // 30) gives slot 0.
        int columnIndex = (int) (x / cellWidth);
        if (columnIndex < 2) {
            return 0;
        } else {
            int lineIndex = (int) Math.floor(y / cellHeight);

            if (lineIndex == 0) {
                return (columnIndex == 2) ? 1 : 2;
            } else {
                return (columnIndex == 2) ? 3 : 4;
            }
        }
    }

    void organize(PhotoGridItem from, PhotoGridItem to) {
        if (from != to && from != null && to != null) {
            this.items.add(to.getPosition(), this.items.remove(from.getPosition()));

            // Bounds are read before the loop because updateLayoutParamsByPosition rewrites
            // positions. Moving from 1 to 3 turns [a,b,c,d,e] into [a,c,d,b,e] and refreshes slots
            // 1 to 3.
            int start = Math.min(from.getPosition(), to.getPosition());
            int end   = Math.max(from.getPosition(), to.getPosition());

            for (int i = start; i <= end; i++) {
                updateLayoutParamsByPosition(this.items.get(i), i);
            }
        }
    }

    void updateLayoutParamsByPosition(PhotoGridItem item, int position) {
        item.setLayoutParams(gridLayoutParams.get(position));
        item.setPosition(position);

        if (position == 0) {
            item.populateWith(item.getPhoto());
        }
    }
}
