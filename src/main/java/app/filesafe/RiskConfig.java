package app.filesafe;

/**
 * Defines flat integer codes and string keys for risk handling. The codes form separate small runs
 * that restart at 0 or 1, so the same number appears under several names.
 */
public class RiskConfig {
    /**
     * Suffix order is not value order: _1 to _5 are 1 to 5; _6 to _13 are 0 to 6, then 8; _14 to
     * _16 are 0 to 2; _17 is 0; and _18 to _25 are 0 to 7.
     */
    public static final int RISK_CONFIG_1 = 1;
    public static final int RISK_CONFIG_10 = 4;
    public static final int RISK_CONFIG_11 = 5;
    public static final int RISK_CONFIG_12 = 6;
    public static final int RISK_CONFIG_13 = 8;
    public static final int RISK_CONFIG_14 = 0;
    public static final int RISK_CONFIG_15 = 1;
    public static final int RISK_CONFIG_16 = 2;
    public static final int RISK_CONFIG_17 = 0;
    public static final int RISK_CONFIG_18 = 0;
    public static final int RISK_CONFIG_19 = 1;
    public static final int RISK_CONFIG_2 = 2;
    public static final int RISK_CONFIG_20 = 2;
    public static final int RISK_CONFIG_21 = 3;
    public static final int RISK_CONFIG_22 = 4;
    public static final int RISK_CONFIG_23 = 5;
    public static final int RISK_CONFIG_24 = 6;
    public static final int RISK_CONFIG_25 = 7;
    public static final int RISK_CONFIG_3 = 3;
    public static final int RISK_CONFIG_4 = 4;
    public static final int RISK_CONFIG_5 = 5;
    public static final int RISK_CONFIG_6 = 0;
    public static final int RISK_CONFIG_7 = 1;
    public static final int RISK_CONFIG_8 = 2;
    public static final int RISK_CONFIG_9 = 3;
    /**
     * Equals RISK_CONFIG_25; both are 7.
     */
    public static final int ACTION_CANCEL = 7;

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String WECHAT_NAME = "微信";
    /**
     * Each of these keys holds its constant name in lower case; for example, POSITIVE_ACTION is
     * "positive_action".
     */
    public static final String FROM = "from";
    public static final String TITLE = "title";
    public static final String RISK_DESC = "risk_desc";
    public static final String CONTENT = "content";
    public static final String POSITIVE_ACTION = "positive_action";
    public static final String NEGATIVE_ACTION = "negative_action";
    public static final String RECORD = "record";

    public static final String HANDLED_ACTION = "handled_action";
    public static final String HANDLED = "handled";
    public static final String DANGER_COUNT = "danger_count";

    public RiskConfig() {
    }

}
