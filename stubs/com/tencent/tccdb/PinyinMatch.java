// Stand-in for the security SDK's pinyin lookup (native table): hands on to pinyin4j.
package com.tencent.tccdb;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinMatch {
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public PinyinMatch(Context context) {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /** The first reading of a Chinese character in lower-case pinyin, or null if it has none. */
    public String match(char c) {
        try {
            String[] py = PinyinHelper.toHanyuPinyinStringArray(c, format);
            return py == null || py.length == 0 ? null : py[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
