/*
 * Shares exactly like ShareManager and then records a tracking event with the product and channel,
 * which is sent right after dispatch even when the share itself is deferred.
 */
package br.com.caltavex.app.managers;

import android.content.Context;

import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.tracking.TrackingManager;

public class ShareProductManager extends ShareManager {
	Product product;

	public ShareProductManager(Context context, String title, String url, String content, String imageUrl,
			Product product) {
		super(context, title, url, content, imageUrl);
		this.product = product;
	}

	@Override
	public void share(Type type) {
		super.share(type);
		TrackingManager.sendShareProduct(product, type);
	}

}
