/*
 * Fills one row of the admin lists from either a unit or a listed product, together with the list
 * type. The generic populateWith dispatches on the item's runtime class. The unit path sets the
 * date, title, photo, a status text and color chosen by type, the bundle stripe and the action
 * icon. The product path sets the date, title, price and action icon. ButterKnife binds the views
 * in the constructor, so a holder must come from the constructor or newInstance before any
 * populate call.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.AdminType;
import br.com.caltavex.app.models.ProductAdmin;
import br.com.caltavex.app.models.Unit;
import br.com.caltavex.app.utils.ViewUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class AdminViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.date) TextView dateView;
    @InjectView(R.id.title) TextView titleView;
    @InjectView(R.id.info) TextView infoView;
    @InjectView(R.id.image) br.com.caltavex.app.views.widgets.ImageView imageView;
    @InjectView(R.id.bundle_indicator) View bundleIndicator;
    @InjectView(R.id.action) @Optional ImageView actionView;

    public AdminViewHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }

	/**
	 * Items of any other class leave the row's views as they were, so a reused holder keeps
	 * showing its previous content.
	 */
	public <T> void populateWith(T item, AdminType type, HashMap<Long, ArrayList<Unit>> bundles) {
		if(item instanceof Unit) {
			populateWith((Unit)item, type, bundles);
		}

		if(item instanceof ProductAdmin) {
			populateWith((ProductAdmin) item, type, bundles);
		}
	}

	private void populateWith(Unit unit, AdminType type, HashMap<Long, ArrayList<Unit>> bundles) {
		if (unit == null) return;
		String dateFormated = ViewUtils.parseDate(unit.soldAt);
		// A bundled unit gets the bundle title string and its id appended to the date. For
		// example, bundle 42 adds the string resource followed by 42.
		if(unit.bundleId != null) dateFormated += ViewUtils.getString(R.string.admin_list_bundle_title) + unit.bundleId;
		this.dateView.setText(dateFormated);
		this.titleView.setText(unit.product.title.toLowerCase());
		this.imageView.setImagePhoto(unit.product.defaultPhoto);
		this.infoView.setText(getInfoText(unit, type));
		this.infoView.setTextColor(ContextCompat.getColor(infoView.getContext(), getInfoColor(type)));
		setupBundle(unit, bundles);
		setupActionView(type);
	}

	private void setupBundle(Unit item, HashMap<Long, ArrayList<Unit>> bundles) {
		// Bundled units show the indicator. The margins give it a 16dp gap above the first unit
		// and below the last unit of the bundle, so the middle members join up. For a bundle
		// [A,B,C], A gets a top margin and C a bottom margin, and a one-unit bundle gets both. The
		// margins change only when the bundle's list is found.
		if(!item.isPartOfBundle()) {
			bundleIndicator.setVisibility(View.GONE);
		} else {
			bundleIndicator.setVisibility(View.VISIBLE);
			if(bundles == null) return;

			ArrayList<Unit> units = bundles.get(item.bundleId);
			if(units == null || units.isEmpty()) return;

			int margin = ViewUtils.dpToPx(16);
			boolean isFirst = units.get(0).id==item.id;
			boolean isLast = units.get(units.size()-1).id==item.id;

			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.bundleIndicator.getLayoutParams();

			layoutParams.setMargins(0, isFirst?margin:0, 0, isLast?margin:0);
		}
	}

	private void populateWith(ProductAdmin product, AdminType type, HashMap<Long, ArrayList<Unit>> bundles) {
		if (product == null) return;
		// The publishing date is used when set, and unpublished products show their creation date.
		Date date = product.publishedAt!=null?product.publishedAt:product.createdAt;
		this.dateView.setText(ViewUtils.parseDate(date));
		this.titleView.setText(product.title.toLowerCase());
		this.infoView.setText(ViewUtils.getFormattedCurrency(product.price));
		this.imageView.setImagePhoto(product.defaultPhoto);
		setupActionView(type);
	}

	/**
	 * Moderating shows the icon without changing its image, active and inactive sales switch it to
	 * the edit icon, and every other type hides it.
	 */
	private void setupActionView(AdminType type) {
		switch (type) {
			case SalesModerating:
				actionView.setVisibility(View.VISIBLE);
				break;
			case SalesActive:
			case SalesInactive:
				actionView.setVisibility(View.VISIBLE);
				actionView.setImageResource(R.drawable.ico_edit_admin);
				break;
			default:
				actionView.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Both purchase types use the buyer-facing state text, and the three listed sales types use
	 * the seller-facing text. Any other type gets an empty string.
	 */
	public String getInfoText(Unit item, AdminType type) {
		String text = "";
		switch(type) {
			case PurchasesOpened:
			case PurchasesReceived:
				text = item.humanizedSoldStateForBuyer.toLowerCase();
				break;
			case SalesAnalyzing:
			case SalesWaitingShipment:
			case SalesCompleted:
				text = item.humanizedSoldStateForSeller.toLowerCase();
				break;
			default: break;
		}
		return text;
	}

	/**
	 * Returns a color resource id, which the caller resolves through ContextCompat. It is orange
	 * for opened, analyzing and awaiting-shipment states, green for received and completed states,
	 * and pink for all others.
	 */
	public int getInfoColor(AdminType type) {
		int color = R.color.pink;
		switch(type) {
			case PurchasesOpened:
			case SalesAnalyzing:
			case SalesWaitingShipment:
				color = R.color.orange;
				break;
			case PurchasesReceived:
			case SalesCompleted:
				color = R.color.green;
				break;
			default: break;
		}
		return color;
	}

	public static AdminViewHolder newInstance(Context context, ViewGroup viewGroup) {
		// Passing false for attachToRoot uses the parent only for layout params, and the
		// RecyclerView attaches the view itself.
		View view = LayoutInflater.from(context).inflate(R.layout.item_admin, viewGroup, false);
		return new AdminViewHolder(view);
	}
}
