/*
 * Shows the department tree as one flat list. onViewCreated walks the departments in the order
 * getDepartaments returns them, adding each one followed by its children, and hands that list to
 * DepartmentsAdapter. The adapter tells the two kinds of row apart by whether parent is null,
 * gives each its own layout and makes every row open CategoryFragment. onInit reports the screen
 * view, and reset scrolls the list back to the top.
 */
package br.com.caltavex.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.base.views.BaseMainFragment;
import br.com.caltavex.app.base.views.BaseViewHolder;
import br.com.caltavex.app.base.views.MainToolbar;
import br.com.caltavex.app.models.Category;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.views.adapters.LinearLayoutManager;

import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

/**
 * The Categories tab: every department, in its colour, followed by its categories. A row opens
 * the products of its department or category.
 */
public class DepartmentsFragment extends BaseMainFragment {

    @InjectView(R.id.list) RecyclerView recyclerView;

    @Override
    protected int getLayout() {
        return R.layout.fragment_departments;
    }

    @Override
    public MainToolbar.MainItem getMainItem() {
        return MainToolbar.MainItem.Categories;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Example: departments A with children a1 and a2, and B with child b1, give [A, a1, a2, B,
        // b1]. Only what getChildren returns is added, with no further nesting.
        ArrayList<Category> categories = new ArrayList<>();
        for (Category department : Category.getDepartaments()) {
            categories.add(department);
            categories.addAll(department.getChildren());
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new DepartmentsAdapter(categories));
    }

    @Override
    protected void onInit(View rootView) {
        super.onInit(rootView);
        // A null category reports the top-level departments screen.
        TrackingManager.sendViewEventByCategory(null);
    }

    @Override
    public void reset() {
        // Jumps to the first row without animation.
        recyclerView.scrollToPosition(0);
    }

    /**
     * Departments (categories without a parent) and categories, each in its own row layout.
     */
    static class DepartmentsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        /**
         * Distinct view types keep department and category rows in separate recycle pools.
         */
        static final int DEPARTMENT_VIEW_TYPE = 1;
        static final int CATEGORY_VIEW_TYPE = 2;

        List<Category> categories;

        DepartmentsAdapter(List<Category> categories) {
            this.categories = categories;
        }

        @Override
        public int getItemViewType(int position) {
            return categories.get(position).parent == null ? DEPARTMENT_VIEW_TYPE : CATEGORY_VIEW_TYPE;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is one of the two constants from getItemViewType; anything other than the
            // department type gets the category layout.
            return new BaseViewHolder(parent, viewType == DEPARTMENT_VIEW_TYPE ?
                    R.layout.item_home_department : R.layout.item_home_category);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // final so the click listener below can capture this row's category.
            final Category category = categories.get(position);

            // Both row layouts are a TextView.
            TextView textView = (TextView) holder.itemView;
            textView.setText(category.name);
            // Only departments get a colour; they have their own view type, so a category row never
            // inherits it.
            if (category.parent == null) {
                textView.setTextColor(category.getColor(textView.getContext()));
            }
            // A new listener is set on every bind and replaces the one from the row's previous
            // position, so a recycled row opens its current category.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Departments and categories alike open CategoryFragment with the clicked
                    // Category.
                    CategoryFragment.openWithCategory(v.getContext(), category);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}
