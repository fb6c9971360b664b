/*
 * A product list limited to one category, with the category slug in the "category" argument and
 * filters in "filters". The three open helpers all pass through openWithParams, which builds those
 * arguments and opens the screen in a FragmentActivity, or does nothing when the slug is empty.
 * After the view is created, the inner list fragment's params get the slug, the params are written
 * back to its args, and the list is made visible. A category tracking event is also sent then. The
 * main toolbar is started and stopped along with the fragment.
 */
package br.com.caltavex.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.activities.newproduct.NewProductActivity;
import br.com.caltavex.app.base.views.MainToolbar;
import br.com.caltavex.app.models.Category;
import br.com.caltavex.app.models.ProductListParams;
import br.com.caltavex.app.models.deepLink.DeepLink;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.ListingService;
import br.com.caltavex.app.tracking.TrackingManager;

import butterknife.InjectView;
import butterknife.OnClick;

public class CategoryFragment extends FilterableListProductFragment {

    Category category;
    MainToolbar mainToolbar;

    @InjectView(R.id.fab) FloatingActionButton fab;

    @Override protected int getLayout() {
        return R.layout.fragment_category;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null ) {
            // Without arguments the category stays null, and onViewCreated then skips the header,
            // filter and tracking.
            category = Category.categoryFromSlug(getArguments().getString("category"));
        }
    }

    @NonNull @Override public ListProductFragment onCreateListProductFragment() {
        // The inner list receives this fragment's own arguments, so it sees the same "filters"
        // params.
        return ListProductFragment.newInstance(ListingService.ListProductType.ByCategory, getArguments());
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainToolbar = MainToolbar.instantiate(MainToolbar.MainItem.Categories, view);

        if (category != null) {
            headerTextView.setText(category.name);
            listProductFragment.params.categorySlug = category.slug;
            // The params are stored back under "filters" after the slug is set, so the list's args
            // carry the slug too.
            listProductFragment.getArgs().putParcelable("filters", listProductFragment.params);
            listProductFragment.setUserVisibleHint(true);
            TrackingManager.sendEvent(TrackingAction.ProductListCategory, category.name);
        }
    }
    @Override public void onStart() {
        // The toolbar is null when onStart runs before onViewCreated, hence the guards here and in
        // onStop.
        if (mainToolbar != null)
            mainToolbar.onStart(null);

        super.onStart();
    }
    @Override public void onStop() {
        if (mainToolbar != null)
            mainToolbar.onStop();

        super.onStop();
    }

    @OnClick(R.id.fab) public void fabAction() {
        NewProductActivity.openWith(getBaseActivity());
    }

    @NonNull private static CategoryFragment newInstance(ProductListParams params) {
        CategoryFragment fragment = new CategoryFragment();
        fragment.getArgs().putString("category", params.categorySlug);
        fragment.getArgs().putParcelable("filters", params);
        return fragment;
    }

    public static void openWithParams(Context context, ProductListParams params) {
        // A null or empty slug opens nothing. params itself must not be null.
        if (context != null && !TextUtils.isEmpty(params.categorySlug)) {
            Bundle args = new Bundle();
            args.putParcelable("filters", params);
            args.putString("category", params.categorySlug);
            FragmentActivity.openWith(context, CategoryFragment.class, true, args);
        }
    }

    public static void openWithDeepLink(BaseActivity activity, DeepLink deepLink) {
        ProductListParams params = ProductListParams.parseParams(deepLink.params);
        // A deep link without a top-level slug falls back to the slug inside its filters. If both
        // are empty, openWithParams opens nothing.
        if (TextUtils.isEmpty(params.categorySlug) && !TextUtils.isEmpty(params.filters.categorySlug)) {
            params.categorySlug = params.filters.categorySlug;
        }
        openWithParams(activity, params);
    }

    public static void openWithCategory(Context activity, Category category) {
        // A null category opens nothing. The new params carry only the slug.
        if (category != null) {
            ProductListParams params = new ProductListParams();
            params.categorySlug = category.slug;
            openWithParams(activity, params);
        }
    }
}
