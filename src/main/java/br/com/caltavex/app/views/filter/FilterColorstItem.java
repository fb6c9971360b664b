/*
 * Facet filter that offers its values through a color picker dialog instead of the plain
 * multiple-choice list; selection and summary text come from FilterFacetItem.
 */
package br.com.caltavex.app.views.filter;

import android.view.View;

import br.com.caltavex.app.views.widgets.dialogs.ColorsPickerDialog;
import br.com.caltavex.app.views.widgets.dialogs.MultipleChoiceDialog;

import java.util.ArrayList;

public class FilterColorstItem extends FilterFacetItem {

    public FilterColorstItem(View root, int id) {
        super(root, id);
    }

    @Override
    public MultipleChoiceDialog<String> createDialog(String title, ArrayList<String> values) {
        return new ColorsPickerDialog(getContext(), title, values);
    }

}
