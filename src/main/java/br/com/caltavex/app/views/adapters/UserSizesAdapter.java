/*
 * Shows a grid of size options as check boxes and tracks which ones the user picked, up to a
 * limit. setupGrid sizes the GridView's columns, width and spacing, then attaches this adapter.
 * getView builds each box and routes its clicks to onClickItem, which toggles the option in
 * selectedOptions, redraws the grid and tells the listener. The selected list is shared by
 * reference with whoever passed it in or reads it through getSelectedOptions.
 */
package br.com.caltavex.app.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.CheckBox;

import java.util.ArrayList;

public class UserSizesAdapter extends BaseAdapter {
	static final int SIZE_ITEM_IN_DP = 48;
	static final int SIZE_SPACING_IN_DP = 5;
	Context context;
	ArrayList<String> options;
	ArrayList<String> selectedOptions;
	UserSizesListener listener;

	/**
	 * Selection limit; zero or less turns the limit off in onClickItem.
	 */
	int maxSelection = 3;
	/**
	 * Item size in pixels, set by setGridNumColumns; -1 means the grid was not set up through this
	 * adapter, so getView leaves the row height alone.
	 */
	int sizeItem = -1;

	public UserSizesAdapter(Context context, ArrayList<String> options) {
		this(context, options, (UserSizesListener) null);
	}

	public UserSizesAdapter(Context context, ArrayList<String> options, UserSizesListener listener) {
		this(context, options, new ArrayList<String>(), listener);
	}

	public UserSizesAdapter(Context context, ArrayList<String> options, ArrayList<String> selectedOptions) {
		this(context, options, selectedOptions, null);
	}

	public UserSizesAdapter(Context context, ArrayList<String> options, ArrayList<String> selectedOptions, UserSizesListener listener) {
		this.context = context;
		this.options = options;
		this.selectedOptions = selectedOptions;
		this.listener = listener;
	}

	public void setMaxSelection(int maxSelection) {
		this.maxSelection = maxSelection;
	}

	public void setupGrid(GridView optionsView) {
		// Exactly six options get three columns, which makes two rows of three; any other count
		// gets five.
		setupGrid(optionsView, options.size() == 6 ? 3 : 5);
	}

	public void setupGrid(GridView optionsView, int numColumns) {
		setupGrid(optionsView, numColumns, SIZE_ITEM_IN_DP);
	}

	public void setupGrid(GridView optionsView, int numColumns, int itemSizeInDp) {
		setupGrid(optionsView, numColumns, itemSizeInDp, SIZE_SPACING_IN_DP);
	}

	public void setupGrid(GridView optionsView, int numColumns, int itemSizeInDp, int itemSpacingInDp) {
		setGridNumColumns(optionsView, numColumns, itemSizeInDp, itemSpacingInDp);
		optionsView.setAdapter(this);
	}

	protected void setGridNumColumns(GridView optionsView, int numColumns, int itemSizeInDp, int itemSpacingInDp) {
		optionsView.setNumColumns(numColumns);
		sizeItem = ViewUtils.dpToPx(itemSizeInDp);
		int sizeSpacing = ViewUtils.dpToPx(itemSpacingInDp);
		// The width covers the columns plus only the gaps between them: 5 columns of 48 dp with 5
		// dp spacing give 5*48 + 4*5 = 260 dp, here in pixels.
		optionsView.getLayoutParams().width = sizeItem * numColumns + (numColumns - 1) * sizeSpacing;
		optionsView.setColumnWidth(sizeItem);
		optionsView.setHorizontalSpacing(sizeSpacing);
		optionsView.setVerticalSpacing(sizeSpacing);
	}

	@Override public int getCount() {
		return options.size();
	}

	@Override public String getItem(int position) {
		return options.get(position);
	}

	@Override public long getItemId(int position) {
		return position;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		CheckBox optionView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			optionView = (CheckBox) inflater.inflate(R.layout.item_size_option, parent, false);
		}
		else {
			optionView = (CheckBox) convertView;
		}

		final String option = getItem(position);
		// Only the shown label is adjusted and lowercased; the stored option keeps its original
		// text for the selection checks.
		optionView.setText(adjustText(option).toLowerCase());
		optionView.setChecked(isSelected(option));
		final CheckBox box = optionView;
		// The listener is replaced on every bind because a recycled box would otherwise report the
		// option it showed before.
		optionView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				onClickItem(option, box);
			}
		});
		if (sizeItem != -1) {
			optionView.getLayoutParams().height = sizeItem;
		}
		return optionView;
	}

	protected String adjustText(String option) {
		// GGG is shown as 3G, which the lowercasing turns into 3g, and any casing of único is
		// shown the same way.
		if (option.equals("GGG"))
			option = "3G";
		else if (option.equalsIgnoreCase("único"))
			option = "único";
		return option;
	}

	protected void onClickItem(String option, CheckBox optionView) {
		// Picking a new option once the limit is reached undoes the box's own toggle and shows an
		// error instead; deselecting is always allowed.
		if (maxSelection > 0 && getSelectedOptions().size() >= maxSelection && !isSelected(option)) {
			optionView.setChecked(false);
			DialogUtils.showInfoDialog(context, context.getString(R.string.ops), context.getString(R.string.settings_sizes_error_max));
		}
		else {
			if (isSelected(option)) {
				selectedOptions.remove(option);
			}
			else {
				selectedOptions.add(option);
			}
			// Redraws so that every box reflects the updated list.
			notifyDataSetChanged();
			if (listener != null) {
				listener.onSelectedOptionsChanged(this);
			}
		}
	}

	public boolean isSelected(String option) {
		if (selectedOptions == null) {
			// Created here so that a null list from the constructor reads as nothing selected.
			selectedOptions = new ArrayList<>();
		}
		return selectedOptions.contains(option);
	}

	public ArrayList<String> getSelectedOptions() {
		return selectedOptions;
	}

	public void setSelectedOptions(ArrayList<String> selectedOptions) {
		if (selectedOptions == null) {
			// A null argument empties the current list instead of replacing it.
			this.selectedOptions.clear();
		}
		else {
			// Keeps the caller's list itself, so later clicks change that list.
			this.selectedOptions = selectedOptions;
		}
		notifyDataSetChanged();
	}

	public void removeSelectedOptions(ArrayList<String> selectedOptions) {
		this.selectedOptions.removeAll(selectedOptions);
		notifyDataSetChanged();
	}

	public boolean hasSelection() {
		return selectedOptions.size() > 0;
	}

	public interface UserSizesListener {
		void onSelectedOptionsChanged(UserSizesAdapter adapter);
	}
}
