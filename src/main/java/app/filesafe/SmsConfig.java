/*
 * Holds SMS constants: an ID group and a code group on the 0x8b0000 base, string keys, and an
 * empty action holder. The codes 0x8b0001 to 0x8b0004 equal SMS_IDS_17, _4, _5 and _6, so the two
 * groups overlap.
 */
package app.filesafe;

public class SmsConfig {
    private static final int BASE_ID = 0x8b0000;

    /**
     * The 19 IDs cover offsets 0x01 to 0x14 except 0x07 and are declared by name, not value.
     * SMS_IDS_1 is offset 0x12 (18) and SMS_IDS_17 is offset 1.
     */
    public final class SmsIds {
        public static final int SMS_IDS_1 = 0x8b0012;
        public static final int SMS_IDS_10 = 0x8b000b;
        public static final int SMS_IDS_11 = 0x8b000c;
        public static final int SMS_IDS_12 = 0x8b000d;
        public static final int SMS_IDS_13 = 0x8b000e;
        public static final int SMS_IDS_14 = 0x8b000f;
        public static final int SMS_IDS_15 = 0x8b0010;
        public static final int SMS_IDS_16 = 0x8b0011;
        public static final int SMS_IDS_17 = 0x8b0001;
        public static final int SMS_IDS_18 = 0x8b0008;
        public static final int SMS_IDS_19 = 0x8b0005;
        public static final int SMS_IDS_2 = 0x8b0013;
        public static final int SMS_IDS_3 = 0x8b0014;
        public static final int SMS_IDS_4 = 0x8b0002;
        public static final int SMS_IDS_5 = 0x8b0003;
        public static final int SMS_IDS_6 = 0x8b0004;
        public static final int SMS_IDS_7 = 0x8b0006;
        public static final int SMS_IDS_8 = 0x8b0009;
        public static final int SMS_IDS_9 = 0x8b000a;

        public SmsIds() {
        }
    }

    public final class SmsCodes {
        public static final int SMS_CODES_1 = 0x8b0001;
        public static final int SMS_CODES_2 = 0x8b0002;
        public static final int SMS_CODES_3 = 0x8b0003;
        public static final int SMS_CODES_4 = 0x8b0004;

        public SmsCodes() {
        }
    }

    public final class SmsKeys {
        /**
         * Same "enable" string as BrowserConfig.BrowserKeys.ENABLE.
         */
        public static final String ENABLE = "enable";
        public static final String IS_SIM_CARD_CHANGE = "is_sim_card_change";
        public static final String SMS = "sms";
        public static final String SMS_PHONE_NUM = "sms_phone_num";

        public SmsKeys() {
        }
    }

    public final class SmsActions {
        public SmsActions() {
        }
    }

}
