/*
 * Binds the shipping picker screen's views and listeners onto a ShippingPickerActivity after the
 * parent binder has bound the base navigation views. inject looks up each view by resource id and
 * stores it in the matching activity field. It also attaches click and text listeners that call
 * back into the activity, and reset clears the stored fields again. inject must run after the
 * layout holding these ids is in place, because every lookup is required.
 */
package br.com.caltavex.app.activities.newproduct;

import android.text.TextWatcher;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ShippingPickerActivity$$ViewInjector<T extends ShippingPickerActivity> extends BaseNavigationActivity$$ViewInjector<T>
{
    /**
     * Each findRequiredView call fails with an error quoting its description string when the id is
     * absent from source. castView checks that the view fits the field's declared type. A layout
     * that lacks or retypes one of these views therefore stops binding at that lookup, and later
     * fields stay unset.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        // Parent bindings come first, so the base navigation fields are set before this screen's
        // fields, and a failure there stops before any of these lookups.
        super.inject(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.shipping_options, "field 'optionsView'");
        target.optionsView = finder.castView(view, R.id.shipping_options, "field 'optionsView'");
        view = (View) finder.findRequiredView(source, R.id.shipping_handDeliver, "field 'handDeliverRadioButton'");
        target.handDeliverRadioButton = finder.castView(view, R.id.shipping_handDeliver, "field 'handDeliverRadioButton'");
        view = (View) finder.findRequiredView(source, R.id.shipping_free, "field 'freeRadioButton'");
        target.freeRadioButton = finder.castView(view, R.id.shipping_free, "field 'freeRadioButton'");
        view = (View) finder.findRequiredView(source, R.id.shipping_chargeByWeight, "field 'chargeByWeightRadioButton'");
        target.chargeByWeightRadioButton = finder.castView(view, R.id.shipping_chargeByWeight, "field 'chargeByWeightRadioButton'");
        view = (View) finder.findRequiredView(source, R.id.shipping_insurance_by_weight, "field 'insuranceByWeightView'");
        target.insuranceByWeightView = finder.castView(view, R.id.shipping_insurance_by_weight, "field 'insuranceByWeightView'");
        view = (View) finder.findRequiredView(source, R.id.shipping_insurance_delivered_free, "field 'insuranceDeliveredFreeView'");
        target.insuranceDeliveredFreeView = finder.castView(view, R.id.shipping_insurance_delivered_free, "field 'insuranceDeliveredFreeView'");
        view = (View) finder.findRequiredView(source, R.id.shipping_advice_by_weight, "field 'adviceByWeightView'");
        target.adviceByWeightView = finder.castView(view, R.id.shipping_advice_by_weight, "field 'adviceByWeightView'");
        view = (View) finder.findRequiredView(source, R.id.shipping_weight_by_weight, "field 'shippingWeightByWeight'");
        target.shippingWeightByWeight = finder.castView(view, R.id.shipping_weight_by_weight, "field 'shippingWeightByWeight'");
        view = (View) finder.findRequiredView(source, R.id.shipping_advice_weight_free, "field 'adviceWeightFreeView'");
        target.adviceWeightFreeView = finder.castView(view, R.id.shipping_advice_weight_free, "field 'adviceWeightFreeView'");
        view = (View) finder.findRequiredView(source, R.id.shipping_weight_free, "field 'shippingWeightFree'");
        target.shippingWeightFree = finder.castView(view, R.id.shipping_weight_free, "field 'shippingWeightFree'");
        // The save view is both stored and wired. The debouncing listener drops a repeated tap
        // until the first click has been dispatched, so a quick double tap calls save once.
        view = (View) finder.findRequiredView(source, R.id.shipping_save, "field 'saveButton' and method 'save'");
        target.saveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
            
                target.save();
                
            }
        });
        
        // All three hint views share onHintClicked and pass the clicked view through, so the
        // activity tells them apart by its id.
        view = (View) finder.findRequiredView(source, R.id.shipping_handDeliver_hint, "method 'onHintClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
            
                target.onHintClicked(p0);
                
            }
        });
        
        view = (View) finder.findRequiredView(source, R.id.shipping_chargeByWeight_hint, "method 'onHintClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
            
                target.onHintClicked(p0);
                
            }
        });
        
        view = (View) finder.findRequiredView(source, R.id.shipping_free_hint, "method 'onHintClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
            
                target.onHintClicked(p0);
                
            }
        });
        
        // The free options view is cast to a TextView so it can take a watcher. Only onTextChanged
        // forwards, and it fires on every text change, including programmatic ones, each time
        // re-running the activity's shipping type logic.
        view = (View) finder.findRequiredView(source, R.id.shipping_free_options, "method 'setShippingFreeChanged'");
        ((android.widget.TextView) view).addTextChangedListener(new TextWatcher() {
            @Override public void afterTextChanged(
                android.text.Editable p0
            ) {
                
            }
        
            @Override public void beforeTextChanged(
                java.lang.CharSequence p0, 
                int p1, 
                int p2, 
                int p3
            ) {
                
            }
        
            @Override public void onTextChanged(
                java.lang.CharSequence p0, 
                int p1, 
                int p2, 
                int p3
            ) {
            
                target.setShippingFreeChanged();
                
            }
        });
        
    }        

    /**
     * reset nulls only the fields that inject stored; the listeners set on those views stay
     * attached to the views.
     */
    @Override public void reset(T target)
    {
        super.reset(target);

        target.optionsView = null;
        target.handDeliverRadioButton = null;
        target.freeRadioButton = null;
        target.chargeByWeightRadioButton = null;
        target.insuranceByWeightView = null;
        target.insuranceDeliveredFreeView = null;
        target.adviceByWeightView = null;
        target.shippingWeightByWeight = null;
        target.adviceWeightFreeView = null;
        target.shippingWeightFree = null;
        target.saveButton = null;
    }
}
