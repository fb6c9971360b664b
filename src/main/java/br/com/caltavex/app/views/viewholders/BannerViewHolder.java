/*
 * Shows a promotion banner from either a photo or a drawable resource, and collapses the image
 * when there is nothing to show.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.Photo;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class BannerViewHolder extends RecyclerView.ViewHolder {

	@InjectView(R.id.banner) ImageView imageView;

	public BannerViewHolder(View itemView) {
		super(itemView);
		ButterKnife.inject(this, itemView);
	}

	public void populate(Photo data) {
		// A null photo collapses the image with GONE so it takes no space. A photo both loads the
		// image and shows it again, undoing an earlier collapse on a reused holder.
		if(data==null) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setImagePhoto(data);
			imageView.setVisibility(View.VISIBLE);
		}
	}

	public void populate(int res) {
		// Resource ids are positive, so 0 or anything below counts as no banner.
		if(res<=0) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setImageResource(res);
			imageView.setVisibility(View.VISIBLE);
		}
	}

	public static BannerViewHolder newInstance(Context context, ViewGroup viewGroup) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_banner_promotion, viewGroup, false);
		return new BannerViewHolder(view);
	}
}
