/*
 * Wraps text in a SpannableString and colors the range from begin to end, end exclusive; an
 * out-of-range or empty range returns the text uncolored.
 */
package app.filesafe;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public final class SpanHelper {
	public static SpannableString highlightText(String content, int color, int begin, int end) {
		int length = content.length();
		
		SpannableString st = new SpannableString(content);
		if (begin >= 0 && end <= length && begin < end) {
			st.setSpan(new ForegroundColorSpan(color), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		return st;
	}
}
