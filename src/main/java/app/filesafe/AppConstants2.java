/*
 * Gathers the app's shared constants as public static final fields, read through the class name
 * (for example AppConstants2.DATA_KEY or AppConstants2.StatusCode.STATUS_2) without creating any
 * object. The strings are bare file and directory names, short dotted key texts, and
 * slash-prefixed operation paths; the ints are codes sorted into nested classes, plus int arrays
 * filled from R.layout and R.id fields. Entries at the same index of paired arrays carry matching
 * names: PADDING_IDS[3] is padding_h20 and PADDING_VALUES[3] is 20. Most fields are compile-time
 * constants, so javac copies their values into each class that reads them, and a change here
 * reaches that class only once it is recompiled. NATIVE_LIB_DIR and the arrays are built instead
 * when AppConstants2 is initialized. Many codes share values across groups (2 is
 * StatusCode.STATUS_2, ResultCode.RESULT_2 and StateCodes.STATE_DONE), and nothing in the int type
 * stops one group's code being used as another's.
 */
package app.filesafe;

import com.tencent.wesecure.R;

import java.io.File;

/**
 * Application-wide string/int constants.
 */
public final class AppConstants2
{
    /**
     * Upper case with an underscore, unlike the lower-case dotted keys further down; string
     * matching is exact and case-sensitive, so "meri_host" would not match it.
     */
    public static final String MERI_HOST_KEY = "MERI_HOST";
    /**
     * A bare directory name with no separator, so it is one path segment and must be joined to a
     * parent directory before it names a real location.
     */
    public static final String DOWNLOAD_DIR_NAME = "meri_download";
    public static final String CACHE_DIR_NAME = "cache";
    /**
     * Carries a file extension, while CACHE_DIR_NAME and CACHE_FILES_DIR do not; all three are
     * single segments with no separator.
     */
    public static final String CACHE_INFO_FILE = "cache_info.dat";
    public static final String CACHE_FILES_DIR = "cache_files";

    /**
     * Used in PackageNames.FORE_PROCESS_NAME, which joins APP_PACKAGE_NAME, this colon and "fore"
     * into the package name followed by ":fore"; every operand there is a constant, so that value
     * is fixed at compile time.
     */
    public static final String COLON = ":";
    /**
     * Includes the leading dot, so plain concatenation is enough: "base" + APK_EXTENSION gives
     * "base.apk" with no DOT in between.
     */
    public static final String APK_EXTENSION = ".apk";
    /**
     * A file name only; it has no directory part and must be resolved against a directory.
     */
    public static final String ICON_FILE_NAME = "i.png";
    /**
     * File.separator is not a compile-time constant, so this value is computed when AppConstants2
     * is initialized rather than copied into callers; with the "/" separator that Android uses it
     * reads "lib/armeabi".
     */
    public static final String NATIVE_LIB_DIR = "lib" + File.separator + "armeabi";
    public static final String UILIB_PACKAGE = "com.tencent.wesecure.uilib";
    /**
     * A String, not a char, like COLON, so it concatenates directly with other strings.
     */
    public static final String DOT = ".";
    
    /**
     * Plugin start file path
     */
    public static final String START_PLUGIN_PATH = "plugin/startplugin";
    
    /**
     * Plugin ID.
     */
    public static final String PLUGIN_ID_KEY = "p.id";
    
    /**
     * Differs from PLUGIN_UPDATE_LIST_KEY only in its middle letter ("p.i.l" against "p.p.l"), so
     * using the wrong constant selects the other key with no error.
     */
    public static final String PLUGIN_INSTALL_LIST_KEY = "p.i.l";
    
    public static final String PLUGIN_UPDATE_LIST_KEY = "p.p.l";
    
    /**
     * The key texts in this class are all distinct from one another, so keys used side by side
     * cannot collide; a new key has to keep that true.
     */
    public static final String PLUGIN_MAIN_KEY = "p.main";
    /**
     * Request result.
     */
    public static final String REQUEST_RESULT_KEY = "rq.ret";

    /**
     * Plugin version code.
     */
    public static final String PLUGIN_VERSION_KEY = "p.ver";

    /**
     * Has the same value as ErrorCode.ERROR_NEG_1, so a comparison against one also matches the
     * other.
     */
    public static final int NO_VALUE = -1;

    /**
     * Resource type.
     */
    public static final String PLUGIN_RESOURCE_TYPE_KEY = "p.r.tp";

    /**
     * Only the exact text "tg.dir" matters; the constant can be renamed freely, but changing its
     * value stops it matching wherever the old text is still used.
     */
    public static final String TEMP_DIR_KEY = "tg.dir";

    /**
     * Plugin's current state.
     */
    public static final String PLUGIN_STATE = "plugin.state";

    /**
     * Plugin state list.
     */
    public static final String PLUGIN_STATE_LIST = "plugin.state.list";

    /**
     * Plugin local info list.
     */
    public static final String PLUGIN_LOCAL_INFO_LIST = "plugin.local.info.list";

    /**
     * Plugin new info list.
     */
    public static final String PLUGIN_NEW_INFO_LIST = "plugin.new.info.list";

    /**
     * Plugin information database table.
     */
    public static final String PLUGIN_INFO_TABLE = "plugin.info.database.table";

    /**
     * Asynchronous request id.
     */
    public static final String PLUGIN_ASYNC_REQUEST_ID = "plugin.asynchronous.request.id";
    
    /**
     * Key r.a of route data.
     */
    public final static String ROUTE_KEY_A = "r.a";
    
    /**
     * Key r.b of route data.
     */
    public final static String ROUTE_KEY_B = "r.b";
    
    /**
     * Key r.b.a of route data.
     */
    public final static String ROUTE_KEY_B_A = "r.b.a";
    
    /**
     * Key r.c of route data.
     */
    public final static String ROUTE_KEY_C = "r.c";
    
    /**
     * Key r.d of route data.
     */
    public final static String ROUTE_KEY_D = "r.d";
    
    /**
     * Key r.e of route data.
     */
    public final static String ROUTE_KEY_E = "r.e";
    
    /**
     * Key r.e.a of route data.
     */
    public final static String ROUTE_KEY_E_A = "r.e.a";

    /**
     * Key r.f of route data.
     */
    public final static String ROUTE_KEY_F = "r.f";
    
    /**
     * Key r.g of route data.
     */
    public final static String ROUTE_KEY_G = "r.g";
    
    /**
     * Key r.h of route data.
     */
    public final static String ROUTE_KEY_H = "r.h";
    
    /**
     * Plugin path key.
     */
    public static final String PLUGIN_PATH_KEY = "p.path";
    
    public static final String PLUGIN_RELATED_IDS_KEY = "p.related.ids";
    
    /**
     * Uses a dotted lower-case form but with a word, not the abbreviated letters most keys here
     * use.
     */
    public static final String UNINSTALL_PACKAGE_KEY = "uninstall.pkg";
    
    /**
     * Install file key.
     */
    public static final String INSTALL_FILE_KEY = "install.file";
    
    public static final String PLUGIN_UPLOAD_STATE_KEY = "p.ul.st";
    
    public static final String SO_VERSION_KEY = "so.v";
    
    public static final String JS_START_KEY = "js.start";

    public static final String NATIVE_STATE_LOAD_KEY = "n.st.load";

    /**
     * PLUGIN_REQUEST_ID_KEY below and PLUGIN_ASYNC_REQUEST_ID above are different strings, so an
     * id stored under one is not found under the other.
     */
    public final static String PLUGIN_REQUEST_KEY = "plugin.request";

    public final static String PLUGIN_SOURCE_ID_KEY = "plugin.source.id";
    
    public final static String PLUGIN_REQUEST_ID_KEY = "plugin.request.id";
    
    /**
     * Data key.
     */
    public static final String DATA_KEY = "data";
    
    /**
     * Dotted abbreviation like the other short keys; only its exact text matters.
     */
    public static final String NETWORK_INTERVAL_KEY = "nw.int";
    
    /**
     * Plugin info flag.
     */
    public static final String PLUGIN_INFO_FLAG_KEY = "plugin.info.flag";
    
    /**
     * plugin callback id key.
     */
    public static final String CALLBACK_ID_KEY = "callback.id";
    
    /**
     * plugin callback action key.
     */
    public static final String CALLBACK_ACTION_KEY = "callback.action";
    
    /**
     * plugin callback type key.
     */
    public static final String CALLBACK_TYPE_KEY = "callback.type";
    
    /**
     * plugin callback shell key.
     */
    public static final String CALLBACK_SHELL_KEY = "callback.shell";
    
    /**
     * callback msg key.
     */
    public static final String CALLBACK_MSG_KEY = "callback.msg";
    
    /**
     * plugin source request process key.
     */
    public static final String SOURCE_REQUEST_PROCESS_KEY = "source.request.process";
    
    /**
     * Plugin info key.
     */
    public static final String PLUGIN_INFO_KEY = "plugin.info";
    
    public static final String START_SHORTCUT_KEY = "start.sht";
    
    /**
     * Current View key.
     */
    public static final String CURRENT_VIEW_KEY = "current.view";
    
    public static final String CRASH_REBOOT_KEY = "crash.rbt";
    
    /**
     * Shares the "rt." prefix with RETURN_STATE_KEY but not with REQUEST_RESULT_KEY, whose value
     * is "rq.ret".
     */
    public static final String RETURN_TYPE_CODE_KEY = "rt.t.c";
    
    public static final String RETURN_STATE_KEY = "rt.st";
    
    /**
     * Key r.z of route data.
     */
    public final static String ROUTE_KEY_Z = "r.z";
    
    /**
     * Key r.aa of route data.
     */
    public final static String ROUTE_KEY_AA = "r.aa";
    
    /**
     * Key r.ab of route data.
     */
    public final static String ROUTE_KEY_AB = "r.ab";
    
    /**
     * Key r.ac of route data.
     */
    public final static String ROUTE_KEY_AC = "r.ac";
    
    /**
     * Key r.ad of route data.
     */
    public final static String ROUTE_KEY_AD = "r.ad";
    
    /**
     * Key r.ae of route data.
     */
    public final static String ROUTE_KEY_AE = "r.ae";
    
    /**
     * Key r.af of route data.
     */
    public final static String ROUTE_KEY_AF = "r.af";
    
    /**
     * Key r.ag of route data.
     */
    public final static String ROUTE_KEY_AG = "r.ag";
    
    /**
     * Key r.ah of route data.
     */
    public final static String ROUTE_KEY_AH = "r.ah";
    
    /**
     * Key r.ai of route data.
     */
    public final static String ROUTE_KEY_AI = "r.ai";
    
    /**
     * Key r.aj of route data.
     */
    public final static String ROUTE_KEY_AJ = "r.aj";
    /**
     * Key r.ak of route data.
     */
    public final static String ROUTE_KEY_AK = "r.ak";
    /**
     * Key r.al of route data.
     */
    public final static String ROUTE_KEY_AL = "r.al";
    
	/**
	 * Every route key's value is "r." plus the constant's suffix in lower case, with an underscore
	 * becoming a dot: ROUTE_KEY_I is "r.i", ROUTE_KEY_AA is "r.aa", ROUTE_KEY_B_A is "r.b.a". New
	 * route keys follow the same rule.
	 */
	public static final String ROUTE_KEY_I = "r.i";

	public static final String ROUTE_KEY_J = "r.j";

	public static final String ROUTE_KEY_K = "r.k";

	public static final String ROUTE_KEY_L = "r.l";

	public static final String ROUTE_KEY_N = "r.n";

	public static final String ROUTE_KEY_O = "r.o";

	public static final String ROUTE_KEY_P = "r.p";

	public static final String ROUTE_KEY_R = "r.r";

	public static final String ROUTE_KEY_S = "r.s";

	public static final String ROUTE_KEY_T = "r.t";

	public static final String ROUTE_KEY_U = "r.u";

	public static final String ROUTE_KEY_V = "r.v";

	public static final String ROUTE_KEY_W = "r.w";

	public static final String ROUTE_KEY_X = "r.x";

	public static final String ROUTE_KEY_Y = "r.y";

    /**
     * Underscore-separated lower case rather than the dotted style of the other keys, so it cannot
     * clash with any of them.
     */
    public static final String ROOT_GRANTED_KEY = "meri_got_root";

    /**
     * Layout resources for remoteviews.
     */
    public static final int[] HW_HORIZONTAL_LAYOUTS = { 
        R.layout.remoteview_linearlayout_hw1_h,
        R.layout.remoteview_linearlayout_hw2_h, 
        R.layout.remoteview_linearlayout_hw3_h,
        R.layout.remoteview_linearlayout_hw4_h, 
        R.layout.remoteview_linearlayout_hw5_h
    };

    /**
     * Id resources for remoteviews.
     */
    public static final int[] HW_HORIZONTAL_IDS = { 
        R.id.linearlayout_hw1_h_id, 
        R.id.linearlayout_hw2_h_id,
        R.id.linearlayout_hw3_h_id, 
        R.id.linearlayout_hw4_h_id, 
        R.id.linearlayout_hw5_h_id
    };

    /**
     * Layout resources for remoteviews.
     */
    public static final int[] HW_VERTICAL_LAYOUTS = { 
        R.layout.remoteview_linearlayout_hw1_v,
        R.layout.remoteview_linearlayout_hw2_v, 
        R.layout.remoteview_linearlayout_hw3_v,
        R.layout.remoteview_linearlayout_hw4_v, 
        R.layout.remoteview_linearlayout_hw5_v
    };

    /**
     * Id resources for remoteviews.
     */
    public static final int[] HW_VERTICAL_IDS = { 
        R.id.linearlayout_hw1_v_id, 
        R.id.linearlayout_hw2_v_id,
        R.id.linearlayout_hw3_v_id, 
        R.id.linearlayout_hw4_v_id, 
        R.id.linearlayout_hw5_v_id
    };

    /**
     * Layout resources for remoteviews.
     */
    public static final int[] VW_HORIZONTAL_LAYOUTS = { 
	    R.layout.remoteview_linearlayout_vw1_h,
	    R.layout.remoteview_linearlayout_vw2_h, 
	    R.layout.remoteview_linearlayout_vw3_h,
    };

    /**
     * Id resources for remoteviews.
     */
    public static final int[] VW_HORIZONTAL_IDS = { 
	    R.id.linearlayout_vw1_h_id, 
	    R.id.linearlayout_vw2_h_id,
	    R.id.linearlayout_vw3_h_id, 
    };

    /**
     * Layout resources for remoteviews.
     */
    public static final int[] VW_VERTICAL_LAYOUTS = { 
        R.layout.remoteview_linearlayout_vw1_v,
        R.layout.remoteview_linearlayout_vw2_v, 
        R.layout.remoteview_linearlayout_vw3_v,
    };

    /**
     * Id resources for remoteviews.
     */
    public static final int[] VW_VERTICAL_IDS = { 
        R.id.linearlayout_vw1_v_id, 
        R.id.linearlayout_vw2_v_id,
        R.id.linearlayout_vw3_v_id, 
    };

    /**
     * Layout resources for remoteviews.
     */
    public static final int[] PARAMS_LAYOUTS = { 
        R.layout.remoteview_params_lww_fff,
        R.layout.remoteview_squares_h,
        R.layout.remoteview_relative_imageview,
        R.layout.remoteview_squares_hf
    };

    /**
     * Id resources for remoteviews.
     */
    public static final int[] PARAMS_IDS = { 
        R.id.params_lww_fff_id
    };

    /**
     * Id resources for remoteviews.
     */
    public static final int[] SQUARES_IDS={
        R.id.squares_left,
        R.id.squares_mid_up,
        R.id.squares_mid_mid_h,
        R.id.squares_mid_down,
        R.id.squares_right,        
        R.id.squares_left_f,
        R.id.squares_mid_up_f,
        R.id.squares_mid_mid_h_f,
        R.id.squares_mid_down_f,
        R.id.squares_right_f
    };
    
    /**
     * Id resources for remoteviews.
     */
    public static final int[] RELATIVE_IDS={
        R.id.relative_back_linearlayout,
        R.id.relative_middle_image,
        R.id.relative_fore_linearlayout
    };

    /**
     * Layout resources for remoteviews.
     */
    public static final int[] LINEAR_PARAMS_LAYOUTS = { 
        R.layout.remoteview_linearlayout_params_ffh,
        R.layout.remoteview_linearlayout_params_fwh, 
        R.layout.remoteview_linearlayout_params_wfh,
        R.layout.remoteview_linearlayout_params_wwh,
        R.layout.remoteview_linearlayout_params_ffv,
        R.layout.remoteview_linearlayout_params_fwv, 
        R.layout.remoteview_linearlayout_params_wfv,
        R.layout.remoteview_linearlayout_params_wwv
    };

    /**
     * Id resources for remoteviews.
     */
    public static final int[] LINEAR_PARAMS_IDS = { 
        R.id.linearlayout_ffh_id, 
        R.id.linearlayout_fwh_id,
        R.id.linearlayout_wfh_id, 
        R.id.linearlayout_wwh_id, 
        R.id.linearlayout_ffv_id,
        R.id.linearlayout_fwv_id, 
        R.id.linearlayout_wfv_id, 
        R.id.linearlayout_wwv_id
    };

    /**
     * Layout resources for remoteviews.
     */
    public static final int[] FRAME_PARAMS_LAYOUTS = { 
        R.layout.remoteview_framelayout_params_ff,
        R.layout.remoteview_framelayout_params_fw, 
        R.layout.remoteview_framelayout_params_wf,
        R.layout.remoteview_framelayout_params_ww
    };

    /**
     * Id resources for remoteviews.
     */
    public static final int[] FRAME_PARAMS_IDS = { 
        R.id.framelayout_ff_id, 
        R.id.framelayout_fw_id,
        R.id.framelayout_wf_id, 
        R.id.framelayout_ww_id
    };

    /**
     * Layout resources for remoteviews.
     */
    public static final int[] PADDING_LAYOUTS = { 
        R.layout.remoteview_padding_h,
        R.layout.remoteview_padding_v
    };
    
    /**
     * Id resources for remoteviews.
     */
    public static final int[] PADDING_IDS = { 
        R.id.padding_h160, 
        R.id.padding_h80, 
        R.id.padding_h40, 
        R.id.padding_h20,
        R.id.padding_h10, 
        R.id.padding_h5, 
        R.id.padding_h4, 
        R.id.padding_h2,
        R.id.padding_h1
    };

    /**
     * Padding value for remoteviews.
     */
    public static final int[] PADDING_VALUES = { 
        160, 
        80, 
        40, 
        20,
        10, 
         5, 
         4, 
         2,
         1
    };

    /**
     * Id resources for remoteviews.
     */
    public static final int[] VERTICAL_PADDING_IDS = { 
        R.id.padding_v40,
        R.id.padding_v20, 
        R.id.padding_v10, 
        R.id.padding_v5,
        R.id.padding_v4, 
        R.id.padding_v2, 
        R.id.padding_v1
    };

    /**
     * Padding value for remoteviews.
     */
    public static final int[] VERTICAL_PADDING_VALUES = { 
        40,
        20, 
        10, 
         5,
         4, 
         2, 
         1
    };

    /**
     * Resources id for image view.
     */
    public static final int[] IMAGE_VIEW_IDS = { 
        R.id.imageview_matrix_id, 
        R.id.imageview_fitXY_id,
        R.id.imageview_fitStart_id, 
        R.id.imageview_fitCenter_id, 
        R.id.imageview_fitEnd_id,
        R.id.imageview_center_id, 
        R.id.imageview_centerCrop_id, 
        R.id.imageview_centerInside_id
    };

    /**
     * Progress bar ids.
     */
    public static final int[] PROGRESS_BAR_IDS = { 
        R.id.nt_progressbar 
    };

    /**
     * Progress bar coat ids.
     */
    public static final int[] PROGRESS_BAR_COAT_IDS = { 
        R.id.nt_progressbar_coat 
    };

    /**
     * Package names.
     */
    public final class PackageNames
    {
        /**
         * Application package name.
         */
        public final static String APP_PACKAGE_NAME = "com.tencent.wesecure";

        /**
         * Foreground process name.
         */
        public final static String FORE_PROCESS_NAME = APP_PACKAGE_NAME + COLON + "fore";
    }

    /**
     * Component class names.
     */
    public final class ComponentClassNames
    {
        /**
         * Standard activity class name.
         */
        public final static String STANDARD_ACTIVITY_CLASS = "com.tencent.wesecure.server.base.StandardActivity";

        /**
         * Quick load activity class name.
         */
        public final static String QUICK_LOAD_ACTIVITY_CLASS = "com.tencent.wesecure.server.base.QuickLoadActivity";
        
        /**
         * Desktop activity class name.
         */
        public final static String DESKTOP_ACTIVITY_CLASS = "com.tencent.wesecure.server.base.DeskTopActivity";
        
        /**
         * Back engine class name.
         */
        public final static String BACK_ENGINE_CLASS = "com.tencent.wesecure.server.back.BackEngine";
    }

    /**
     * Status code.
     */
    public final class StatusCode
    {
        /**
         * The names carry the decimal value, so changing a value means renaming the constant too,
         * or name and value will disagree.
         */
        public final static int STATUS_0 = 0;
        public final static int STATUS_2 = 2;
        public final static int STATUS_3 = 3;
        public final static int STATUS_4 = 4;
        public final static int STATUS_5 = 5;
        public final static int STATUS_6 = 6;
        public final static int STATUS_7 = 7;
        public final static int STATUS_8 = 8;
        public final static int STATUS_9 = 9;
        public final static int STATUS_10 = 10;
        public final static int STATUS_11 = 11;
        public final static int STATUS_12 = 12;
        public final static int STATUS_13 = 13;
        public final static int STATUS_15 = 15;
        public final static int STATUS_16 = 16;
        public final static int STATUS_17 = 17;
        public final static int STATUS_18 = 18;
        public final static int STATUS_20 = 20;
        public final static int STATUS_21 = 21;
        public final static int STATUS_22 = 22;
        public final static int STATUS_23 = 23;
        public final static int STATUS_24 = 24;
        public final static int STATUS_25 = 25;
        /**
         * 0x1000 is 4096 in decimal, as the name spells out; this block starts far above the small
         * codes 0 to 25, so the two ranges do not overlap.
         */
        public final static int STATUS_4096 = 0x1000;
        /**
         * 0x1001 = 4096 + 1 = 4097.
         */
        public final static int STATUS_4097 = 0x1001;
        public final static int STATUS_4098 = 0x1002;
        /**
         * 0x1005 = 4096 + 5 = 4101.
         */
        public final static int STATUS_4101 = 0x1005;
        public final static int STATUS_4102 = 0x1006;
        /**
         * 0x1007 = 4096 + 7 = 4103, the highest status value in this class.
         */
        public final static int STATUS_4103 = 0x1007;
    }

    /**
     * Error code.
     */
    public final class ErrorCode
    {
    	/**
    	 * Zero means no error and every other code here is negative, so a sign test alone
    	 * separates success from failure.
    	 */
    	public final static int ERROR_NONE = 0;
        public final static int ERROR_NEG_1 = -1;
        public final static int ERROR_NEG_2 = -2;
        public final static int ERROR_NEG_3 = -3;
        public final static int ERROR_NEG_4 = -4;
        public final static int ERROR_NEG_5 = -5;
        public final static int ERROR_NEG_6 = -6;
        public final static int ERROR_NEG_7 = -7;
        public final static int ERROR_NEG_8 = -8;
        public final static int ERROR_NEG_9 = -9;
        public final static int ERROR_NEG_10 = -10;
        public final static int ERROR_NEG_11 = -11;
        public final static int ERROR_NEG_12 = -12;
        public final static int ERROR_NEG_13 = -13;
        public final static int ERROR_NEG_14 = -14;
        public final static int ERROR_NEG_15 = -15;
        public final static int ERROR_NEG_16 = -16;
        public final static int ERROR_NEG_17 = -17;
        public final static int ERROR_NEG_18 = -18;
        public final static int ERROR_NEG_19 = -19;
        public final static int ERROR_NEG_20 = -20;
        public final static int ERROR_NEG_21 = -21;
        /**
         * -998 and -999 sit far below the run -1 to -21, so that run can grow downward without
         * reaching them.
         */
        public final static int ERROR_NEG_998 = -998;
        public final static int ERROR_NEG_999 = -999;
    }
    
    /**
     * Result code.
     */
    public final class ResultCode
    {
        /**
         * 0 is also the default value of an int field, so a result field never assigned reads as
         * UNKNOWN.
         */
        public final static int UNKNOWN = 0;
        public final static int RESULT_1 = 1;
        public final static int RESULT_2 = 2;
        public final static int RESULT_3 = 3;
        public final static int RESULT_4 = 4;
        public final static int RESULT_6 = 6;
        /**
         * Stands well apart from the run 1 to 6, so it cannot be mistaken for a neighbor of those
         * values.
         */
        public final static int RESULT_100 = 100;
    }

    /**
     * Result flag.
     */
    public final class ResultFlags
    {
        /**
         * ResultFlags and SwitchCodes both hold exactly 0 and 1, so their values are
         * interchangeable as plain ints.
         */
        public final static int RESULT_FLAG_0 = 0;
        public final static int RESULT_FLAG_1 = 1;
    }

    /**
     * Switch codes.
     */
    public final class SwitchCodes
    {
        public final static int SWITCH_0 = 0;
        public final static int SWITCH_1 = 1;
    }

    /**
     * Phase codes.
     */
    public final class PhaseCodes
    {
        /**
         * Phases run 0 to 3 in steps of one.
         */
        public final static int PHASE_0 = 0;
        public final static int PHASE_1 = 1;
        public final static int PHASE_2 = 2;
        public final static int PHASE_3 = 3;
    }
    
    /**
     * Source codes.
     */
    public final class SourceCodes
    {
        /**
         * Sources run 0 to 4 in steps of one.
         */
        public final static int SOURCE_0 = 0;
        public final static int SOURCE_1 = 1;
        public final static int SOURCE_2 = 2;
        public final static int SOURCE_3 = 3;
        public final static int SOURCE_4 = 4;
    }
    
    /**
     * Kind codes.
     */
    public final class KindCodes
    {
        /**
         * KindCodes, ModeCodes, TypeCodes and GroupCodes each hold only 0 and 1; a method taking a
         * plain int cannot tell which group a value came from.
         */
        public final static int KIND_0 = 0;
        public final static int KIND_1 = 1;
    }
    
    /**
     * Mode codes.
     */
    public final class ModeCodes
    {
        public final static int MODE_0 = 0;
        public final static int MODE_1 = 1;
    }
    
    /**
     * Type codes.
     */
    public final class TypeCodes
    {
        public final static int TYPE_0 = 0;
        public final static int TYPE_1 = 1;
    }
    
    /**
     * Group codes.
     */
    public final class GroupCodes
    {
        public final static int GROUP_0 = 0;
        public final static int GROUP_1 = 1;
    }
    
    /**
     * Priority codes.
     */
    public final class PriorityCodes
    {
        /**
         * The only priority value, 1; this group and OrderCodes start at 1, not 0.
         */
        public final static int PRIORITY_1 = 1;
    }
    
    /**
     * Order codes.
     */
    public final class OrderCodes
    {
        public final static int ORDER_1 = 1;
        public final static int ORDER_2 = 2;
        public final static int ORDER_3 = 3;
    }
    
    /**
     * Flag codes.
     */
    public final class FlagCodes
    {
        /**
         * 1 and 2 share no bits, so 1 | 2 = 3 and each can still be tested with &.
         */
        public final static int FLAG_1 = 1;
        public final static int FLAG_2 = 2;
    }
    
    /**
     * Option codes.
     */
    public final class OptionCodes
    {
        /**
         * Unlike FlagCodes these are not single bits: 3 equals 1 | 2, so they must be compared
         * with == rather than by masking.
         */
        public final static int OPTION_1 = 1;
        public final static int OPTION_2 = 2;
        public final static int OPTION_3 = 3;
        public final static int OPTION_4 = 4;
        public final static int OPTION_5 = 5;
        public final static int OPTION_6 = 6;
    }
    
    /**
     * Database operation paths.
     */
    public final class DbOperationPaths
    {
        /**
         * Each path starts with "/" and is plain text, matched exactly and case-sensitively; QUERY
         * is the only field here without the _PATH suffix but follows the same pattern.
         */
        public static final String QUERY              = "/query";
        public static final String RAW_QUERY_PATH     = "/rawquery";
        public static final String INSERT_PATH        = "/insert";
        public static final String REPLACE_PATH       = "/replace";
        public static final String UPDATE_PATH        = "/update";
        public static final String DELETE_PATH        = "/delete";
        /**
         * Keeps the capitals in "/execSQL", while the other paths are all lower case.
         */
        public static final String EXEC_SQL_PATH      = "/execSQL";
        public static final String INIT_PATH          = "/init";
        public static final String CLOSE_PATH         = "/close";
        /**
         * "/close" is a prefix of "/closecursor", so matching with startsWith instead of equals
         * would take one for the other.
         */
        public static final String CLOSE_CURSOR_PATH  = "/closecursor";
    }
    
    /**
     * Level codes.
     */
    public class LevelCodes
    {
        /**
         * LEVEL_MID and LEVEL_HIGH are derived from LEVEL_LOW, so 2 gives 4 and 6; setting
         * LEVEL_LOW to 3 would give 6 and 9, keeping the 1:2:3 ratio.
         */
        public final static int LEVEL_LOW  = 2;
        public final static int LEVEL_MID  = LEVEL_LOW * 2;
        public final static int LEVEL_HIGH = LEVEL_LOW * 3;
    }
    
    /**
     * Like LevelCodes, AKeyNames, BKeyNames and TimeoutConfig, this is a non-static inner class,
     * so before Java 16 its static fields must stay compile-time constants; a static array or
     * computed object added here would not compile.
     */
    public class StateCodes
    {
        /**
         * 0, the default int value, so a state field never set reads as STATE_IDLE.
         */
        public final static int STATE_IDLE          = 0;
        public final static int STATE_RUNNING       = 1;
        /**
         * The states count 0, 1, 2 in the order of their names.
         */
        public final static int STATE_DONE          = 2;
    }
    
    /**
     * Values run "a.a" through "a.m", the letter after the dot matching the constant's last
     * letter; BKeyNames repeats this with "b." and TimeoutConfig with "c.", so the prefix alone
     * keeps equal suffixes apart.
     */
    public class AKeyNames
    {
        public final static String A_KEY_A = "a.a";
        public final static String A_KEY_B = "a.b";
        public final static String A_KEY_C = "a.c";
        public final static String A_KEY_D = "a.d";
        public final static String A_KEY_E = "a.e";
        public final static String A_KEY_F = "a.f";
        public final static String A_KEY_G = "a.g";
        public final static String A_KEY_H = "a.h";
        public final static String A_KEY_I = "a.i";
        public final static String A_KEY_J = "a.j";
        public final static String A_KEY_K = "a.k";
        public final static String A_KEY_L = "a.l";
        public final static String A_KEY_M = "a.m";
    }
    
    public class BKeyNames
    {
        public final static String B_KEY_A = "b.a";
        public final static String B_KEY_B = "b.b";
        public final static String B_KEY_C = "b.c";
        public final static String B_KEY_D = "b.d";
        public final static String B_KEY_E = "b.e";
        public final static String B_KEY_F = "b.f";
        public final static String B_KEY_G = "b.g";
        public final static String B_KEY_H = "b.h";
        public final static String B_KEY_I = "b.i";
        public final static String B_KEY_J = "b.j";
        public final static String B_KEY_K = "b.k";
        public final static String B_KEY_L = "b.l";
        public final static String B_KEY_M = "b.m";
    }
    
    /**
     * Mixes key strings with int timing values, and nests TimeoutMode one level further in, read
     * as AppConstants2.TimeoutConfig.TimeoutMode.MODE_ENABLED.
     */
    public class TimeoutConfig
    {
        /**
         * Key texts "c.a" to "c.e" follow the same letter-matching pattern as AKeyNames.
         */
        public final static String KEY_C_A = "c.a";
        public final static String KEY_C_B = "c.b";
        public final static String KEY_C_C = "c.c";
        public final static String KEY_C_D = "c.d";
        public final static String KEY_C_E = "c.e";
        
        /**
         * 100 * 1000 is folded to 100000 at compile time; read as milliseconds, as the name says,
         * that is 100 seconds, well inside int range.
         */
        public final static int TIMEOUT_MS        = 100 * 1000;
        /**
         * Equal to TIMEOUT_MS but a separate constant, so either can change without the other.
         */
        public final static int RETRY_INTERVAL_MS = 100 * 1000;
        
        /**
         * Nested inside an inner class, yet its constants are still read statically, with no
         * instance of either enclosing class.
         */
        public class TimeoutMode
        {
            public final static int MODE_NONE    = 0;
            public final static int MODE_ENABLED = 1;
        }
    }
}
