/*
 * Multiple-choice facet filter row. setValues builds a dialog for a non-empty value list or hides
 * the row, a tap shows the dialog, and confirming it rewrites the row text from the selection.
 * Subclasses can override createDialog to swap the dialog type while keeping this flow.
 */
package br.com.caltavex.app.views.filter;

import android.text.TextUtils;
import android.view.View;

import br.com.caltavex.app.views.widgets.ProductFilterFacetView;
import br.com.caltavex.app.views.widgets.dialogs.MultipleChoiceDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class FilterFacetItem extends FilterItem<ProductFilterFacetView> implements View.OnClickListener {

    MultipleChoiceDialog<String> dialog;
    MultipleChoiceDialog.MultipleChoiceDialogCallback<String> callback = new MultipleChoiceDialog.MultipleChoiceDialogCallback<String>() {
        @Override
        public void onConfirm(MultipleChoiceDialog<String> dialog) {
            updateValues();
        }
    };

    public FilterFacetItem(View root, int id) {
        super(root, id);
        view.setOnClickListener(this);
    }

    public void setValues(String title, ArrayList<String> values) {
        if (values != null && !values.isEmpty()) {
            dialog = createDialog(title, values);
            dialog.setCallback(callback);
        } else {
            hide();
        }
    }

    public MultipleChoiceDialog<String> createDialog(String title, ArrayList<String> values) {
        return new MultipleChoiceDialog<>(getContext(), title, values);
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.show();
        }
    }

    public String[] getSelectedValues() {
        // Null when setValues has not created a dialog; otherwise the selection is copied into an
        // array.
        return (dialog == null) ? null : dialog.getSelectedValues().toArray(new String[dialog.getSelectedValues().size()]);
    }

    public void setSelectedValues(String[] selected) {
        if (dialog != null) {
            if (selected == null) {
                dialog.setSelectedValues(new ArrayList<String>());
            } else {
                // Copied into an ArrayList because Arrays.asList gives a fixed-size view backed by
                // the array.
                dialog.setSelectedValues(new ArrayList<>(Arrays.asList(selected)));
            }
            updateValues();
        }
    }

    public void updateValues() {
        // Joins with a comma and a space, so Red and Blue show as Red, Blue.
        view.setValue(TextUtils.join(", ", getSelectedValues()));
    }

}
