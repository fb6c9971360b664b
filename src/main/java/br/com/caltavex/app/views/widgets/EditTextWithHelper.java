/*
 * Edit text that also paints content from an EditTextWithHelperHandler built from the XML
 * attributes.
 */
package br.com.caltavex.app.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import br.com.caltavex.app.views.widgets.handlers.EditTextWithHelperHandler;

public class EditTextWithHelper extends EditText {

    EditTextWithHelperHandler<EditTextWithHelper> helperHandler;

    public EditTextWithHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditTextWithHelper(Context context) {
        this(context, null);
    }

    /**
     * Called from the base constructors, so the handler exists before the first draw. super.init
     * runs first, so the font and validator are already set up.
     */
    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        helperHandler = new EditTextWithHelperHandler<>(this, attrs);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Painted after the base drawing so it sits on top.
        helperHandler.onDraw(canvas);
    }

}
