package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import br.com.caltavex.app.models.Category;
import br.com.caltavex.app.models.FacetItem;
import br.com.caltavex.app.views.viewholders.FilterDepartmentsViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Single-choice list of the department and category facets of a search, for the filter dialog's
 * list. Facet terms are category slugs; terms with no local category are left out. Rows keep their
 * FilterDepartmentsViewHolder as the item view's tag, and a recycled row only serves its own view
 * type.
 *
 * Each department is followed by its categories (the facet categories whose top parent is that
 * department). A lone department gets DEPARTMENT_VIEW_TYPE; when there are several, each starts a
 * section of its own (SECTION_VIEW_TYPE, with a divider). A department shows at most
 * MAX_CATEGORIES categories until its see-more row is tapped.
 *
 * Tapping a row selects its department or category; tapping the selected row clears the choice.
 * The choice is read with getSelectedValue when the dialog is confirmed.
 */
public class FilterDepartmentsAdapter extends BaseAdapter {

    public static final int DEPARTMENT_VIEW_TYPE = 0;
    public static final int SECTION_VIEW_TYPE = 1;
    public static final int CATEGORY_VIEW_TYPE = 2;
    public static final int SEE_MORE_VIEW_TYPE = 3;

    static final int VIEW_TYPE_COUNT = 4;

    static final int MAX_CATEGORIES = 5;

    Context context;

    ArrayList<CategoryFacetItem> departments = new ArrayList<>();
    ArrayList<CategoryFacetItem> categories = new ArrayList<>();

    /**
     * Slugs of the departments whose categories are all shown.
     */
    HashSet<String> expandedDepartments = new HashSet<>();

    ArrayList<CategoryFacetItem> rows = new ArrayList<>();

    Category selectedValue;

    public FilterDepartmentsAdapter(Context context, List<FacetItem> responseDepartments, List<FacetItem> responseCategories) {
        this.context = context;

        for (FacetItem facetItem : responseDepartments) {
            Category category = Category.categoryFromSlug(facetItem.term);
            if (category != null) {
                departments.add(new CategoryFacetItem(category, facetItem.count));
            }
        }

        if (responseCategories != null) {
            for (FacetItem facetItem : responseCategories) {
                Category category = Category.categoryFromSlug(facetItem.term);
                if (category != null) {
                    categories.add(new CategoryFacetItem(category, facetItem.count));
                }
            }
        }

        buildRows();
    }

    /**
     * Lays the departments out with their categories, cut at MAX_CATEGORIES for departments that
     * are not expanded.
     */
    void buildRows() {
        rows.clear();

        for (CategoryFacetItem department : departments) {
            rows.add(department);

            ArrayList<CategoryFacetItem> departmentCategories = getCategories(department.category);
            boolean expanded = expandedDepartments.contains(department.category.slug);

            for (int i = 0; i < departmentCategories.size(); i++) {
                if (!expanded && i == MAX_CATEGORIES) {
                    rows.add(CategoryFacetItem.seeMore(department.category));
                    break;
                }
                rows.add(departmentCategories.get(i));
            }
        }
    }

    ArrayList<CategoryFacetItem> getCategories(Category department) {
        ArrayList<CategoryFacetItem> departmentCategories = new ArrayList<>();

        for (CategoryFacetItem item : categories) {
            if (isSame(item.category.getLastParent(), department) && !isSame(item.category, department)) {
                departmentCategories.add(item);
            }
        }

        return departmentCategories;
    }

    static boolean isSame(Category category, Category other) {
        return category != null && other != null && category.slug != null && category.slug.equals(other.slug);
    }

    public Category getSelectedValue() {
        return selectedValue;
    }

    /**
     * Selects the category with this slug; null or an unknown slug clears the choice. A category
     * hidden behind its department's see-more row is revealed.
     */
    public void setSelectedValue(String slug) {
        selectedValue = Category.categoryFromSlug(slug);

        if (selectedValue != null) {
            expandedDepartments.add(selectedValue.getLastParent().slug);
            buildRows();
        }

        notifyDataSetChanged();
    }

    void onItemClick(CategoryFacetItem item) {
        if (item.isSeeMore) {
            expandedDepartments.add(item.category.slug);
            buildRows();
        } else {
            selectedValue = isSame(item.category, selectedValue) ? null : item.category;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        CategoryFacetItem item = getItem(position);

        if (item.isSeeMore) {
            return SEE_MORE_VIEW_TYPE;
        } else if (departments.contains(item)) {
            return departments.size() == 1 ? DEPARTMENT_VIEW_TYPE : SECTION_VIEW_TYPE;
        } else {
            return CATEGORY_VIEW_TYPE;
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public CategoryFacetItem getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterDepartmentsViewHolder holder = convertView == null
                ? FilterDepartmentsViewHolder.newInstance(context, parent, getItemViewType(position))
                : (FilterDepartmentsViewHolder) convertView.getTag();

        final CategoryFacetItem item = getItem(position);

        holder.populate(item, !item.isSeeMore && isSame(item.category, selectedValue));

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        };
        // The checkbox takes its own clicks, so it gets the listener too. Its toggled state is
        // replaced when the list is redrawn.
        holder.containerView.setOnClickListener(clickListener);
        holder.categoryView.setOnClickListener(clickListener);

        return holder.itemView;
    }

    /**
     * A department or category with its facet count, or the see-more row of a department (then
     * category is that department).
     */
    public static class CategoryFacetItem {
        public Category category;
        public int count;
        public boolean isSeeMore;

        public CategoryFacetItem(Category category, int count) {
            this.category = category;
            this.count = count;
        }

        static CategoryFacetItem seeMore(Category department) {
            CategoryFacetItem item = new CategoryFacetItem(department, 0);
            item.isSeeMore = true;
            return item;
        }
    }
}
