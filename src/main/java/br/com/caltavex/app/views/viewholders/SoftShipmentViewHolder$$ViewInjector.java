/*
 * Binds the soft shipment row's switch, button and help views to the holder by id. Only the switch
 * is cast, since the other two fields are plain Views. reset sets all three back to null.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class SoftShipmentViewHolder$$ViewInjector<T extends br.com.caltavex.app.views.viewholders.SoftShipmentViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.soft_shipment_option, "field 'optionView'");
    target.optionView = finder.castView(view, R.id.soft_shipment_option, "field 'optionView'");
    view = finder.findRequiredView(source, R.id.soft_shipment_button, "field 'button'");
    target.button = view;
    view = finder.findRequiredView(source, R.id.soft_shipment_help, "field 'helpView'");
    target.helpView = view;
  }

  @Override public void reset(T target) {
    target.optionView = null;
    target.button = null;
    target.helpView = null;
  }
}
