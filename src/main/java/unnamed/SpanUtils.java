package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import rs.solrivan.R;

/**
 * Texts with one part set apart: the part from start (inclusive) to end (exclusive).
 */
public final class SpanUtils {

    /** The part in bold. */
    public static CharSequence highlightRange(String text, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        // start and end must lie within text with start <= end, or setSpan throws.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** The part in a size proportion times the rest's. */
    public static CharSequence scaleRange(String text, int start, int end, float proportion) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** An amount in dinars, its two decimals in bold as in the balance. */
    public static CharSequence formatAmount(Context context, double amount) {
        // The number must appear in the text, with exactly two decimals at its end.
        String number = MoneyFormatter.format(amount);
        String text = context.getString(R.string.dashboard_balance_dinars, number);
        // Take "1234.50" at the start of the text: end = 0 + 7 = 7, so characters 5 to 7, "50",
        // become bold.
        int end = text.indexOf(number) + number.length();
        return highlightRange(text, end - 2, end);
    }

    /** A text with HTML marks (bold, links), styled. */
    public static Spannable toSpannable(String html) {
        // Wrapped so callers get a Spannable they can add their own spans to.
        return new SpannableString(Html.fromHtml(html));
    }
}
