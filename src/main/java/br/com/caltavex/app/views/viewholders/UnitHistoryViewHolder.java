/*
 * Renders one entry of a unit history list: an icon, the date and time on two lines, a title
 * coloured by the entry, and optional HTML details. newInstance inflates item_unit_history, the
 * constructor binds the views and makes links in the details clickable, and populateWith fills
 * them for a given adapter position. getDetails turns the HTML into a Spannable whose links open
 * in WebPageActivity and whose bold runs use the app's bold font. The entry at position 0 is
 * tinted with the green status colour unless its status is Finalizer.
 */
package br.com.caltavex.app.views.viewholders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.WebPageActivity;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.models.UnitHistory;
import br.com.caltavex.app.models.UnitHistoryStatus;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.utils.TypefaceSpan;
import br.com.caltavex.app.utils.ViewUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class UnitHistoryViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.unit_history_ico)
    ImageView icoView;

    @InjectView(R.id.unit_history_date)
    TextView dateView;

    @InjectView(R.id.unit_history_title)
    TextView titleView;

    @InjectView(R.id.unit_history_details)
    TextView detailsView;

    /**
     * Activity used to open link targets and to load the colours and fonts for the detail spans.
     */
    BaseActivity activity;

    /**
     * Green colour resolved once in the constructor and reused to highlight the newest entry.
     */
    int currentStatusColor;

    public UnitHistoryViewHolder(View view, BaseActivity activity) {
        super(view);
        this.activity = activity;
        ButterKnife.inject(this, view);

        // Without LinkMovementMethod, taps on the URL spans in the details would not reach their
        // onClick.
        detailsView.setMovementMethod(LinkMovementMethod.getInstance());

        currentStatusColor = ContextCompat.getColor(getContext(), R.color.green);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * A null entry leaves the row untouched, so a reused holder keeps whatever it showed before.
     */
    public void populateWith(UnitHistory unitHistory, int position) {
        if (unitHistory == null)
            return;

        icoView.setImageResource(unitHistory.getIcon());
        dateView.setText(ViewUtils.parseDate(unitHistory.date) + "\n" + ViewUtils.parseTime(unitHistory.date));
        titleView.setText(unitHistory.title);
        titleView.setTextColor(ContextCompat.getColor(getContext(), unitHistory.getColor()));

        // Null or empty details hide the details view; otherwise the view is shown with the
        // converted text.
        final Spannable details = getDetails(unitHistory.details);
        if (details == null) {
            detailsView.setVisibility(View.GONE);
        } else {
            detailsView.setVisibility(View.VISIBLE);
            detailsView.setText(getDetails(unitHistory.details));
        }

        // Runs after the entry colour is applied, so at position 0 green replaces it on the title.
        // tintDrawable acts on the drawable the icon currently holds.
        if (position == 0 && unitHistory.status != UnitHistoryStatus.Finalizer) { // destaca o item mais recente, exceto se finalizado
            ViewUtils.tintDrawable(icoView.getDrawable(), currentStatusColor);
            titleView.setTextColor(currentStatusColor);
        }
    }

    /**
     * Returns null for null or empty input. The result of Html.fromHtml is cast to
     * SpannableStringBuilder so spans can be swapped in place.
     */
    private Spannable getDetails(String details) {
        if (TextUtils.isEmpty(details))
            return null;

        Spannable html = (SpannableStringBuilder) Html.fromHtml(details);
        // Each URLSpan is replaced by a copy with the same range and flags. The copy opens the URL
        // in WebPageActivity and draws it pink and bold, with no underline.
        for (final URLSpan span : html.getSpans(0, html.length(), URLSpan.class)) {
            final String url = span.getURL();
            URLSpan clone = new URLSpan(url) {
                @Override
                public void onClick(View widget) {
                    WebPageActivity.openWithUrl(activity, url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(activity.getResources().getColor(R.color.pink));
                    ds.setTypeface(Typeface.BOLD.getTypeface(activity));
                    ds.setUnderlineText(false);
                }
            };
            html.setSpan(clone, html.getSpanStart(span), html.getSpanEnd(span), html.getSpanFlags(span));
            html.removeSpan(span);
        }


        // Only bold StyleSpans are replaced, by a TypefaceSpan using the app's bold font; italic
        // and other styles keep their StyleSpan.
        for (StyleSpan span : html.getSpans(0, html.length(), StyleSpan.class)) {
            if (span.getStyle() == android.graphics.Typeface.BOLD) {
                TypefaceSpan font = new TypefaceSpan(activity, Typeface.BOLD);
                html.setSpan(font, html.getSpanStart(span), html.getSpanEnd(span), html.getSpanFlags(span));
                html.removeSpan(span);
            }
        }
        return html;
    }

    public static UnitHistoryViewHolder newInstance(BaseActivity activity, ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_unit_history, parent, false);
        return new UnitHistoryViewHolder(view, activity);
    }
}
