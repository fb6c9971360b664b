/*
 * Shows a single image taken from a URL, a Photo or a file path, each put into arguments by its
 * own factory. onCreate reads all three keys, and onActivityCreated loads one of them into the
 * custom ImageView with this fragment as the Picasso callback. Either outcome of the load hides
 * the loading view. A click listener can be set before or after the view exists. onDestroyView
 * clears the image and cancels any pending request.
 */
package br.com.caltavex.app.fragments;

import android.os.Bundle;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseFragment;
import br.com.caltavex.app.managers.PicassoManager;
import br.com.caltavex.app.models.Photo;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.InjectView;

import com.squareup.picasso.Callback;

public class ImageFragment extends BaseFragment implements Callback {
    private static final String IMAGE_URL_PARAM = "image_url";
    private static final String PHOTO_PARAM = "photo";
    private static final String IMAGE_PATH_PARAM = "image_path";

    private String imageUrl;
    private String imagePath;
    private Photo photo;
    View.OnClickListener onClickListener;
    @InjectView(R.id.image)
    ImageView imageView;

    @InjectView(R.id.loading)
    View loadingView;

    public static ImageFragment newInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(IMAGE_URL_PARAM, url);
        fragment.setArguments(args);
        return fragment;
    }

    public static ImageFragment newInstance(Photo photo) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putParcelable(PHOTO_PARAM, photo);
        fragment.setArguments(args);
        return fragment;
    }

    public static ImageFragment newInstanceByPath(String imagePath) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(IMAGE_PATH_PARAM, imagePath);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imageUrl = getArguments().getString(IMAGE_URL_PARAM);
            photo = getArguments().getParcelable(PHOTO_PARAM);
            imagePath = getArguments().getString(IMAGE_PATH_PARAM);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.item_image_pager;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Priority is photo, then URL, then path; each factory sets only one, and if none is set
        // nothing loads and the loading view stays visible.
        if (photo != null) {
            imageView.setImagePhoto(photo, this);
        } else if (imageUrl != null) {
            imageView.setImageUrl(imageUrl, this);
        } else if (imagePath != null) {
            imageView.setImagePath(imagePath, this);
        }
        // Applies a listener stored by setOnClickListener before the view existed; a null listener
        // leaves the image without a handler.
        imageView.setOnClickListener(onClickListener);
    }

    /**
     * Success and failure both only hide the spinner; no error is shown here.
     */
    @Override
    public void onSuccess() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // imageView is null if the view was never injected; cancelling stops Picasso from
        // delivering into a view being torn down.
        if (imageView != null) {
            ViewUtils.clearImageView(imageView);
            PicassoManager.getPicasso().cancelRequest(imageView);
        }
        super.onDestroyView();
    }

    /**
     * The listener is kept for onActivityCreated and applied at once when the view already exists,
     * so the call order does not matter.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        if (imageView != null)
            imageView.setOnClickListener(onClickListener);
    }
}
