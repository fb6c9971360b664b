/*
 * Binds the summary card's item count and total views by resource ID onto the nested summary
 * holder; reset clears both fields again.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class CheckoutBundleViewHolder$BundleSummaryViewHolder$$ViewInjector<T extends br.com.caltavex.app.views.viewholders.CheckoutBundleViewHolder.BundleSummaryViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {

    View view;
    // Both views are required, so a summary layout without either ID fails when the holder injects
    // itself.
    view = finder.findRequiredView(source, R.id.bundle_items_size, "field 'itemsCountView'");
    target.itemsCountView = (TextView) finder.castView(view, R.id.bundle_items_size, "field 'itemsCountView'");
    view = finder.findRequiredView(source, R.id.bundle_total, "field 'totalView'");
    target.totalView = (TextView) finder.castView(view, R.id.bundle_total, "field 'totalView'");
  }

  @Override public void reset(T target) {

    target.itemsCountView = null;
    target.totalView = null;
  }
}
