/*
 * Displays one badge: its image, its lowercased title and description, and, when the layout has
 * one, a mask over badges the user doesn't own. A null badge leaves the views unchanged.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.Badge;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

public class BadgeViewHolder extends RecyclerView.ViewHolder {

	@InjectView(R.id.badge_image) ImageView imageView;
	@InjectView(R.id.badge_title) TextView titleView;
	@InjectView(R.id.badge_description) TextView descriptionView;
	@InjectView(R.id.badge_mask) @Optional View maskView;

	public BadgeViewHolder(View itemView) {
		super(itemView);
		ButterKnife.inject(this, itemView);
	}

	public void populate(Badge badge) {
		if(badge!=null) {
			this.imageView.setImagePhoto(badge.image);
			// A missing title or description shows as empty text instead of failing on
			// toLowerCase.
			this.titleView.setText(badge.title==null?"":badge.title.toLowerCase());
			this.descriptionView.setText(badge.description==null?"":badge.description.toLowerCase());
			// Owned badges hide the mask and unowned ones show it. Layouts without a mask skip
			// this step.
			if(maskView != null) maskView.setVisibility(badge.owned?View.GONE:View.VISIBLE);
		}
	}

	public static BadgeViewHolder newInstance(Context context, ViewGroup viewGroup) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_badge, viewGroup, false);
		return new BadgeViewHolder(view);
	}

}
