/*
 * Reads the current language from the default locale, from the application context, or from a
 * given Context, and maps language tags to short codes. Failures are silent: getAppLanguage
 * returns null, and getContextLanguageCode falls back to the code for "en".
 */
package app.filesafe;

import android.content.Context;

import com.tencent.wesecure.server.base.QQSecureApplication;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleUtil {

    /**
     * Double-brace initialization creates an anonymous HashMap subclass. Only "zh" and "en" are
     * keys, so those are the only tags getLanguageCode accepts.
     */
    public static final Map<String, Short> languageCodes = new HashMap<String, Short>() {

        private static final long serialVersionUID = 1L;
        {
            put("zh", (short) 2052);
            put("en", (short) 1033);

        }
    };

    public static boolean isChineseLocale() {
        boolean chinese = false;
        String language = Locale.getDefault().getLanguage();
        if (null != language && "zh".equals(language)) {
            chinese = true;
        }
        return chinese;
    }

    public static String getAppLanguage() {
        String language = null;
        try {
            language = QQSecureApplication.getContext().getResources().getConfiguration().locale.getLanguage();
        } catch (Exception e) {
        }
        return language;

    }

    public static short getContextLanguageCode(Context context) {
        short code = 0;
        try {
            String language = context.getResources().getConfiguration().locale.getLanguage();
            if (language != null) {
                code = getLanguageCode(language);
            }
        } catch (Exception e) {

        }

        // For an unmapped language, get returns null and unboxing it throws NullPointerException.
        // The catch leaves code at 0, so the result is the "en" value, 1033.
        return code <= 0 ? getLanguageCode("en") : code;
    }

    public static short getLanguageCode(String language) {
        return languageCodes.get(language);
    }
}
