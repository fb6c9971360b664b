package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import br.com.caltavex.app.models.Brand;

import java.util.ArrayList;
import java.util.List;

/**
 * Brand suggestions for an auto-complete field: the verified brands whose slug starts with what
 * was typed, read from the local brands table. Choosing one fills the field with its name.
 */
public class BrandAdapter extends ArrayAdapter<Brand> {

    Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the filter's worker thread, so the query does not block typing.
            List<Brand> brands = constraint == null ? new ArrayList<Brand>() : Brand.findByPrefix(constraint.toString());

            FilterResults results = new FilterResults();
            results.values = brands;
            results.count = brands.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            setNotifyOnChange(false);
            clear();
            if (results.values != null) {
                addAll((List<Brand>) results.values);
            }
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((Brand) resultValue).name;
        }
    };

    public BrandAdapter(Context context) {
        super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<Brand>());
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
