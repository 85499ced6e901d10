package unnamed;

import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * Texts with one part set apart: the part from start (inclusive) to end (exclusive).
 */
public final class SpanUtils {

    /** The part in bold. */
    public static CharSequence highlightRange(String text, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** The part in a size proportion times the rest's. */
    public static CharSequence scaleRange(String text, int start, int end, float proportion) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** A text with HTML marks (bold, links), styled. */
    public static Spannable toSpannable(String html) {
        return new SpannableString(Html.fromHtml(html));
    }
}
