/*
 * Autocomplete field that also paints content from an EditTextWithHelperHandler, which is built
 * from the same XML attributes. The handler is created after the base constructor finishes, and
 * onDraw paints it over the base drawing on every pass.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import br.com.caltavex.app.views.widgets.handlers.EditTextWithHelperHandler;

public class AutocompleteWithHelper extends AutocompleteTextView {

    EditTextWithHelperHandler<AutocompleteWithHelper> helperHandler;

    public AutocompleteWithHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutocompleteWithHelper(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        helperHandler = new EditTextWithHelperHandler<>(this, attrs);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super so it appears on top of the field's own content.
        helperHandler.onDraw(canvas);
    }

}
