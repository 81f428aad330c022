/*
 * Supplies string keys for running-process and memory queries, plus a gapless block of integer IDs
 * on the 0x940000 base. Each key's value is its constant name in lower case, so
 * GET_ALL_WHITE_LIST_APP is "get_all_white_list_app". Values are matched as exact strings,
 * spelling included.
 */
package app.filesafe;

public class RunningProcessConfig {
    public static final String APPINFO = "appinfo";
    public static final String CLEAN_PROCESSES_LIST = "clean_processes_list";
    public static final String GET_ALL_WHITE_LIST_APP = "get_all_white_list_app";
    public static final String HAS_APP_CAN_KILL = "has_app_can_kill";
    public static final String HAS_ROOT = "has_root";
    public static final String IS_APP_SHOULD_KILL = "is_app_should_kill";
    public static final String IS_APP_SHOULD_SHOW = "is_app_should_show";
    public static final String IS_FROZEN = "is_frozen";
    public static final String IS_GET_NOT_SHOW_PROCESSES = "is_get_not_show_processes";
    public static final String IS_GET_RAM_INFO = "is_get_ram_info";
    public static final String IS_IN_USER_OPER_RECORD_LIST = "is_in_user_oper_record_list";
    public static final String IS_REACH_WARNNING = "is_reach_warnning";
    public static final String IS_USER_RECORD_WHITELIST = "is_user_record_whitelist";
    public static final String IS_USER_WHITELIST_APP = "is_user_whitelist_app";
    public static final String IS_USE_ROOTKILL = "is_use_rootkill";
    public static final String MEMORY_USAGE = "memory_usage";
    public static final String PKGNAME = "pkgname";
    public static final String PROCESS_SHOULD_KILL_COUNT = "process_should_kill_count";
    public static final String PROCESS_SHOULD_KILL_SIZE = "process_should_kill_size";
    public static final String RUNNING_PROCESSES_COUNT = "running_processes_count";
    public static final String RUNNING_PROCESSES_LIST = "running_processes_list";
    /**
     * The IDs below are written as literals, so changing this base moves none of them.
     */
    private static final int BASE_ID = 0x940000;

    /**
     * IDs run without gaps from 0x940001 to 0x94001e, and suffix n is the base plus n. For
     * example, RUNNING_PROCESS_IDS_30 is 0x940000 + 0x1e, which is 30. Declarations are sorted by
     * name as text (1, 10, 11, …, 2, 20, …), not by value, and the next value past the block is
     * 0x94001f.
     */
    public final class RunningProcessIds {
        public static final int RUNNING_PROCESS_IDS_1 = 0x940001;
        public static final int RUNNING_PROCESS_IDS_10 = 0x94000a;
        public static final int RUNNING_PROCESS_IDS_11 = 0x94000b;
        public static final int RUNNING_PROCESS_IDS_12 = 0x94000c;
        public static final int RUNNING_PROCESS_IDS_13 = 0x94000d;
        public static final int RUNNING_PROCESS_IDS_14 = 0x94000e;
        public static final int RUNNING_PROCESS_IDS_15 = 0x94000f;
        public static final int RUNNING_PROCESS_IDS_16 = 0x940010;
        public static final int RUNNING_PROCESS_IDS_17 = 0x940011;
        public static final int RUNNING_PROCESS_IDS_18 = 0x940012;
        public static final int RUNNING_PROCESS_IDS_19 = 0x940013;
        public static final int RUNNING_PROCESS_IDS_2 = 0x940002;
        public static final int RUNNING_PROCESS_IDS_20 = 0x940014;
        public static final int RUNNING_PROCESS_IDS_21 = 0x940015;
        public static final int RUNNING_PROCESS_IDS_22 = 0x940016;
        public static final int RUNNING_PROCESS_IDS_23 = 0x940017;
        public static final int RUNNING_PROCESS_IDS_24 = 0x940018;
        public static final int RUNNING_PROCESS_IDS_25 = 0x940019;
        public static final int RUNNING_PROCESS_IDS_26 = 0x94001a;
        public static final int RUNNING_PROCESS_IDS_27 = 0x94001b;
        public static final int RUNNING_PROCESS_IDS_28 = 0x94001c;
        public static final int RUNNING_PROCESS_IDS_29 = 0x94001d;
        public static final int RUNNING_PROCESS_IDS_3 = 0x940003;
        public static final int RUNNING_PROCESS_IDS_30 = 0x94001e;
        public static final int RUNNING_PROCESS_IDS_4 = 0x940004;
        public static final int RUNNING_PROCESS_IDS_5 = 0x940005;
        public static final int RUNNING_PROCESS_IDS_6 = 0x940006;
        public static final int RUNNING_PROCESS_IDS_7 = 0x940007;
        public static final int RUNNING_PROCESS_IDS_8 = 0x940008;
        public static final int RUNNING_PROCESS_IDS_9 = 0x940009;

        /**
         * Creating this inner class requires an enclosing RunningProcessConfig instance, but its
         * constants are read without one.
         */
        public RunningProcessIds() {
        }
    }

}
