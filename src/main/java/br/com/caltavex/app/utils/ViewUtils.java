/*
 * Static helpers for resources, number and text formatting, styled spans, dates, the soft keyboard
 * and view tweaks. Almost everything resource-related goes through defaultContext, so init must be
 * called before getString, getResources or any formatter that relies on resources; until then
 * getContext() returns null. init also sets the separators on the two shared DecimalFormat
 * instances, which every currency and thousand helper reuses. Span helpers build SpannableStrings
 * and apply styles found by searching or by query length; date helpers create a new
 * SimpleDateFormat on each call.
 */
package br.com.caltavex.app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.ImageView;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class ViewUtils {
	public interface CustomizeTextView {
		public void customize(TextView textView);
	}

	/**
	 * Set only by init; every resource lookup here reads it.
	 */
	static Context defaultContext;

	/**
	 * No fraction digits, so after init 1234.56 formats as "1.235"; decimalFormat keeps two
	 * places, turning 1234.5 into "1.234,50".
	 */
	static final DecimalFormat formatter = new DecimalFormat("#,###,###");
	static final DecimalFormat decimalFormat = new DecimalFormat("#,###,##0.00");

	/**
	 * The symbols are applied to the shared static formats, so they change the output for all
	 * callers; before this runs the formats use the default locale's separators.
	 */
	public static void init(Context context) {
		defaultContext = context;

		DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
		decimalFormatSymbols.setDecimalSeparator(',');
		decimalFormatSymbols.setGroupingSeparator('.');

		formatter.setDecimalFormatSymbols(decimalFormatSymbols);
		decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
	}

	public static Context getContext() {
		return defaultContext;
	}

	public static Resources getResources() {
		return getContext().getResources();
	}

	public static int getIdentifier(String name, String type) {
		return getResources().getIdentifier(name, type, getContext().getPackageName());
	}

	public static CharSequence getText(int res) {
		// A resource id of zero or less is treated as absent and yields null instead of a lookup.
		return res <= 0 ? null : getContext().getText(res);
	}

	public static String getString(int res, Object... formatArgs) {
		return res <= 0 ? null : getContext().getString(res, formatArgs);
	}

	public static String getQuantityString(int res, int size, Object... formatArgs) {
		return res <= 0 ? null : getResources().getQuantityString(res, size, formatArgs);
	}

	public static String getFormattedCurrency(int currency) {
		return getFormattedCurrency(formatter.format(currency));
	}

	public static String getFormattedCurrency(float currency) {
		return getFormattedCurrency(formatter.format(currency));
	}

	public static String getThousandFormatted(double currency) {
		return formatter.format(currency);
	}

	public static String getThousandFormatted(String currency) {
		String onlyNumbers = getOnlyNumbers(currency);
		// Non-digits are stripped before parsing, so "12a34" becomes "1.234" and a decimal point
		// is lost too: "12.5" becomes "125".
		return TextUtils.isEmpty(onlyNumbers) ? "" : formatter.format(Double.parseDouble(onlyNumbers));
	}

	public static String getOnlyNumbers(String string) {
		return TextUtils.isEmpty(string) ? "" : string.replaceAll("\\D+", "");
	}

	public static String getFormattedCurrencyWithDecimals(float currency) {
		return getFormattedCurrency(decimalFormat.format(currency));
	}

	public static String getFormattedCurrency(String currency) {
		// Prefixes the currency string resource and a single space to the already formatted
		// number.
		return String.format("%s %s", getString(R.string.currency), currency);
	}

	public static String getDiscount(float originalPrice, float currentPrice) {
		// Percentage off, rounded: original 200 and current 150 give 100 - 75 = 25, formatted as
		// "(-25%)".
		int discount = Math.round(100 - (currentPrice * 100 / originalPrice));
		return String.format("(-%d%%)", discount);
	}

	public static String getFormattedCPF(String cpf) {
		// Each insert offset counts the characters added before it: "12345678901" becomes
		// "123.456.789-01". Any length other than 11 yields "".
		return !TextUtils.isEmpty(cpf) && cpf.length() == 11 ? new StringBuilder(cpf).insert(3, '.').insert(7, '.').insert(11, '-').toString() : "";
	}

	public static String getFormattedPhone(String phone) {
		// The dash offset depends on the digit count: 10 digits "1198765432" become "(11)
		// 9876-5432", and 11 digits "11987654321" become "(11) 98765-4321". Other lengths yield
		// "".
		return !TextUtils.isEmpty(phone) && phone.length() >= 10 && phone.length() <= 11 ? new StringBuilder(phone).insert(0, '(').insert(3, ") ").insert(phone.length() == 10 ? 9 : 10, '-').toString() : "";
	}

	public static Spannable getDecoratedQueryWithCategory(String query, String categoryName) {
		String msg = getString(R.string.search_suggest_with_category, query, categoryName);
		SpannableStringBuilder spannable = new SpannableStringBuilder(msg);

		// Bold covers the first query.length() characters, so the string resource is expected to
		// begin with the query; the pink span starts one character after it and runs to the end.
		spannable.setSpan(new TypefaceSpan(getContext(), Typeface.BOLD), 0, query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink)), query.length() + 1, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannable;
	}

	public static Spannable getDecoratedSearch(String query, String topSearch) {
		// Query and suggestion are joined with nothing between them, and only the query part is
		// bolded.
		final String msg = query + topSearch;
		final SpannableStringBuilder spannable = new SpannableStringBuilder(msg);

		spannable.setSpan(new TypefaceSpan(getContext(), Typeface.BOLD), 0, query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannable;
	}

	public static String removeHttp(String url) {
		// replace removes every occurrence anywhere in the string, not just a leading one.
		return url == null ? null : url.replace("http://", "").replace("https://", "").replace("www.", "");
	}

	public static int getAttrDimen(String attr) {
		Resources resources = getResources();
		// Looks the name up among the platform's own "android" dimensions; an unknown name gives
		// id 0 and the method returns 0.
		int resourceId = resources.getIdentifier(attr, "dimen", "android");

		return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
	}

	public static void setBackground(View view, Drawable drawable) {
		// View.setBackground exists from API 16 (JELLY_BEAN); older versions use the earlier
		// setter.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(drawable);
		}
		else {
			view.setBackgroundDrawable(drawable);
		}
	}

	public static void hideKeyboard(EditText editText) {
		// Uses the EditText's own context and window token rather than defaultContext.
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public static void openKeyboard(EditText editText) {
		editText.requestFocus();

		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static int dpToPx(int dp) {
		return dpToPx((float)dp);
	}

	public static int dpToPx(float dp) {
		// Uses the system display metrics and truncates: 3 dp at density 1.5 is 4.5, returned as
		// 4.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static int pxToDp(int px) {
		return (int) (px / Resources.getSystem().getDisplayMetrics().density);
	}

	// NumberPicker has no public API for the divider, so the private field is replaced via reflection
	public static void setDividerColor(NumberPicker picker, int color) {
		Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		for (Field pf : pickerFields) {
			// Stops at the first field with this name; if none exists nothing happens, and a
			// failed set is only printed.
			if (pf.getName().equals("mSelectionDivider")) {
				pf.setAccessible(true);
				try {
					ColorDrawable colorDrawable = new ColorDrawable(color);
					pf.set(picker, colorDrawable);
				} catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	public static void customizeTextViews(View v, CustomizeTextView customizeTextView) {
		try {
			// Depth-first walk: groups are searched before the TextView test, and each call has
			// its own catch, so a failure in one TextView's customize is swallowed there while its
			// siblings are still visited.
			if (v instanceof ViewGroup){
				ViewGroup vg = (ViewGroup) v;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);

					customizeTextViews(child, customizeTextView);
				}
			} else if (v instanceof TextView ) {
				customizeTextView.customize((TextView) v) ;
			}
		} catch (Exception e) {}
	}

	public static SpannableString getCustomText(String text, Typeface typeface) {
		return getCustomText(text, text, typeface);
	}

	public static SpannableString getCustomText(String message, String highlightText, Typeface typeface) {
		return getCustomText(message, highlightText, new TypefaceSpan(getContext(), typeface));
	}

	public static SpannableString getCustomText(String message, String highlightText, Object span) {
		final SpannableString result;

		if (message == null) {
			result = null;
		}
		else {
			result = new SpannableString(message);

			// Only the first occurrence is styled; when highlightText is not found the text is
			// returned without a span.
			int start = message.indexOf(highlightText);
			if (start >= 0) {
				result.setSpan(span, start, start + highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return result;
	}

	public static void customizeFonts(Menu menu) {
		for(int i = 0; i<menu.size();i++){
			MenuItem item = menu.getItem(i);

			// Replaces each title, condensed title included, with a span over the whole title,
			// then recurses into submenus.
			SpannableString title = getCustomText(item.getTitle().toString(), Typeface.REGULAR);
			item.setTitle(title);
			item.setTitleCondensed(title);

			if(item.hasSubMenu()){
				customizeFonts(item.getSubMenu());
			}
		}
	}

	public static long parseLong(String value) {
		long result = 0;

		// Null and unparsable text both return 0, so they cannot be told apart from "0".
		if (value != null) {
			try {
				result = Long.parseLong(value);
			}
			catch (NumberFormatException e) { }
		}

		return result;
	}

	public static Date parseDate(String date) {
		Date date1 = null;

		// A null string, like unparsable input, returns null.
		if (date != null) {
			try {
				// DateFormat.parse need not consume the whole string, so trailing text after the
				// date is ignored.
				date1 = new SimpleDateFormat("yyyy-MM-dd").parse(date);
			} catch (ParseException e) {
			}
		}

		return date1;
	}

	public static boolean compareArrays(ArrayList<String> strings1, ArrayList<String> strings2) {
		// Both lists are sorted in place, so callers see their order changed; sorting makes the
		// comparison ignore order while still counting duplicates.
		Collections.sort(strings1);
		Collections.sort(strings2);
		return strings1.equals(strings2);
	}

	public static String parseDate(Date date) {
		final String result;

		if (date == null) {
			result = "";
		}
		else {
			final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
			// Day, month and year separated by slashes, in the default time zone; null gives ""
			// rather than null.
			result = simpleDateFormat.format(date);
		}

		return result;
	}

	public static String parseTime(Date date) {
		final String result;

		if (date == null) {
			result = "";
		}
		else {
			// The quoted h is a literal, so 9:05 formats as "09h05".
			final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH'h'mm");
			result = simpleDateFormat.format(date);
		}

		return result;
	}

	public static void clearImageView(ImageView imageView) {
		if (imageView != null) {
			// Both the bitmap and the drawable are cleared and the drawing cache released; a null
			// view is ignored here but not in the CropImageView overload.
			imageView.setImageBitmap(null);
			imageView.setImageDrawable(null);
			imageView.destroyDrawingCache();
		}
	}

	public static void clearImageView(CropImageView imageView) {
		imageView.setImageBitmap(null);
		imageView.destroyDrawingCache();
	}

	public static void tintDrawable(Drawable drawable, int color) {
		Drawable wrapDrawable = DrawableCompat.wrap(drawable);
		// mutate gives this drawable its own state, so the tint does not spread to other drawables
		// loaded from the same resource.
		wrapDrawable.mutate();
		DrawableCompat.setTint(wrapDrawable, color);
	}

	public static int parseInteger(String value) {
		int result = 0;

		try {
			// Integer.parseInt throws NumberFormatException for null too, so null, empty and
			// unparsable text all return 0.
			result = Integer.parseInt(value);
		}
		catch (NumberFormatException e) {
		}

		return result;
	}

	public static void addLowerTextWatcher(final br.com.caltavex.app.views.widgets.EditText editText){
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}
			@Override
			public void afterTextChanged(Editable editable) {
				String text = editable.toString();
				// Rewriting only when the text is not already lowercase stops the loop: setText
				// fires this watcher again, and the second pass finds lowercase text and does
				// nothing. The cursor is then moved to the end.
				if (!text.equals(text.toLowerCase())) {
					editText.setText(text.toLowerCase());
					editText.setSelection(text.length());
				}
			}
		});
	}

	public static String expiresText(Date expiresAt) {
		final String result;

		if (expiresAt == null) {
			result = null;
		}
		else {
			final long millisUntilFinished = expiresAt.getTime() - System.currentTimeMillis();

			// Whole minutes and leftover seconds are derived from the remaining time: 150000 ms
			// gives 2 minutes and 150 - 120 = 30 seconds.
			final int minutes = (int) (millisUntilFinished / (1000 * 60));
			int seconds = (int) (millisUntilFinished / (1000));
			seconds = seconds - (minutes * 60);

			// Seconds are shown only when less than a full minute remains; otherwise only the
			// minutes, through the plural resources.
			if (minutes == 0) {
				result = getResources().getQuantityString(R.plurals.seconds, seconds, seconds);
			}
			else {
				result = getResources().getQuantityString(R.plurals.minutes, minutes, minutes);
			}
		}

		return result;
	}
}
