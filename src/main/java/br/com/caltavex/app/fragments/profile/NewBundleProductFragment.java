/*
 * Shows one product while a bundle is being edited and lets the user add it or remove it. The
 * arguments give the product and an "is_added" flag. onInit fills the details through a presenter
 * and shows only the button that fits the flag. Either button saves a result holding the product
 * and closes the screen. openWith starts it for a result with request code 144.
 */
package br.com.caltavex.app.fragments.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.FragmentToolbarTransparentActivity;
import br.com.caltavex.app.fragments.base.BaseFragment;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.presenters.product.SimpleProductDetailsPresenter;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.views.widgets.Button;

import butterknife.InjectView;
import butterknife.OnClick;

public class NewBundleProductFragment extends BaseFragment {

    @InjectView(R.id.add_product)
    Button addProductButton;

    @InjectView(R.id.remove_product)
    Button removeProductButton;

    /**
     * True hides the add button, so only remove is shown; false hides the remove button instead.
     */
    boolean isAdded;
    Product product;
    SimpleProductDetailsPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both values are read only when arguments exist; otherwise product stays null and
            // isAdded stays false.
            product = getArguments().getParcelable("product");
            isAdded = getArguments().getBoolean("is_added", false);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_new_bundle_product;
    }

    @Override
    protected void onInit(View view) {
        super.onInit(view);
        // Requires the arguments to have supplied a product, because its title and details are
        // used here.
        setTitle(product.title);
        // Sends the tracking event each time the view is initialised.
        TrackingManager.sendEvent(TrackingAction.BundleProductDetail);
        presenter = new SimpleProductDetailsPresenter(view, getChildFragmentManager());
        presenter.populate(product);

        if (isAdded) {
            addProductButton.setVisibility(View.GONE);
        } else {
            removeProductButton.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.add_product)
    public void addProduct() {
       // Result code 239 marks an add, 240 marks a remove; the caller tells the two actions apart
       // by that code.
       getBaseActivity().saveResult(239, new Intent().putExtra("product", product));
       getActivity().finish();
    }

    @OnClick(R.id.remove_product)
    public void removeProduct() {
       getBaseActivity().saveResult(240, new Intent().putExtra("product", product));
       getActivity().finish();
    }

    public static void openWith(BaseActivity baseActivity, Product product, boolean isAdded) {
        Intent intent = FragmentToolbarTransparentActivity.newIntent(baseActivity, NewBundleProductFragment.class);
        intent.putExtra("product", product);
        intent.putExtra("is_added", isAdded);
        baseActivity.startActivityForResult(intent, 144);
    }
}
