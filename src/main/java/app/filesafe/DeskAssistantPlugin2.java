package app.filesafe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pluginsdk.DesktopBaseView;
import com.tencent.pluginsdk.PluginContext;
import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.deskassistant.model.SafeStatus;
import com.tencent.wesecure.uilib.components.QCheckBox;
import com.tencent.wesecure.uilib.components.QDesktopDialogView;

public class DeskAssistantPlugin2 extends com.tencent.pluginsdk.BasePlugin {

    // 收到来自病毒查杀的handler消息
    private static final int MSG_SAFESTATUS = 1;


    /**
     * Assigned in onCreate and read by getInstance; it stays null until the plugin has been
     * created.
     */
    private static DeskAssistantPlugin2 instance;


    public static synchronized DeskAssistantPlugin2 getInstance() {
        return instance;
    }


    /**
     * The Handler is built when the plugin object is constructed, so PluginContext must already
     * have an application context at that point. It binds to the main looper, so queued work runs
     * on the main thread.
     */
    private Handler mHandler = new Handler(
            PluginContext.getApplicationContext().getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            final String TAG = "handleMessage: ";
            String logText = TAG + msg.what;
            switch (msg.what) {
                case MSG_SAFESTATUS:
                    SafeStatus safeStatus = querySafeStatus();
                    String statusText = "safe status: " + safeStatus.state;
                    Bundle args = new Bundle();
                    args.putInt("todo", 7995397);
                    args.putParcelable("key_safe_status", safeStatus);
                    getInstance().callPlugin(122, args, new Bundle());
                    break;
                default:
                    break;
            }
        };
    };


    @Override
    public void onCreate(PluginContext arg0) {
        super.onCreate(arg0);
        instance = this;
        DeskAssistantUi.getInstance().attach(arg0);
    }

    @Override
    public void onDestroy() throws Exception {
        DeskAssistantUi.release();
        super.onDestroy();
    }

    /**
     * Returns null for any id not listed below. Each dialog is built from the caller's args and
     * hosting activity, and every button closes that activity with finish.
     */
    @Override
    public DesktopBaseView createDesktopView(int id, Bundle args, final Activity activity) {
        QDesktopDialogView dialog = null;
        switch (id) {
            // The "add" button opens plugin view 9633795 with launch flag 16, the same flag this
            // plugin uses for every PluginIntent it starts.
            case 7929857: // white list setting tips
                final QDesktopDialogView dialog1 = new QDesktopDialogView(args, activity);
                dialog1.setTitle(DeskAssistantUi.getInstance().getString(R.string.white_list_setting_tips_title));
                dialog1.setMessage(DeskAssistantUi.getInstance().getString(R.string.white_list_setting_tips_content));
                dialog1.setNegativeButton(
                        DeskAssistantUi.getInstance().getString(R.string.set_white_list_add),
                        new OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                PluginIntent intent1 = new PluginIntent(9633795);
                                intent1.setLaunchFlags(16);
                                getInstance().startPluginIntent(intent1, false);
                                activity.finish();
                            }
                        });
                dialog1.setPositiveButton(DeskAssistantUi.getInstance().getString(R.string.da_cancel),
                        new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                activity.finish();
                            }
                        });
                dialog = dialog1;
                break;
            case 7929858: // message with an optional link
                final QDesktopDialogView dialog2 = new QDesktopDialogView(args, activity);
                dialog2.setTitle(DeskAssistantUi.getInstance().getString(R.string.white_list_setting_tips_title));
                dialog2.setMessage(args.getString("msg"));
                final String url = args.getString("url");
                // The link button is added only when "url" is present and non-empty; otherwise the
                // dialog has just the acknowledge button.
                if (url != null && !"".equals(url)) {
                    dialog2.setNegativeButton(
                            DeskAssistantUi.getInstance().getString(R.string.konw_more_about_activity),
                            new OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    Uri uri = Uri.parse(url);
                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    // The activity is started from the application context rather
                                    // than an Activity, which Android only allows with
                                    // FLAG_ACTIVITY_NEW_TASK set.
                                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    PluginContext.getApplicationContext().startActivity(it);
                                    activity.finish();
                                }
                            });
                } // if
                dialog2.setPositiveButton(DeskAssistantUi.getInstance().getString(R.string.i_know),
                        new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                activity.finish();
                            }
                        });
                dialog = dialog2;
                break;
            case 7929859: // share to weibo
                final QDesktopDialogView dialog3 = new QDesktopDialogView(args, activity);
                dialog3.setTitle(DeskAssistantUi.getInstance().getString(R.string.white_list_setting_tips_title));
                // Inflated with a null parent because setContentView then attaches the layout to
                // the dialog.
                final LinearLayout layout = (LinearLayout) DeskAssistantUi.getInstance().inflate(
                        R.layout.share_dlg_content, null);
                final TextView msgTv = (TextView) DeskAssistantUi.findView(layout,
                        R.id.text_message);
                msgTv.setText(args.getString("msg"));
                final QCheckBox warnAgain = (QCheckBox) DeskAssistantUi.findView(layout,
                        R.id.is_warn_again);
                dialog3.setContentView(layout);
                final String shareMsg = args.getString("share_msg");
                dialog3.setNegativeButton(
                        DeskAssistantUi.getInstance().getString(R.string.show_good_weibo),
                        new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both buttons check the "don't warn again" box, so ticking it
                                // turns the weibo prompt off through DeskAssistantSettings
                                // whichever button is pressed.
                                if (warnAgain.isChecked()) {
                                    DeskAssistantSettings.getInstance().setColorEggWeiboEnabled(false);
                                }
                                // Opens plugin view 15073281 with from_where 4 and the share text
                                // from args as default_content.
                                PluginIntent pit = new PluginIntent(15073281);
                                pit.setLaunchFlags(16);
                                pit.putExtra("from_where", 4);
                                pit.putExtra("default_content", shareMsg);
                                getInstance().startPluginIntent(pit, false);
                                activity.finish();
                            }
                        });
                dialog3.setPositiveButton(DeskAssistantUi.getInstance().getString(R.string.da_back),
                        new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                if (warnAgain.isChecked()) {
                                    DeskAssistantSettings.getInstance().setColorEggWeiboEnabled(false);
                                }
                                activity.finish();
                            }
                        });
                dialog = dialog3;
                break;
            case 7929860: // ask for the prize result
                final QDesktopDialogView dialog4 = new QDesktopDialogView(args, activity);
                dialog4.setTitle(DeskAssistantUi.getInstance().getString(R.string.white_list_setting_tips_title));
                dialog4.setMessage(DeskAssistantUi.getInstance().getString(R.string.tell_me_prize_result));
                final String url1 = args.getString("url");
                final String activityid = args.getString("activityid");
                dialog4.setNegativeButton(
                        DeskAssistantUi.getInstance().getString(R.string.have_get_prize),
                        new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle args = new Bundle();
                                args.putInt("todo", 7995400);
                                args.putString("activityid", activityid);
                                getInstance().callPlugin(122, args, new Bundle());
                                activity.finish();
                            }
                        });
                dialog4.setPositiveButton(
                        DeskAssistantUi.getInstance().getString(R.string.try_again_get_prize),
                        new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Uri uri = Uri.parse(url1);
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                PluginContext.getApplicationContext().startActivity(it);
                                activity.finish();
                            }
                        });
                dialog = dialog4;
            break;
            // Cases 7929861 and 7929862 lead into each other. "Click wrong" here reopens 7929862,
            // and "no thanks" there reopens 7929861. Each passes on a copy of its own args, so
            // "msg", "url" and "activityid" survive every round trip.
            case 7929861: // confirm abandoning the prize
                final QDesktopDialogView dialog5 = new QDesktopDialogView(args, activity);
                dialog5.setTitle(DeskAssistantUi.getInstance().getString(R.string.white_list_setting_tips_title));
                dialog5.setMessage(DeskAssistantUi.getInstance().getString(R.string.confirm_abandon_prize));final
                String activityid1 = args.getString("activityid");

                dialog5.setNegativeButton(
                        DeskAssistantUi.getInstance().getString(R.string.click_wrong),
                        new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The current activity is finished before the next desktop view is
                                // requested, so two of these dialogs are never left open together.
                                activity.finish();
                                Bundle b = new Bundle();
                                // The whole incoming bundle is copied so that the reopened prize
                                // dialog still finds its message, URL and activity id.
                                b.putAll(args);
                                getInstance().showDesktopView(7929862, b);
                            }
                        });
                dialog5.setPositiveButton(
                        DeskAssistantUi.getInstance().getString(R.string.confirm_abandon),
                        new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.finish();
                                Bundle args = new Bundle();
                                args.putInt("todo", 7995400);
                                args.putString("activityid", activityid1);
                                getInstance().callPlugin(122, args, new Bundle());
                            }
                        });
                dialog = dialog5;
            break;
            case 7929862: // get the prize
            {
                final QDesktopDialogView dialog6 = new QDesktopDialogView(args, activity);
                dialog6.setTitle(DeskAssistantUi.getInstance().getString(R.string.white_list_setting_tips_title));
                dialog6.setMessage(args.getString("msg"));
                final String activityid2 = args.getString("activityid");
                final String url2 = args.getString("url");
                dialog6.setNegativeButton(
                        DeskAssistantUi.getInstance().getString(R.string.get_prize),
                        new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle args = new Bundle();
                                args.putInt("todo", 7995401);
                                args.putString("activityid", activityid2);
                                args.putString("url", url2);
                                getInstance().callPlugin(122, args, new Bundle());
                                Uri uri = Uri.parse(url2);
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                PluginContext.getApplicationContext().startActivity(it);
                                activity.finish();
                            }
                        });
                dialog6.setPositiveButton(
                        DeskAssistantUi.getInstance().getString(R.string.no_thanks), new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.finish();
                                Bundle b = new Bundle();
                                b.putAll(args);
                                getInstance().showDesktopView(7929861, b);
                            }
                        });
                dialog = dialog6;
            }
            break;
        } // switch
        return dialog;
    }


    @Override
    public int handleRequest(Bundle arg0, Bundle arg1) {
        int errCode = 0;
        if (arg0 == null || arg1 == null) {
            return -3;
        }
        int todo = arg0.getInt("todo", -1);
        final String TAG = "todo: ";
        String logText = TAG + todo;
        switch (todo) {
            case 7929858: // read desk window switch
                arg1.putBoolean("DESK_ASSISTANT_SWITCH",
                        DeskAssistantSettings.getInstance().isDeskWindowEnabled());
                break;

            case 7929859: // write desk window switch
                DeskAssistantSettings.getInstance().setDeskWindowEnabled(
                        arg0.getBoolean("DESK_ASSISTANT_SWITCH", true));
                Bundle args = new Bundle();
                args.putInt("todo", 7995393);
                getInstance().callPlugin(122, args, new Bundle());
                break;

            case 7929860: // refresh safe status
                // Removing any queued refresh before sending one collapses a burst of requests
                // into a single status query. The result reaches plugin 122 later through the
                // Handler and is not written to arg1.
                mHandler.removeMessages(MSG_SAFESTATUS);
                mHandler.sendEmptyMessage(MSG_SAFESTATUS);
                break;

            case 7929861: // read show location switch
                arg1.putBoolean("SHOW_LOCATION_SWITCH",
                        DeskAssistantSettings.getInstance().isShowLocation());
                break;

            case 7929862: // write show location switch
                DeskAssistantSettings.getInstance().setShowLocation(
                        arg0.getBoolean("SHOW_LOCATION_SWITCH", true));
                break;

            // Accepted with return code 0 but has no effect.
            case 7929863:
                break;

            case 7929864: // open another plugin view
                // A missing VIEW_ID_KEY reads as 0 and is still launched as view 0. The started
                // view is told the request came from plugin id 121 and whether to go to antivirus.
                int viewId = arg0.getInt("VIEW_ID_KEY");
                final boolean toAntivirus = arg0.getBoolean("to.antivirus", false);
                final String TAG1 = "go to view ";
                String viewLogText = TAG1 + viewId;
                PluginIntent intent = new PluginIntent(viewId);
                intent.setLaunchFlags(16);
                intent.putExtra("key_from_plugin_id", 121);
                intent.putExtra("to.antivirus", toAntivirus);
                getInstance().startPluginIntent(intent, false);
                break;

            default:
                errCode = -9;
                break;
        }
        return errCode;
    }

    /**
     * Static, but it goes through getInstance, so it needs onCreate to have run first. If plugin
     * 133 is unavailable or its call returns non-zero, safeLevel stays 0 and the state becomes 3.
     * For example, a reply of safe_level 1 with risk_count 2 gives state 5 with dangerCount 2, and
     * levels 2 and 3 both give state 4.
     */
    public static SafeStatus querySafeStatus() {
        SafeStatus status = new SafeStatus();
        int safeLevel = 0;
        int riskNum = 0;
        // 133: virus scan plugin
        if (getInstance().isPluginAvailable(133)) {
            Bundle args = new Bundle();
            Bundle rst = new Bundle();
            args.putInt("todo", 8716295);
            // The same id 121 is sent as key_from_plugin_id when handleRequest opens another view.
            args.putInt("from_plugin_id", 121);
            int errCode = getInstance().callPlugin(133, args, rst);
            if (errCode == 0) { // 获取安全状态成功
                riskNum = rst.getInt("risk_count", 0);
                safeLevel = rst.getInt("safe_level", 0);
                final String TAG2 = "safeLevel from virus, " +
                        "VirusKillerConst.SafeLevel = ";
                String logText = TAG2 + safeLevel;
            } else {
                final String TAG3 = "get safe status, errCode = ";
                String logText = TAG3 + errCode;
            }
        }
        switch (safeLevel) {

            case 0:
                status.state = 3;
                break;

            case 1:
                status.state = 5;
                status.dangerCount = riskNum;
                break;

            case 2:
            case 3:
                status.state = 4;
                status.dangerCount = riskNum;
                break;

            // For a level outside 0 to 3, status.state keeps whatever value the SafeStatus
            // constructor set.
            default:
                break;

        }
        final String TAG4 = "safeLevel for deskassistor, SafeStatus = ";
        String logText = TAG4 + status.state;
        // Stored on every query, including the fallback state 3 when plugin 133 cannot be reached;
        // that is also the default getLastSafeStatus returns when nothing has been stored yet.
        DeskAssistantSettings.getInstance().setLastSafeStatus(status.state);
        return status;
    }


} // class
