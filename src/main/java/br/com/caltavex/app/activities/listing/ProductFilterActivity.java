/*
 * Shows a filter form for a product listing and returns the chosen filters to the screen that
 * opened it. openWith packs facets, current filters and two flags into the intent. onInit then
 * wraps the layout's filter items, hides refiners that don't apply, fills facet values and
 * restores the earlier selections; each later step uses the item fields created in setupViews.
 * filter() reads the items back into a new ProductFilters, saves an OK result only when the
 * filters differ from the incoming ones, and then finishes. clear() resets the form without
 * closing it.
 */
package br.com.caltavex.app.activities.listing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.BaseNavigationActivity;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.Category;
import br.com.caltavex.app.models.Facets;
import br.com.caltavex.app.models.ProductFilters;
import br.com.caltavex.app.models.ProductListParams;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.views.filter.FilterColorstItem;
import br.com.caltavex.app.views.filter.FilterDepartmentstItem;
import br.com.caltavex.app.views.filter.FilterFacetItem;
import br.com.caltavex.app.views.filter.FilterPriceItem;
import br.com.caltavex.app.views.filter.FilterRefinerItem;
import br.com.caltavex.app.views.filter.FilterSizesItem;

import butterknife.OnClick;

public class ProductFilterActivity extends BaseNavigationActivity {

    FilterRefinerItem shippingFreeItem;
    FilterRefinerItem shippingHandDeliverItem;
    FilterRefinerItem usedItem;
    FilterRefinerItem newItem;
    FilterRefinerItem proximityItem;
    FilterDepartmentstItem departmentItem;

    FilterFacetItem sizesItem;
    FilterSizesItem categorizedSizesItem;
    FilterFacetItem brandsItem;
    FilterFacetItem colorsItem;
    FilterPriceItem priceItem;

    Facets facets;
    Category category;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        setContentView(R.layout.activity_product_filter);

        setTitle(R.string.filter_title);

        setupViews();
        setupRefiners();
        setupFacets();
        populate();
    }

    @Override
    protected boolean needAuthentication() {
        // The screen opens without a login; setupRefiners hides the proximity refiner for guests
        // instead.
        return false;
    }

    protected void setupViews() {
        category = Category.categoryFromSlug(getIntent().getStringExtra("category"));

        // Each wrapper gets the window's root view plus its own id, so every lookup searches the
        // whole layout.
        View decorView = getWindow().getDecorView();
        shippingFreeItem = new FilterRefinerItem(decorView, R.id.filter_shipping_free);
        shippingHandDeliverItem = new FilterRefinerItem(decorView, R.id.filter_shipping_hand_deliver);
        usedItem = new FilterRefinerItem(decorView, R.id.filter_used);
        newItem = new FilterRefinerItem(decorView, R.id.filter_new);
        proximityItem = new FilterRefinerItem(decorView, R.id.filter_proximity);
        departmentItem = new FilterDepartmentstItem(decorView, R.id.filter_department);
        sizesItem = new FilterFacetItem(decorView, R.id.filter_size);
        categorizedSizesItem = new FilterSizesItem(decorView, R.id.filter_categorized_sizes);
        brandsItem = new FilterFacetItem(decorView, R.id.filter_brand);
        colorsItem = new FilterColorstItem(decorView, R.id.filter_color);
        priceItem = new FilterPriceItem(decorView, R.id.filter_price);
    }

    protected void setupRefiners() {
        // Comes from the includeMySize argument of openWith, and defaults to false when the extra
        // is absent.
        categorizedSizesItem.setIncludeMySize(getIntent().getBooleanExtra("include_my_size", false));

        // Hiding proximity does not stop filter() from reading its enabled state, which populate
        // may have set from the old filters.
        if (!SessionManager.isAuthenticated())
            proximityItem.hide();

        // openWith sets this when params.brand is non-empty; hiding the brand list also makes
        // filter() leave filters.brands unset.
        boolean isBrandSearch = getIntent().getBooleanExtra("is_brand_search", false);
        if (isBrandSearch)
            brandsItem.hide();
    }

    protected void setupFacets() {
        facets = getIntent().getParcelableExtra("facets");
        // Without facets the four facet-driven items are hidden, so filter() skips them and their
        // fields stay at the new ProductFilters defaults.
        if (facets == null) {
            departmentItem.hide();
            sizesItem.hide();
            brandsItem.hide();
            colorsItem.hide();
        } else {
            departmentItem.setValues(facets.departments, facets.categories);
            sizesItem.setValues(getString(R.string.filter_sizes_dialog_title), facets.sizes);
            categorizedSizesItem.setValues(facets.categorizedSizes);
            brandsItem.setValues(getString(R.string.filter_brands_dialog_title), facets.brands);
            colorsItem.setValues(getString(R.string.filter_colors_dialog_title), facets.colors);

            // A non-empty categorized size list replaces the flat size picker. For example, facets
            // with three size groups hide sizesItem, so filter() sends categorizedSizes and leaves
            // sizes unset.
            if (facets.categorizedSizes != null && !facets.categorizedSizes.isEmpty())
                sizesItem.hide();
        }
    }

    protected void populate() {
        // This is null when the listing had no filters (params.filters was null), and then every
        // item keeps its default state.
        ProductFilters filters = getIntent().getParcelableExtra("filters");
        if (filters != null) {
            shippingFreeItem.setEnabled(filters.shippingFree);
            shippingHandDeliverItem.setEnabled(filters.shippingHandDeliver);
            usedItem.setEnabled(filters.used);
            newItem.setEnabled(filters.neverUsed);
            proximityItem.setEnabled(filters.near);
            departmentItem.setSelectedValue(filters.categorySlug);
            sizesItem.setSelectedValues(filters.sizes);
            categorizedSizesItem.setSelectedValues(filters.categorizedSizes);
            categorizedSizesItem.setMySizes(filters.mySizes);
            categorizedSizesItem.setMySizeChecked(filters.mySize);
            brandsItem.setSelectedValues(filters.brands);
            colorsItem.setSelectedValues(filters.colors);
            priceItem.setMaxPrice(filters.maxPrice);
            priceItem.setMinPrice(filters.minPrice);
        }
    }

    @OnClick(R.id.filter)
    public void filter() {
        // A fresh object is built, so a field belonging to a hidden item keeps its default rather
        // than any earlier value.
        ProductFilters filters = new ProductFilters();

        filters.shippingFree = shippingFreeItem.isEnabled();
        filters.shippingHandDeliver = shippingHandDeliverItem.isEnabled();
        filters.used = usedItem.isEnabled();
        filters.neverUsed = newItem.isEnabled();
        filters.near = proximityItem.isEnabled();

        // Only visible items contribute, so a selection restored by populate into a hidden item is
        // dropped.
        if (departmentItem.isVisible())
            filters.categorySlug = departmentItem.getSelectedValue();

        if (sizesItem.isVisible())
            filters.sizes = sizesItem.getSelectedValues();

        if (categorizedSizesItem.isVisible()) {
            filters.categorizedSizes = categorizedSizesItem.getSelectedValues();
            filters.mySize = categorizedSizesItem.isMySizesChecked();
            filters.mySizes = categorizedSizesItem.getMySizes();
        }

        if (brandsItem.isVisible())
            filters.brands = brandsItem.getSelectedValues();

        if (colorsItem.isVisible())
            filters.colors = colorsItem.getSelectedValues();

        // The price range is always read, because nothing hides the price item.
        filters.minPrice = priceItem.getMinPrice();
        filters.maxPrice = priceItem.getMaxPrice();

        // When nothing changed, no result is saved, and finish() still closes the screen.
        if (hasChanged(filters))
            saveResult(Activity.RESULT_OK, new Intent().putExtra("filters", filters));

        finish();
    }

    /**
     * Compares the two filter sets through their toString output, so this relies on toString
     * covering every field. With no old filters, any non-empty selection counts as a change; for
     * example, ticking only free shipping returns true.
     */
    private boolean hasChanged(ProductFilters filters) {
        ProductFilters oldFilters = getIntent().getParcelableExtra("filters");
        if (oldFilters == null)
            return !filters.isEmpty();
        else
            return !filters.toString().equals(oldFilters.toString());
    }

    @OnClick(R.id.clear)
    public void clear() {
        // This resets the visible choices only; nothing is sent back until filter() is pressed.
        // The clear action is tracked as an event.
        shippingFreeItem.setEnabled(false);
        shippingHandDeliverItem.setEnabled(false);
        usedItem.setEnabled(false);
        newItem.setEnabled(false);
        proximityItem.setEnabled(false);
        departmentItem.setSelectedValue(null);
        sizesItem.setSelectedValues(null);
        categorizedSizesItem.setSelectedValues(null);
        brandsItem.setSelectedValues(null);
        colorsItem.setSelectedValues(null);
        priceItem.setMinPrice(null);
        priceItem.setMaxPrice(null);

        TrackingManager.sendEvent(TrackingAction.FilterClear);
    }

    public static void openWith(BaseActivity activity, ProductListParams params, Facets facets, boolean includeMySize) {
        Intent intent = new Intent(activity, ProductFilterActivity.class);
        intent.putExtra("facets", facets);
        intent.putExtra("filters", params.filters);
        intent.putExtra("include_my_size", includeMySize);
        // A null or empty brand gives false, so the brand list stays visible.
        intent.putExtra("is_brand_search", !TextUtils.isEmpty(params.brand));

        // The opener has to handle request code 124 to read the "filters" extra from the result.
        activity.startActivityForResultWithoutCustomBackStack(intent, 124);
    }
}
