/*
 * Builds or updates SpannableString values with a foreground color span over [start, end). The
 * color is silently skipped when the range is empty, reversed or outside the text.
 */
package app.filesafe;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

public class SpanUtils {

    public static SpannableString createColorSpan(String text, int color, int start, int end) {
        int strLength = text.length();
        SpannableString result = new SpannableString(text);
        if(start >= 0 && end <= strLength && start < end) {
            result.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
    
    /**
     * The clickable span is set without the range check, so start and end must already lie within
     * text.
     */
    public static SpannableString createClickableSpan(ClickableSpan clickableSpan, String text, int color, int start, int end){
        SpannableString ss = createColorSpan(text, color, start, end);
        ss.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Applies the same check as createColorSpan, but changes the given string instead of making a
     * new one.
     */
    public static void applyColorSpan(SpannableString string, int color, int start, int end) {
        int strLength = string.length();
        if(start >= 0 && end <= strLength && start < end) {
            string.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
