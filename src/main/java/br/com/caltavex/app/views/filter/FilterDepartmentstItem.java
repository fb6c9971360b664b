/*
 * Department filter row: tapping it opens a dialog listing departments and categories, and
 * confirming writes the chosen path into the row. setValues must run first, since it builds the
 * adapter and dialog, or hides the row when there are no departments. Until then the selection
 * getter returns null and setSelectedValue is ignored.
 */
package br.com.caltavex.app.views.filter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.Category;
import br.com.caltavex.app.models.FacetItem;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.adapters.FilterDepartmentsAdapter;
import br.com.caltavex.app.views.widgets.ProductFilterFacetView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

public class FilterDepartmentstItem extends FilterItem<ProductFilterFacetView> implements View.OnClickListener,
        MaterialDialog.SingleButtonCallback {

    MaterialDialog                dialog;
    FilterDepartmentsAdapter adapter;

    public FilterDepartmentstItem(View root, int id) {
        super(root, id);
        view.setOnClickListener(this);
    }

    public void setValues(ArrayList<FacetItem> responseDepartments, ArrayList<FacetItem> responseCategories) {
        if (responseDepartments != null && !responseDepartments.isEmpty()) {
            adapter = new FilterDepartmentsAdapter(getContext(), responseDepartments, responseCategories);
            dialog = createDialog(adapter);
        } else {
            hide();
        }
    }

    private MaterialDialog createDialog(final FilterDepartmentsAdapter adapter) {

        MaterialDialog.Builder dialogBuilder = getBaseDialogBuilder();

        dialogBuilder.onPositive(this)
                     .title(R.string.filter_departments_dialog_title);

        dialogBuilder.adapter(adapter, null);

        return dialogBuilder.build();
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Registered only through onPositive, so it runs when the OK button is pressed.
        updateValues();
    }

    @Override
    public void onClick(View v) {
        DialogUtils.show(dialog);
    }

    public String getSelectedValue() {
        // Returns the slug of the selected item, or null when nothing is selected or no dialog
        // exists.
        return (dialog != null && adapter.getSelectedValue() != null) ? adapter.getSelectedValue().slug : null;
    }

    public void setSelectedValue(String slug) {
        if (dialog != null) {
            adapter.setSelectedValue(slug);
            updateValues();
        }
    }

    public void updateValues() {
        // add the last Department
        String category = "";
        // With no selection the text stays empty, which clears the row. When the last parent is a
        // different, named department, the text is that name, a backslash separator and then the
        // selection, for example Women \ Shoes. Selecting the department itself shows just Women.
        if (dialog != null && adapter.getSelectedValue() != null) {
            Category department = adapter.getSelectedValue().getLastParent();
            String name = adapter.getSelectedValue().name;

            // If is not the current Department
            if (department != null && !TextUtils.isEmpty(department.name) && !department.name.equals(name)) {
                category += department.name + " \\ ";
            }

            category += name;
        }

        view.setValue(category);
    }
}
