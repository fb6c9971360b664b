/*
 * Hosts the five-slot photo grid used when editing a product. It seeds the slots from arguments or
 * saved state, routes taps to picking, previewing or cropping a photo, and writes the cropped
 * result back into the slot that was tapped. imagePositionSelected carries that slot across the
 * round trip to the crop screen and is saved with the photos. Drag reordering is handed to
 * PhotoGridDragAndDropManager, which shares the gridItems list, and add, remove and move events go
 * to an optional PhotoGridListener.
 */
package br.com.caltavex.app.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.newproduct.PhotoCropActivity;
import br.com.caltavex.app.fragments.base.BaseFragment;
import br.com.caltavex.app.fragments.product.ProductDetailsByIdFragment;
import br.com.caltavex.app.models.Photo;
import br.com.caltavex.app.models.PhotoOrImagePath;
import br.com.caltavex.app.views.widgets.dialogs.ChoosePictureDialog;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;

public class PhotoGridFragment extends BaseFragment implements ChoosePictureDialog.ChoosePictureListener {

    public interface PhotoGridListener {

        void onImageAdded(int position);

        void onImageRemoved(int position);

        void onImageMoved(int from, int to);
    }

    @InjectView(R.id.grid)
    GridLayout gridView;

    /**
     * Slot views in order photo_1 to photo_5; index equals slot, and drag reordering rearranges
     * this same list.
     */
    ArrayList<PhotoGridItem> gridItems;
    ChoosePictureDialog choosePictureDialog;

    PhotoGridDragAndDropManager dragAndDropManager;
    PhotoGridListener listener;

    /**
     * Slot awaiting a picture result; -1 means none, so a stray result is ignored.
     */
    protected int imagePositionSelected = -1;

    public static PhotoGridFragment newInstance(Long productId, ArrayList<Photo> photos) {
        PhotoGridFragment photoGridFragment = new PhotoGridFragment();
        photoGridFragment.getArgs().putLong("product_id", productId);
        // Photos are stored wrapped as PhotoOrImagePath under the same "photo" key that
        // onSaveInstanceState uses, so initPhotos reads either bundle the same way.
        if (photos != null && !photos.isEmpty()) {
            ArrayList<PhotoOrImagePath> list = new ArrayList<>(photos.size());
            for (Photo photo : photos) {
                list.add(new PhotoOrImagePath(photo));
            }
            photoGridFragment.getArgs().putParcelableArrayList("photo", list);
        }
        return photoGridFragment;
    }

    public void setListener(PhotoGridListener listener) {
        this.listener = listener;
        // Before onViewCreated the manager does not exist yet; it receives this listener through
        // its constructor later.
        if (dragAndDropManager != null) {
            dragAndDropManager.setListener(listener);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(PhotoGridFragment.this, view);

        gridItems = new ArrayList<>(5);
        gridItems.add((PhotoGridItem) ButterKnife.findById(view, R.id.photo_1));
        gridItems.add((PhotoGridItem) ButterKnife.findById(view, R.id.photo_2));
        gridItems.add((PhotoGridItem) ButterKnife.findById(view, R.id.photo_3));
        gridItems.add((PhotoGridItem) ButterKnife.findById(view, R.id.photo_4));
        gridItems.add((PhotoGridItem) ButterKnife.findById(view, R.id.photo_5));

        choosePictureDialog = new ChoosePictureDialog(getActivity(), this);
        // Must run before initPhotos, which installs this manager as each slot's long-click
        // listener.
        dragAndDropManager = new PhotoGridDragAndDropManager(gridView, gridItems, listener);
        gridView.setOnDragListener(dragAndDropManager);
         /* To get old product photos */
        initPhotos(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    public void initPhotos(Bundle savedInstanceState) {
        ArrayList<PhotoOrImagePath> photos = null;
        if (savedInstanceState != null) {
            // Arguments carry no "position", so a fresh start gets -1.
            imagePositionSelected = savedInstanceState.getInt("position", -1);
            photos = savedInstanceState.getParcelableArrayList("photo");
        }

        int i = 0;
        for (PhotoGridItem photoGridItem : gridItems) {
            // Position is set before populating, so slot 0 gets its own aspect ratio before the
            // image loads.
            photoGridItem.setPosition(i);
            photoGridItem.setOnLongClickListener(dragAndDropManager);
            photoGridItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickPhotoItem(((PhotoGridItem) v));
                }
            });
            // Photos beyond the fifth are ignored, and slots without a photo keep their current
            // content.
            if (photos != null && i < photos.size()) {
                photoGridItem.populateWith(photos.get(i));
            }
            i++;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", imagePositionSelected);
        outState.putParcelableArrayList("photo", getPhotosArray());
    }

    /**
     * Keeps one entry per slot, nulls included, so index still equals slot when restored;
     * getPhotos below drops the empty ones instead.
     */
    public ArrayList<PhotoOrImagePath> getPhotosArray() {
        ArrayList<PhotoOrImagePath> list = new ArrayList<>(5);

        if (gridItems != null) {
            for (PhotoGridItem photoGridItem : gridItems) {
                list.add(photoGridItem.getPhoto());
            }
        }

        return list;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_product_photos_grid;
    }

    @Override
    public void onCameraSelected() {
        PhotoCropActivity.openWith(getActivity(), true);
    }

    @Override
    public void onGallerySelected() {
        PhotoCropActivity.openWith(getActivity(), false);
    }

    public void choosePictureDefault() {
        imagePositionSelected = 0;
        choosePhoto();
    }

    public void onClickPhotoItem(@NonNull PhotoGridItem view) {
        // Recorded first so the crop result later lands in this slot.
        setImagePositionSelected(view.getPosition());

        PhotoOrImagePath photoPath = view.getPhoto();
        // An empty slot opens the camera/gallery chooser, and a local image path opens the crop
        // preview. A Photo in slot 0 opens the product page, and any other Photo goes to the crop
        // screen to be replaced.
        if (photoPath == null || photoPath.isEmpty()) {
            choosePhoto();
        } else if (photoPath.isImagePath()) {
            showPreview(photoPath.imagePath);
        } else if (view.getPosition() == 0) {
            showProductDetails();
        } else {
            changePhoto(photoPath.photo);
        }
    }

    protected void showProductDetails() {
        // Without arguments there is no product id, so nothing opens.
        if (getArguments() != null) {
            ProductDetailsByIdFragment.openWithProductId(getContext(), getArguments().getLong("product_id"));
        }
    }

    public void choosePhoto() {
        choosePictureDialog.show();
    }

    public void showPreview(String imageFilePath) {
        PhotoCropActivity.openWith(getActivity(), imageFilePath);
    }

    public void changePhoto(Photo photo) {
        PhotoCropActivity.openWith(getActivity(), photo);
    }

    public void setImagePositionSelected(int imagePositionSelected) {
        this.imagePositionSelected = imagePositionSelected;
    }

    public void addImage(String filePath) {
        // Results arriving with no slot selected are dropped. A null path fills the slot with an
        // empty PhotoOrImagePath and is reported as a removal.
        if (imagePositionSelected != -1) {
            gridItems.get(imagePositionSelected).populateWith(new PhotoOrImagePath(filePath));

            if (listener != null) {
                if (filePath != null) {
                    listener.onImageAdded(imagePositionSelected);
                } else {
                    listener.onImageRemoved(imagePositionSelected);
                }
            }

            // Cleared so a later result without a new tap does not overwrite this slot.
            imagePositionSelected = -1;
        }
    }

    public void setPhotos(ArrayList<Photo> photos) {
        if (photos != null && gridItems != null) {
            // Photos past the last slot are skipped; slots past the last photo keep their content.
            for(int i = 0; i < photos.size(); i++) {
                if (i < gridItems.size()) {
                    gridItems.get(i).populateWith(new PhotoOrImagePath(photos.get(i)));
                }
            }
        }
    }

    public ArrayList<PhotoOrImagePath> getPhotos() {
        ArrayList<PhotoOrImagePath> list = new ArrayList<>(5);

        if (gridItems != null) {
            for (PhotoGridItem gridItem: gridItems) {
                PhotoOrImagePath photo = gridItem.getPhoto();
                if (photo != null && !photo.isEmpty()) {
                    list.add(photo);
                }
            }
        }

        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 128: request code of the photo crop screen
        if (requestCode == 128 && resultCode == Activity.RESULT_OK) {
            resultOnCropImage(data);
        }
    }

    protected void resultOnCropImage(final Intent data) {
        if (data == null) {
            addImage(null);
        } else {
            addImage(data.getStringExtra("image"));
        }
    }
}
