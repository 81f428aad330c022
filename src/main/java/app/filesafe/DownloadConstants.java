/*
 * Gathers download-related keys, a table name and integer codes; error and event codes are offsets
 * from 0xA30000, while status codes are plain small numbers.
 */
package app.filesafe;

public class DownloadConstants {

    /**
     * Unlike most bases in this package this one is public, so other classes can build codes in
     * the same range.
     */
    public static final int BASE_ID = 0xA30000;

    public final class DownloadExtras {
        public static final String SERVICE_CONNECTION = "serviceConnection";
        public static final String NETWORK_LOAD_TASK = "networkLoadTask";
        public static final String NETWORK_LOAD_TASK_LIST = "networkLoadTaskList";
        public static final String IS_DELETE_FILE = "isDeleteFile";
        public static final String TASK = "task";
        public static final String TASKS = "tasks";
        public static final String RESULT = "result";
        public static final String FAILD_REASON = "faildReason";
    }

    public final class DownloadTableKeys {
        /**
         * Table name string; changing it changes which table name callers use.
         */
        public static final String DOWNLOAD_TABLE = "tb_download_task_v2";
    }

    /**
     * ERROR_1 and ERROR_2 have the same values as EVENT_1 and EVENT_2.
     */
    public final class DownloadErrorCodes {
        public static final int ERROR_1 = BASE_ID + 1;
        public static final int ERROR_2 = BASE_ID + 2;
    }

    public final class DownloadPlaceholderA {
    }

    /**
     * Offsets run 1 to 15 and then 17 to 21, with offset 16 unused, so EVENT_16 is 0xA30011 rather
     * than 0xA30010.
     */
    public final class DownloadEventCodes {
        public static final int EVENT_1 = BASE_ID + 1;
        public static final int EVENT_2 = BASE_ID + 2;
        public static final int EVENT_3 = BASE_ID + 3;
        public static final int EVENT_4 = BASE_ID + 4;
        public static final int EVENT_5 = BASE_ID + 5;
        public static final int EVENT_6 = BASE_ID + 6;
        public static final int EVENT_7 = BASE_ID + 7;
        public static final int EVENT_8 = BASE_ID + 8;
        public static final int EVENT_9 = BASE_ID + 9;
        public static final int EVENT_10 = BASE_ID + 10;
        public static final int EVENT_11 = BASE_ID + 11;
        public static final int EVENT_12 = BASE_ID + 12;
        public static final int EVENT_13 = BASE_ID + 13;
        public static final int EVENT_14 = BASE_ID + 14;
        public static final int EVENT_15 = BASE_ID + 15;
        public static final int EVENT_16 = BASE_ID + 17;
        public static final int EVENT_17 = BASE_ID + 18;
        public static final int EVENT_18 = BASE_ID + 19;
        public static final int EVENT_19 = BASE_ID + 20;
        public static final int EVENT_20 = BASE_ID + 21;
    }

    /**
     * Status values 11 to 15 are plain numbers without the base, so they never collide with the
     * 0xA3xxxx codes.
     */
    public final class DownloadStatusCodes {
        public static final int STATUS_1 = 11;
        public static final int STATUS_2 = 12;
        public static final int STATUS_3 = 13;
        public static final int STATUS_4 = 14;
        public static final int STATUS_5 = 15;
    }

    public final class DownloadPlaceholderG {
    }

}
