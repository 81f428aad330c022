/*
 * Picks a network error code for each of two slots by device locale: a Chinese locale gets 40003
 * and 40004, any other locale gets 40101 and 40102.
 */
package app.filesafe;

/**
 * 用于根据Locale来选择返回异常码的类
 */
public final class ErrorCodeSelector {
    public final static int ERROR_NETWORK_PRIMARY = 40101;
    public final static int ERROR_NETWORK_SECONDARY = 40102;
    public final static int ERROR_NETWORK_PRIMARY_ALT = 40003;
    public final static int ERROR_NETWORK_SECONDARY_ALT = 40004;
    
    public static int getPrimaryErrorCode() {
        if (LocaleUtil.isChineseLocale()) {
            return ERROR_NETWORK_PRIMARY_ALT;
        } else {
            return ERROR_NETWORK_PRIMARY;
        }
    }

    public static int getSecondaryErrorCode() {
        if (LocaleUtil.isChineseLocale()) {
            return ERROR_NETWORK_SECONDARY_ALT;
        } else {
            return ERROR_NETWORK_SECONDARY;
        }
    }
}
