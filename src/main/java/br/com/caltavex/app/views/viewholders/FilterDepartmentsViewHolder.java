/*
 * Builds one row of the department filter list. The row is styled once by view type and then
 * filled for each item. newInstance inflates the row and passes the type to the constructor. The
 * constructor tags the item view with the holder, binds the views, and adjusts them for
 * department, section or see-more rows. populate then sets the name, the checked state and the
 * formatted count.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.adapters.FilterDepartmentsAdapter;
import br.com.caltavex.app.views.widgets.CheckBox;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class FilterDepartmentsViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.count)
    TextView countView;

    @InjectView(R.id.category)
    public CheckBox categoryView;

    @InjectView(R.id.seeMore)
    TextView seeMoreView;

    @InjectView(R.id.container)
    public View containerView;

    @InjectView(R.id.divider)
    View dividerView;

    public FilterDepartmentsViewHolder(View itemView, int viewType) {
        super(itemView);

        // Tagging the item view with its holder lets code that holds only the view get back to
        // this holder.
        itemView.setTag(this);
        ButterKnife.inject(this, itemView);

        // Only department rows use this 12dp bottom padding, converted to pixels.
        int padding = ViewUtils.dpToPx(12);

        // The department and section types cast the container's params to MarginLayoutParams, so
        // its parent must use margin params. Any other type keeps the layout defaults.
        switch (viewType) {

            case FilterDepartmentsAdapter.DEPARTMENT_VIEW_TYPE:
                categoryView.setFont(Typeface.BOLD);
                containerView.setPadding(0, 0, 0, padding);
                ((ViewGroup.MarginLayoutParams) containerView.getLayoutParams()).setMargins(0, 0, 0, 0);
                break;

            case FilterDepartmentsAdapter.SECTION_VIEW_TYPE:
                categoryView.setFont(Typeface.BOLD);
                ((ViewGroup.MarginLayoutParams) containerView.getLayoutParams()).setMargins(0, 0, 0, 0);
                dividerView.setVisibility(View.VISIBLE);
                break;

            // See-more rows show only the see-more label. The category and count views are hidden,
            // and populate never fills them.
            case FilterDepartmentsAdapter.SEE_MORE_VIEW_TYPE:
                seeMoreView.setVisibility(View.VISIBLE);
                categoryView.setVisibility(View.GONE);
                countView.setVisibility(View.GONE);
                break;
        }
    }

    public void populate(FilterDepartmentsAdapter.CategoryFacetItem categoryFacetItem, boolean isChecked) {
        // A null item or a see-more item leaves the row as the constructor set it. Otherwise the
        // count is shown as ViewUtils.getThousandFormatted's result wrapped in parentheses.
        if(categoryFacetItem != null && !categoryFacetItem.isSeeMore) {
            categoryView.setText(categoryFacetItem.category.name);
            categoryView.setChecked(isChecked);
            countView.setText("(" + ViewUtils.getThousandFormatted(categoryFacetItem.count) + ")");
        }
    }

    public static FilterDepartmentsViewHolder newInstance(Context context, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter_departments, parent, false);
        return new FilterDepartmentsViewHolder(view, viewType);
    }
}
