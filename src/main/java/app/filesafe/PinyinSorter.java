/*
 * Turns strings into arrays of int codes, one per character, and orders them element by element.
 * toSortKey trims first, so " a" and "a" give the same key, and null or blank strings give {0}.
 * charToCode stores each character's code in charCache, which the calls of one instance share
 * without locking.
 */
package app.filesafe;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.tencent.tccdb.PinyinMatch;

/**
 * 按拼音生成排序key并比较, 类似手机通讯录排序
 */
public final class PinyinSorter {
	private SparseIntArray charCache = new SparseIntArray();
	private PinyinMatch pinyinMatcher;

	public PinyinSorter(Context context) {
		pinyinMatcher = new PinyinMatch(context);
	}

	/**
	 * 取排序key值
	 */
	public SortKey toSortKey(String str) {
		int[] keyCodes = null;
		int strLength = 0;

		if (str != null) {
			str = str.trim();
		}

		if (!TextUtils.isEmpty(str)) {
			strLength = str.length();
		}

		char[] chars = null;

		if (strLength > 0) {
			chars = str.toCharArray();
		}

		if (strLength > 0) {
			keyCodes = new int[strLength];
			for (int i = 0; i < strLength; i++) {
				keyCodes[i] = charToCode(chars[i]);
			}
		} else {
			// 加一位为0的basePriority值,防止null和""不相等
			keyCodes = new int[] { 0 };
		}

		return new SortKey(keyCodes);
	}

	/**
	 * A cached 0 counts as a miss. 'a' gives 97<<8|1 = 24833 and 'A' gives 97<<8|2 = 24834, so
	 * each lower-case letter sorts just before its capital. Other chars below 256 keep their
	 * value, e.g. '1' = 49, and sort before letters. Chars above 255 take their code from the
	 * first character of their pinyin, and a char with no pinyin gets Integer.MAX_VALUE and sorts
	 * last.
	 */
	private int charToCode(char c) {
		int code = charCache.get(c);
		if (code == 0) {
			if (c >= 'a' && c <= 'z') {
				code = (c << 8) | 1;
			} else if (c >= 'A' && c <= 'Z') {
				code = ((c + 32) << 8) | 2; // small char
			} else if (c < 256) {
				code = c;
			} else {
				String py = pinyinMatcher.match(c);
				if (!TextUtils.isEmpty(py)) {
					code = (py.charAt(0) << 8) | 3;
				} else {
					code = Integer.MAX_VALUE;
				}
			}
			charCache.put(c, code);
		}
		return code;
	}

	/**
	 * 判断两条排序key字符串之间大小
	 */
	public static int compare(final SortKey key1, final SortKey key2) {
		int result = 0;
		int[] key1KeyCodes = key1.keyCodes;
		int[] key2KeyCodes = key2.keyCodes;

		if (key1KeyCodes == null || key2KeyCodes == null) {
			return 0;
		} else {
			int char1 = 0;
			int char2;
			int minLen = Math.min(key1KeyCodes.length, key2KeyCodes.length);
			int i = 0;
			for (; i < minLen; i++) {
				final int codePoint1 = key1KeyCodes[i];
				final int codePoint2 = key2KeyCodes[i];
				if (codePoint1 < codePoint2) {
					char1 = -1;
					break;
				}
				if (codePoint1 > codePoint2) {
					char1 = 1;
					break;
				}
			}
			if (i < minLen) {
				result = char1;
			} else {
				// 前缀相同时较长的key在前
				char2 = (key1KeyCodes.length) - (key2KeyCodes.length);
				// Example: "ab" has two codes and "a" has one. They match on the first code, so
				// char2 = 1 and the result is -1.
				if (char2 != 0) {
					result = char2 > 0 ? -1 : 1;
				}
			}
		}
		return result;
	}

	/**
	 * 判断两条排序key字符串反向大小(compare的逆向)
	 */
	public static int reverseCompare(final SortKey key1, final SortKey key2) {
		return -compare(key1, key2);
	}

	public final class SortKey {
		private int[] keyCodes;

		SortKey(int[] keya) {
			keyCodes = keya;
		}
	}
}
