/*
 * Multiple-choice dialog over the fixed list of color names. Each checkbox gets a leading drawable
 * looked up by the name "ic_color_" plus the color, so "preto" looks for the drawable
 * ic_color_preto.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.content.Context;

import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.CheckBox;

import java.util.ArrayList;

public class ColorsPickerDialog extends MultipleChoiceDialog<String> {
	public static final String[] colors = {
			"preto",  "cinza", "branco", "azul", "verde",
			"roxo", "vermelho", "rosa", "amarelo", "laranja",
			"marrom", "colorido",
	};

	public ColorsPickerDialog(Context context, CharSequence title) {
		super(context, title, colors);
	}

	public ColorsPickerDialog(Context context, CharSequence title, ArrayList<String> selectedValues) {
		super(context, title, selectedValues);
	}

	@Override
	protected void configuteItemView(CheckBox checkBox, String s) {
		int res = getResImage(s);
		// A result that is not positive becomes 0, which setCompoundDrawablesWithIntrinsicBounds
		// takes as no drawable, so a color with no icon shows only its text.
		if(res <= 0)
			res = 0;

		checkBox.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
		super.configuteItemView(checkBox, s);

	}

	public static int getResImage(String color) {
		return ViewUtils.getIdentifier("ic_color_" + color, "drawable");
	}
}
