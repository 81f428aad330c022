/*
 * Holds the file-safe constants: string keys for scan and encryption messages and for secure data,
 * field names for media entries, and integer groups built on the 0x870000 base. The integer groups
 * are independent, so 0x870001 appears in the status, scan, action and ID groups alike, and a
 * receiver must know which group a value belongs to. The holders are inner classes, and their
 * static final fields are allowed there because each is a compile-time constant. Callers inline
 * these values, so changing one means recompiling every user.
 */
package app.filesafe;

public class FileSafeConfig {
    private static final int BASE_ID = 0x870000;

    /**
     * Keys are compared as exact strings, so their mixed styles must be kept exactly as written:
     * "ActivityName", "encryEndMsgKey" and "encry_process_result_msg_key".
     */
    public final class ScanKeys {
        public static final String ACTIVITY_NAME = "ActivityName";
        public static final String ENCRY_END_MSG_KEY = "encryEndMsgKey";
        public static final String ENCRY_ERROR_MSG_KEY = "encryErrorMsgKey";
        public static final String ENCRY_PROCESS_COUNT_MSG_KEY = "encryProcessCountMsgKey";
        public static final String ENCRY_PROCESS_RESULT_MSG_KEY = "encry_process_result_msg_key";
        public static final String ENCRY_PROCESS_TOTAL_MSG_KEY = "encryProcessTotalMsgKey";
        public static final String IS_HIT = "IsHit";
        public static final String KEY8847361 = "key8847361";
        public static final String KEY8847362 = "key8847362";
        public static final String PACKAGE_NAME = "PackageName";
        public static final String PRIVACY_SPACE_CAN_HIDE = "PrivacySpaceCanHide";
        public static final String CAMERA_ASSISTANT_SWITCH = "CameraAssistantSwitch";
        public static final String CAMERA_APP_ON_STACK_TOP = "CameraAppOnStackTop";
        public static final String PRIVACY_SPACE_PIC_NUM = "privacySpacePicNum";
        public static final String KEY_GET_PRIVATE_PRIVATE_NUM = "keyGetPrivatePrivateNum";
        public static final String KEY_PIC_PATH = "keyPicPath";
        public static final String SOFTWARE = "Software";

        public ScanKeys() {
        }
    }

    public final class FileSafeFolderIds {
        public FileSafeFolderIds() {
        }
    }

    /**
     * Offsets from the base are 0x01, 0x03, 0x04, 0x10, 0x12, 0x13 and 0x18. For example, 0x870018
     * − 0x870000 = 0x18, which is 24.
     */
    public final class FileSafeStatusIds {
        public static final int FILE_SAFE_STATUS_IDS_1 = 0x870001;
        public static final int FILE_SAFE_STATUS_IDS_2 = 0x870003;
        public static final int FILE_SAFE_STATUS_IDS_3 = 0x870004;
        public static final int FILE_SAFE_STATUS_IDS_4 = 0x870010;
        public static final int FILE_SAFE_STATUS_IDS_5 = 0x870012;
        public static final int FILE_SAFE_STATUS_IDS_6 = 0x870013;
        public static final int FILE_SAFE_STATUS_IDS_7 = 0x870018;

        public FileSafeStatusIds() {
        }
    }

    public final class FileSafeScanIds {
        /**
         * Suffix order does not follow the values. FILE_SAFE_SCAN_IDS_1 is offset 0x0d (13), while
         * FILE_SAFE_SCAN_IDS_2 to _6 are offsets 1, 2, 4, 5 and 6.
         */
        public static final int FILE_SAFE_SCAN_IDS_1 = 0x87000d;
        public static final int FILE_SAFE_SCAN_IDS_2 = 0x870001;
        public static final int FILE_SAFE_SCAN_IDS_3 = 0x870002;
        public static final int FILE_SAFE_SCAN_IDS_4 = 0x870004;
        public static final int FILE_SAFE_SCAN_IDS_5 = 0x870005;
        public static final int FILE_SAFE_SCAN_IDS_6 = 0x870006;
        public static final int FILE_SAFE_SCAN_IDS_7 = 0x87000b;
        public static final int FILE_SAFE_SCAN_IDS_8 = 0x870012;
        public static final int FILE_SAFE_SCAN_IDS_9 = 0x870013;

        public FileSafeScanIds() {
        }
    }

    public final class FileSafeActions {
        public static final int FILE_SAFE_ACTIONS_1 = 0x870001;

        public FileSafeActions() {
        }
    }

    public final class FileSafeIds {
        public static final int FILE_SAFE_IDS_1 = 0x870001;
        public static final int FILE_SAFE_IDS_2 = 0x870002;
        /**
         * This private copy equals the outer 0x870000 and hides the outer field inside
         * FileSafeIds.
         */
        private static final int BASE_ID = 0x870000;

        public FileSafeIds() {
        }
    }

    /**
     * Each value is its constant name in lower case; for example, SECURE_SMS_LOG is
     * "secure_sms_log".
     */
    public final class SecureDataKeys {
        public static final String FILESAFE_EXPLORER_SCAN_FILE = "filesafe_explorer_scan_file";
        public static final String FILESAFE_EXPLORER_SCAN_FOLDER = "filesafe_explorer_scan_folder";
        public static final String FILESAFE_GALLERY_SCAN_FILE = "filesafe_gallery_scan_file";
        public static final String FILESAFE_GALLERY_SCAN_FOLDER = "filesafe_gallery_scan_folder";
        public static final String SECURE_CALL_LOG = "secure_call_log";
        public static final String SECURE_CONTACT = "secure_contact";
        public static final String SECURE_MMS_PARTS = "secure_mms_parts";
        public static final String SECURE_MMS_PDU = "secure_mms_pdu";
        public static final String SECURE_SMS_LOG = "secure_sms_log";
        public static final String FILE_SAFE_FILE_INFO = "file_safe_file_info";

        public SecureDataKeys() {
        }
    }

    /**
     * Each value here is its constant name in lower case. COUNT and the per-type counts from
     * IMAGECOUNT to OTHERCOUNT sit beside per-entry names such as FULLPATH and SIZE.
     */
    public final class MediaFileFields {
        public static final String ID = "id";
        public static final String FULLPATH = "fullpath";
        public static final String TYPE = "type";
        public static final String MODIFYTIME = "modifytime";
        public static final String BUCKET_ID = "bucket_id";
        public static final String SIZE = "size";
        public static final String THUMBNAME = "thumbname";
        public static final String COUNT = "count";
        public static final String TAKENTIME = "takentime";
        public static final String IMAGECOUNT = "imagecount";
        public static final String VIDEOCOUNT = "videocount";
        public static final String AUDIOCOUNT = "audiocount";
        public static final String DOCUMENTCOUNT = "documentcount";
        public static final String EPUBCOUNT = "epubcount";
        public static final String ARCHIVECOUNT = "archivecount";
        public static final String OTHERCOUNT = "othercount";

        public MediaFileFields() {
        }

        /**
         * Callers must write MediaFileFields.MediaFileInfoFields to reach these. ID shares "id"
         * with the outer ID, while the other values are camelCase, such as "mFileDstPath", and
         * must be matched exactly.
         */
        public final class MediaFileInfoFields {
            public static final String ID = "id";
            public static final String MFILEDSTPATH = "mFileDstPath";
            public static final String MFILESRCPATH = "mFileSrcPath";
            public static final String MFILESTATE = "mFileState";
            public static final String MFILESUFFIX = "mFileSuffix";
            public static final String MFILETYPE = "mFileType";
            public static final String MRESERVED1 = "mReserved1";
            public static final String MRESERVED2 = "mReserved2";
            public static final String MRESERVED3 = "mReserved3";

            public MediaFileInfoFields() {
            }
        }
    }

}
