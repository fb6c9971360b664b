/*
 * Full-screen pager that shows a list of Photo objects, each zoomable in its own fragment.
 * openWith passes the list and starting index as Intent extras. onInit reads them, binds the pager
 * and installs an adapter that creates one ImageFragment per photo, with that photo in the
 * fragment's arguments. Each fragment waits until its image view is laid out, builds a Cloudinary
 * URL sized to the view's measured width and loads it with Picasso. It hides the loading indicator
 * on both success and error.
 */
package br.com.caltavex.app.activities.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseFragment;
import br.com.caltavex.app.managers.PicassoManager;
import br.com.caltavex.app.models.Photo;
import br.com.caltavex.app.utils.AppEnvironment;
import br.com.caltavex.app.views.widgets.HackyViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Callback;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ZoomImageActivity extends BaseActivity {
	ArrayList<Photo> images;
	@InjectView(R.id.pager) HackyViewPager viewPager;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);

		setContentView(R.layout.activity_zoom_images);
		ButterKnife.inject(this);

		images = getIntent().getParcelableArrayListExtra("image");
		viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));

		int currentImage = getIntent().getIntExtra("page", 0);

		// Index 0 is already the pager's default, so only positive indexes are applied.
		if (currentImage > 0){
			viewPager.setCurrentItem(currentImage);
		}

	}

	public static void openWith(Context context, ArrayList<Photo> images, int currentImage){
		context.startActivity(new Intent(context, ZoomImageActivity.class)
				.putExtra("image", images)
				.putExtra("page", currentImage));
	}

	public class ImagePagerAdapter extends FragmentStatePagerAdapter {
		public ImagePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// A missing "image" extra leaves images null, which gives an empty pager.
			return images == null ? 0 :images.size();
		}

		public Photo getImage(int position){
			return images == null ? null : images.get(position);
		}

		@Override
		public Fragment getItem(int position) {
			ImageFragment imageFragment = new ImageFragment();
			// Each page receives its photo through the fragment arguments, which
			// ImageFragment.onCreate reads back under the same "image" key.
			imageFragment.getArgs().putParcelable("image", getImage(position));
			return imageFragment;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
			// so pages are rebuilt rather than kept.
			return POSITION_NONE;
		}
	}

	public static class ImageFragment extends BaseFragment implements Callback {

		@InjectView(R.id.image) PhotoView imageView;
		@InjectView(R.id.loading) View loadingView;

		private Photo photo;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			if (getArguments() != null) {
				photo = (Photo) getArguments().getParcelable("image");
			}
		}

		@Override
		protected int getLayout() {
			return R.layout.fragment_zoom_image;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			if (photo != null) {
				// Posting defers the load until after layout, so getMeasuredWidth in getUrl
				// returns the real width instead of zero.
				imageView.post(new Runnable() {
					@Override
					public void run() {
						PicassoManager.getPicasso().load(getUrl()).into(imageView, ImageFragment.this);
					}
				});
			}
		}

		public String getUrl(){
			String imageUrl = null;

			if (photo != null && !TextUtils.isEmpty(photo.cloudinaryPublicId)) {
				// A width of 1080 and id "abc" give the base URL + "w_1080,q_70/abc.jpg", while an
				// id such as "abc.png" keeps its own extension because it contains a dot.
				String format = String.format(photo.cloudinaryPublicId.contains(".") ? "%s%s/%s" : "%s%s/%s.jpg", AppEnvironment.baseCloudinaryResURL(), String.format("w_%d,q_70", imageView.getMeasuredWidth()), photo.cloudinaryPublicId);
				imageUrl = format;
			}

			// Returns null when there is no photo or its public id is empty.
			return imageUrl;
		}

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
			super.onDestroyView();

			// Clears the drawable and cancels any pending Picasso request, so a load still in
			// flight does not deliver into the released view.
			if (imageView != null) {
				imageView.setImageDrawable(null);
				PicassoManager.getPicasso().cancelRequest(imageView);
			}
		}
	}
}
