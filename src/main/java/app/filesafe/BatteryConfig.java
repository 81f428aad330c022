/*
 * Defines battery-related string keys and two integer ID groups on the 0x960000 base. It also
 * defines an abstract handler that takes an Intent carried inside a message and passes it to a
 * subclass.
 */
package app.filesafe;

import android.content.Intent;
import android.os.Message;

import com.tencent.pluginsdk.PluginCallback;

public class BatteryConfig {
    public static final String BATTERY_LEVEL = "battery_level";
    public static final String HAS_GO_INTO_POWERMANAGER = "has_go_into_powermanager";
    public static final String IS_CHARGING_NOW = "is_charging_now";
    public static final String IS_POWER_MANAGER_INSTALL = "is_power_manager_install";
    public static final String TIME = "time";
    private static final int BASE_ID = 0x960000;

    /**
     * Values are the 0x960000 base plus offsets 1 to 6. They are written as literals, so editing
     * BASE_ID moves none of them.
     */
    public final class PowerIds {
        public static final int POWER_IDS_1 = 0x960001;
        public static final int POWER_IDS_2 = 0x960002;
        public static final int POWER_IDS_3 = 0x960003;
        public static final int POWER_IDS_4 = 0x960004;
        public static final int POWER_IDS_5 = 0x960005;
        public static final int POWER_IDS_6 = 0x960006;

        public PowerIds() {
        }
    }

    /**
     * Shares 0x960001 and 0x960002 with PowerIds, so constants from the two groups cannot stand as
     * separate cases in one switch.
     */
    public final class BatteryIds {
        public static final int BATTERY_IDS_1 = 0x960001;
        public static final int BATTERY_IDS_2 = 0x960002;

        public BatteryIds() {
        }
    }

    public static abstract class BatteryMessageHandler
            extends PluginCallback {
        public static final String MSG_INTENT = "msg_intent";

        public BatteryMessageHandler() {
        }

        public abstract void handleIntent(Intent intent);

        /**
         * Reads the Parcelable stored under the "msg_intent" key of the message's Bundle, the same
         * string as MSG_INTENT. If nothing is stored there, handleIntent receives null. Every
         * message gets false as the result.
         */
        @Override
        public boolean handleMessage(Message msg) {
            handleIntent((Intent) msg.getData().getParcelable("msg_intent"));
            return false;
        }
    }

}
