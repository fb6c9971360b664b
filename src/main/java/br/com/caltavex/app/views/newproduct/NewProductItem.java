/*
 * Base for the new-product form items: keeps the context and resolves the two label colors once,
 * gray_dark for empty and gray for filled.
 */
package br.com.caltavex.app.views.newproduct;

import android.content.Context;

import br.com.caltavex.app.R;

public class NewProductItem {
	
	Context context;
	int colorEmpty, colorFilled;

	public NewProductItem(Context context) {
		this.context = context;
		colorEmpty = context.getResources().getColor(R.color.gray_dark);
		colorFilled = context.getResources().getColor(R.color.gray);
	}

}
