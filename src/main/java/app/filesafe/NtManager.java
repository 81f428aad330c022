/*
 * Posts and cancels status-bar notifications for requests that arrive through dispatchRequest,
 * keyed by an integer code, with parameters and results in Bundles. One persistent warning notice
 * (id 7995394) shows the title and Intent that warnTitles and warnIntents hold for
 * currentWarnType. FixNtDao loads and saves that state, and mEnabled decides whether the notice is
 * shown. Short ticker notices queue in pendingNotices and are shown one at a time by the
 * main-looper handler. Other codes build simple, state or progress notifications, with icons
 * looked up by key in a Bundle fetched once from the host. Warning state is guarded by the
 * warnTitles lock and the queue by the pendingNotices lock.
 */
package app.filesafe;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.pluginsdk.PluginContext;
import com.tencent.wesecure.R;
import com.tencent.wesecure.ui.notification.FixNtInhost;
import com.tencent.wesecure.ui.notification.ProgressNtView;
import com.tencent.wesecure.ui.notification.SimpleNtView;
import com.tencent.wesecure.ui.notification.StateNtView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NtManager {

    private final String TAG = "--NtManager--";

    /**
     * An icon key-to-id table, filled on the first icon lookup by host request 14 and reused
     * afterwards.
     */
    private Bundle iconIdBundle;

    /**
     * Type 5 is the default warning. It matches FixNtDao.getRedType's fallback and the entry that
     * initDefaultWarn creates.
     */
    private int currentWarnType = 5;
    /**
     * Ids of progress notifications posted by code 8024068. Code 8024323 with run.type 0 uses this
     * set to cancel only those.
     */
    private Set<Integer> activeNoticeIds;
    private Map<Integer, String> warnTitles;
    private Map<Integer, Intent> warnIntents;

    /**
     * A FIFO of ticker notices holding at most one entry per notice id (see code 8024065).
     */
    private List<NtItem> pendingNotices;
    /**
     * Mirrors the persisted open status and controls whether the warning notice is shown.
     */
    private boolean mEnabled;

    private Context mContext;
    private Resources mResources;
    private NotificationManager mNotificationManager;
    private static NtManager sInstance;

    private NtManager() {
        activeNoticeIds = new HashSet<Integer>();
        warnIntents = new HashMap<Integer, Intent>();
        warnTitles = new HashMap<Integer, String>();
        pendingNotices = new ArrayList<NtManager.NtItem>();

        mContext = PluginContext.getApplicationContext();
        mResources = PluginSingleton.getInstance().getResources();
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Read once at construction. Codes 8024071 and 8024072 change it later and store it again.
        mEnabled = FixNtDao.getInstance().isOpen();
        initDefaultWarn();
    }

    public static NtManager getInstance() {
        if (sInstance == null) {
            sInstance = new NtManager();
        }
        return sInstance;
    }

    /**
     * Installs the type 5 entry: the protecting string plus a PluginIntent set up by
     * setJumpExtras(0, 2). refreshWarnState calls this again after loading, so type 5 is always
     * present and any stored type 5 entry is overwritten.
     */
    private void initDefaultWarn() {
        warnTitles.put(5, PluginSingleton.getInstance().getString(R.string.QQSecure_Protecting));
        Intent i = new PluginIntent(7798785);
        setJumpExtras(i, 0, 2);
        warnIntents.put(5, i);
    }

    private final int msgWarn = 1;
    private final int msgNotice = 2;

    /**
     * Bound to the main looper, so warning and queue messages posted from any thread are handled
     * one after another on the main thread.
     */
    private Handler mHandler = new Handler(PluginContext.getApplicationContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgWarn: {
                    synchronized (warnTitles) {
                        // Shows the notice only when it is enabled and both maps have an entry for
                        // the current type. Otherwise the message does nothing.
                        if (mEnabled && warnTitles.containsKey(currentWarnType) && warnIntents.containsKey(currentWarnType)) {
                            String text = warnTitles.get(currentWarnType);
                            Intent i = warnIntents.get(currentWarnType);
                            showFixNotice(null, text, currentWarnType, i);
                        }
                    }
                    break;
                }
                case msgNotice: {
                    // Shows queued notices one after another, then removes the last one
                    synchronized (pendingNotices) {
                        if (pendingNotices.size() > 0) {
                            NtItem item = pendingNotices.remove(0);
                            String t = "size: " + pendingNotices.size() + " text: " + item.text;
                            // Every queued notice reuses id 7995393, so each one replaces the one
                            // before on screen.
                            Notification n = new Notification(item.icon, item.text, System.currentTimeMillis());
                            n.contentView = new StateNtView(item.icon, mResources.getString(R.string.QQSecure_remind_you),
                                    item.text, false, 0).createView();
                            n.contentIntent = PendingIntent.getActivity(mContext, 7995393, new Intent(), PendingIntent.FLAG_IMMUTABLE);
                            notifySafe(7995393, n);
                            // The handler re-posts itself every 2500 ms. With three queued
                            // notices, they appear at 0, 2.5 and 5 s, and the empty-queue pass
                            // cancels the last at 7.5 s.
                            sendEmptyMessageDelayed(msgNotice, 2500);
                        } else {
                            mNotificationManager.cancel(7995393);
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Synchronized on the instance, so requests run one at a time. Returns 0 when handled, -9 for
     * an unknown code, or the result of changeWarn.
     */
    public synchronized int dispatchRequest(int insideHandleId, Bundle request, Bundle response) {
        String str = "todo = " + insideHandleId;
        int ret = 0;
        switch (insideHandleId) {
            case 8024065:
                // An unknown or missing icon key resolves to the "a.a" icon inside getIconId.
                int icon = getIconId(request.getString("icon.str"));
                int id = request.getInt("nt.id");
                String text = request.getString("ticker.text");

                synchronized (pendingNotices) {
                    NtItem item = new NtItem();
                    item.icon = icon;
                    item.id = id;
                    item.text = text;

                    // Searches for a queued notice with the same id. A match is replaced in place
                    // and keeps its queue position instead of being added twice.
                    int change = -1;
                    for (int i = 0; i < pendingNotices.size(); i++) {
                        if (pendingNotices.get(i).id == id) {
                            change = i;
                            break;
                        }
                    }

                    if (change < 0) {
                        pendingNotices.add(item);
                    } else {
                        pendingNotices.set(change, item);
                    }

                    // Starts the handler cycle only when the queue was empty or held just this id,
                    // and no msgNotice is pending. Otherwise the running cycle picks up the new
                    // entry.
                    if (pendingNotices.size() <= 1 && !mHandler.hasMessages(msgNotice)) {
                        mHandler.sendEmptyMessage(msgNotice);
                    }
                }
                break;
            case 8024066:
                int nid = request.getInt("nt.id");
                String iconStr = request.getString("icon.str");
                String content = request.getString("content");
                if (content == null) content = "";
                Intent intent = request.getParcelable("nt.intent");
                if (intent == null) {
                    intent = new Intent();
                }
                // pending.type 1 sends an activity PendingIntent with jump extras, and 3 sends a
                // broadcast. Any other value leaves contentIntent as it was on the supplied or new
                // Notification.
                int pendingIntentType = request.getInt("pending.type", 1);
                int flags = request.getInt("pending.flag", PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Notification n = request.getParcelable("notification");
                if (n == null) {
                    n = new Notification();
                }
                Uri imageUri = request.getParcelable("left.img.uri");
                switch (pendingIntentType) {
                    case 1: {
                        setJumpExtras(intent, request.getInt("jump.dest", 0), request.getInt("jump.type", 1));
                        // Uses the notification id as the request code, so each id gets its own
                        // PendingIntent. With FLAG_UPDATE_CURRENT, a repeat for the same id
                        // replaces the extras.
                        n.contentIntent = PendingIntent.getActivity(PluginContext.getApplicationContext(), nid, intent, flags);
                        break;
                    }
                    case 3: {
                        n.contentIntent = PendingIntent.getBroadcast(PluginContext.getApplicationContext(), nid, intent, flags);
                        break;
                    }
                }
                n.icon = getIconId(iconStr);
                // Without an image Uri, the large image comes from getIconIdForKey. For example
                // "a.c" maps to "b.c", and any unlisted key maps to "b.a".
                if (imageUri == null) {
                    int imageId = getIconIdForKey(iconStr);
                    n.contentView = new SimpleNtView(imageId, content).createView();
                } else {
                    n.contentView = new SimpleNtView(imageUri, content).createView();
                }
                notifySafe(nid, n);
                break;
            case 8024067:
                int nId = request.getInt("nt.id");
                String strIcon = request.getString("icon.str");
                String titleLeft = request.getString("title.left");
                String content3 = request.getString("content");
                Intent intent3 = request.getParcelable("nt.intent");
                int pendingIntentType3 = request.getInt("pending.type", 1);
                int flags3 = request.getInt("pending.flag", PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Notification n3 = request.getParcelable("notification");
                int codeFlag = request.getInt("state");
                // State 2 only cancels the notification with this id. Every other state builds and
                // posts it.
                if (2 == codeFlag) {
                    mNotificationManager.cancel(nId);
                    break;
                }
                Intent intent3i;
                if (intent3 == null) {
                    intent3i = new Intent();
                } else {
                    intent3i = intent3;
                }
                PendingIntent pi = null;
                switch (pendingIntentType3) {
                    case 1: {
                        setJumpExtras(intent3i, request.getInt("jump.dest", 0), request.getInt("jump.type", 1));
                        pi = PendingIntent.getActivity(PluginContext.getApplicationContext(), nId, intent3i, flags3);
                        break;
                    }
                    case 3: {
                        pi = PendingIntent.getBroadcast(PluginContext.getApplicationContext(), nId, intent3i, flags3);
                        break;
                    }
                }
                int appIconId = getIconId(strIcon);
                // Stays -1 when no icon key is given, so StateNtView receives -1. Otherwise it
                // equals appIconId.
                int tempIconId = -1;
                if (strIcon != null && strIcon.length() != 0) {
                    tempIconId = getIconId(strIcon);
                }
                n3.icon = appIconId;
                n3.contentIntent = pi;
                n3.contentView = new StateNtView(tempIconId, titleLeft, content3, true, codeFlag).createView();
                // Posted only when pending.type was 1 or 3, because otherwise pi stays null.
                if (pi != null) {
                    notifySafe(nId, n3);
                }
                break;
            case 8024068: {
                int fixNtId = request.getInt("nt.id");
                String fixNtTicker = request.getString("ticker.text");
                if (fixNtTicker == null) fixNtTicker = "";
                String fixNtTitle = request.getString("title.left");
                if (fixNtTitle == null) fixNtTitle = "";
                int progress = request.getInt("progress");
                Intent fixNtIntent = request.getParcelable("nt.intent");
                if (fixNtIntent == null) {
                    fixNtIntent = new Intent();
                }
                setJumpExtras(fixNtIntent, request.getInt("jump.dest", 0), request.getInt("jump.type", 1));
                Notification fixNt = new Notification();
                fixNt.icon = getIconId("a.b");
                // when = 0 takes the time out of the posted notification.
                fixNt.when = 0;
                fixNt.tickerText = fixNtTicker;
                fixNt.contentIntent = PendingIntent.getActivity(PluginContext.getApplicationContext(), fixNtId, fixNtIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                fixNt.contentView = new ProgressNtView(getIconId("b.b"), fixNtTitle, progress).createView();
                // FLAG_AUTO_CANCEL removes the notification when the user taps it.
                fixNt.flags = Notification.FLAG_AUTO_CANCEL;
                // The id is recorded so that code 8024323 with run.type 0 can cancel it later.
                // Code 8024070 removes it from the set.
                synchronized (activeNoticeIds) {
                    activeNoticeIds.add(fixNtId);
                }
                notifySafe(fixNtId, fixNt);
                break;
            }
            case 8024069: {
                synchronized (warnTitles) {
                    ret = changeWarn(request);
                }
                break;
            }
            case 8024070: {
                int id5 = request.getInt("nt.id");
                synchronized (activeNoticeIds) {
                    activeNoticeIds.remove(id5);
                }
                // Cancels the id whether or not it was tracked.
                mNotificationManager.cancel(id5);
                break;
            }
            case 8024071: {
                synchronized (warnTitles) {
                    mEnabled = true;
                    String text8 = warnTitles.get(currentWarnType);
                    // An empty or missing title for the current type falls back to the protecting
                    // string.
                    if (text8 == null || text8.length() <= 0) {
                        text8 = PluginSingleton.getInstance().getString(R.string.QQSecure_Protecting);
                    }
                    Intent warnIntent = warnIntents.get(currentWarnType);
                    // Without a stored Intent, it falls back to the same default PluginIntent that
                    // initDefaultWarn builds.
                    if (warnIntent == null) {
                        warnIntent = new PluginIntent(7798785);
                        setJumpExtras(warnIntent, 0, 2);
                    }
                    showFixNotice(text8, text8, currentWarnType, warnIntent);
                }
                FixNtDao.getInstance().setOpenStatus(mEnabled);
                // The same two stat ids are used with their roles swapped in code 8024072.
                StatReporter.recordSwitchOn(26845);
                StatReporter.recordSwitchOff(26846);
                break;
            }
            case 8024072: {
                mEnabled = false;
                // Only the fixed warning id is cancelled. warnTitles and warnIntents keep their
                // entries for the next time the switch is turned on.
                mNotificationManager.cancel(7995394);
                FixNtDao.getInstance().setOpenStatus(mEnabled);
                StatReporter.recordSwitchOn(26846);
                StatReporter.recordSwitchOff(26845);
                break;
            }
            case 8024073: {
                FixNtDao fixNtDao = FixNtDao.getInstance();
                // Answers from the stored flag, so before any switch change it reflects
                // AdaptManager's default.
                response.putBoolean("ret", fixNtDao.isOpen());
                break;
            }
            case 8024074: {
                synchronized (warnTitles) {
                    refreshWarnState();
                }
                break;
            }
            case 8024075: {
                synchronized (warnTitles) {
                    saveWarnState();
                }
                break;
            }
            case 8024076: {
                mNotificationManager.cancelAll();
                break;
            }
            case 8024077: {
                // Shows the warning one second later on the handler, using whatever warning state
                // exists at that moment.
                mHandler.sendEmptyMessageDelayed(msgWarn, 1000);
                break;
            }
            case 8024323: {
                // run.type 0 cancels only the tracked progress ids. Any other value, including the
                // default 1, cancels every notification through this manager. The tracked set is
                // cleared in both cases.
                int id6 = request.getInt("run.type", 1);
                if (id6 == 0) {
                    synchronized (activeNoticeIds) {
                        for (int nId6 : activeNoticeIds) {
                            mNotificationManager.cancel(nId6);
                        }
                    }
                } else {
                    mNotificationManager.cancelAll();
                }
                activeNoticeIds.clear();
                break;
            }
            default:
                ret = -9;
            break;
        }
        return ret;
    }

    /**
     * Loads the type and both maps from FixNtDao. If loadAll returns anything other than 0, the
     * state falls back to type 5 with empty maps. The notice is then shown only if mEnabled is
     * set.
     */
    private void refreshWarnState() {
        int result = 0;

        FixNtDao dao = FixNtDao.getInstance();
        currentWarnType = dao.getRedType();
        result = dao.loadAll(warnTitles, warnIntents);
        if (result != 0) {
            currentWarnType = 5;
            warnTitles.clear();
            warnIntents.clear();
        }
        initDefaultWarn();

        String contentTitle = PluginSingleton.getInstance().getString(R.string.QQSecure_Protecting);
        Intent i;
        // A non-default type uses its stored title, falling back to the protecting string, and its
        // stored Intent, falling back to a blank Intent.
        if (currentWarnType != 5) {
            contentTitle = warnTitles.get(currentWarnType);
            if (contentTitle == null || contentTitle.length() <= 0) {
                contentTitle = PluginSingleton.getInstance().getString(R.string.QQSecure_Protecting);
            }
            i = warnIntents.get(currentWarnType);
            if (i == null) {
                i = new Intent();
            }
        } else {
            // Type 5 always gets a freshly built default Intent instead of the one stored in
            // warnIntents.
            i = new PluginIntent(7798785);
            setJumpExtras(i, 0, 2);
        }
        if (mEnabled) {
            showFixNotice(contentTitle, contentTitle, currentWarnType, i);
        }
    }

    private void saveWarnState() {
        // The four counters are always saved as 0. Only the type and the maps carry information.
        FixNtDao.getInstance().saveAll(currentWarnType, 0, 0, 0, 0, warnTitles, warnIntents);
    }

    private int changeWarn(Bundle request) {
        String text = request.getString("ticker.text");
        String title = request.getString("title.left");
        if (title == null) title = "";
        // A missing warn.type reads as 0 from Bundle.getInt, and 0 becomes the current type.
        currentWarnType = request.getInt("warn.type");
        int warnNum = request.getInt("warn.num");
        String t = "change fix Nt, type: " + currentWarnType + " title: " + title + " num: " + warnNum;
        Intent intent = request.getParcelable("nt.intent");
        if (intent == null) {
            intent = new Intent();
        }
        // Jump extras are applied before storing, so the saved Intent carries them.
        setJumpExtras(intent, request.getInt("jump.dest", 0), request.getInt("jump.type", 1));
        warnTitles.put(currentWarnType, title);
        warnIntents.put(currentWarnType, intent);

        if (mEnabled) {
            showFixNotice(text, title, currentWarnType, intent);
        }
        // The change is saved whether or not the notice was shown. The method always returns 0.
        saveWarnState();
        return 0;
    }

    private void showFixNotice(String text, String content, int type, Intent context) {
        // Type 7 ignores the given content and Intent and shows the protecting string with the
        // default PluginIntent. For example, changeWarn with type 7 stores the caller's title but
        // displays the default.
        if (type == 7) {
            content = PluginSingleton.getInstance().getString(R.string.QQSecure_Protecting);
            context = new PluginIntent(7798785);
        }
        // This mutates the passed Intent, forcing QuickLoadActivity and jump.type 2. When
        // changeWarn calls here, that Intent is the same object already placed in warnIntents, so
        // the value it saves carries these extras.
        setJumpExtras(context, 0, 2);
        // An empty ticker text falls back to the content, so the notice always has ticker text.
        if (text == null || text.length() <= 0) {
            text = content;
        }
        FixNtInhost fnt = new FixNtInhost(text, content, type, context);
        // The fixed id 7995394 means each call replaces the previous warning notice.
        notifySafe(7995394, fnt);
    }

    /**
     * Swallows any RuntimeException, Exception or Error from notify, so a failed post never
     * reaches the caller and nothing is reported.
     */
    private void notifySafe(int id, Notification n) {
        try {
            mNotificationManager.notify(id, n);
        } catch (RuntimeException e) {
            String str = "RuntimeException: "+e.getMessage();
        } catch (Exception e) {
            String str = "Exception: "+e.getMessage();
        } catch (Error e) {
            String str = "Error: "+e.getMessage();
        }
    }

    protected int getIconId(String iconName) {
        if (iconIdBundle == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("plugin.request", 14);
            iconIdBundle = new Bundle();
            com.tencent.wesecure.server.fore.PluginManager.getInstance().handleHostRequest(bundle, iconIdBundle);
        }
        // Bundle.getInt returns 0 for a missing key, so 0 is treated as not found and replaced by
        // the "a.a" id. If "a.a" is also missing, the result is 0.
        int id = iconIdBundle.getInt(iconName);
        if (id == 0) {
            id = iconIdBundle.getInt("a.a");
        }
        return id;
    }

    // Maps a small icon key ("a.x") to its large image ("b.x")
    protected int getIconIdForKey(String strIcon) {
        if (iconIdBundle == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("plugin.request", 14);
            iconIdBundle = new Bundle();
            com.tencent.wesecure.server.fore.PluginManager.getInstance().handleHostRequest(bundle, iconIdBundle);
        }
        // This first lookup is always overwritten, because every branch below assigns id again.
        int id = iconIdBundle.getInt(strIcon);
        if ("a.b".equals(strIcon)) {
            id = iconIdBundle.getInt("b.b");
        } else if ("a.c".equals(strIcon)) {
            id = iconIdBundle.getInt("b.c");
        } else if ("a.d".equals(strIcon)) {
            id = iconIdBundle.getInt("b.d");
        } else if ("a.e".equals(strIcon)) {
            id = iconIdBundle.getInt("b.e");
        } else if ("a.f".equals(strIcon)) {
            id = iconIdBundle.getInt("b.f");
        } else if ("a.a".equals(strIcon)) {
            id = iconIdBundle.getInt("b.a");
        } else if ("a.g".equals(strIcon)) {
            id = iconIdBundle.getInt("b.g");
        } else if ("a.h".equals(strIcon)) {
            id = iconIdBundle.getInt("b.h");
        } else if ("a.i".equals(strIcon)) {
            id = iconIdBundle.getInt("b.i");
        } else if ("a.j".equals(strIcon)) {
            id = iconIdBundle.getInt("b.j");
        } else if ("a.k".equals(strIcon)) {
            id = iconIdBundle.getInt("b.k");
        } else if ("a.l".equals(strIcon)) {
            id = iconIdBundle.getInt("b.l");
        } else {
            id = iconIdBundle.getInt("b.a");
        }
        return id;
    }

    /**
     * jumpTo 0 targets QuickLoadActivity and 1 targets DeskTopActivity. Any other value leaves the
     * Intent unchanged apart from the extras class loader, which is set to this class's loader. A
     * null Intent is ignored.
     */
    private void setJumpExtras(Intent i, int jumpTo, int url) {
        if (i == null) return;
        i.setExtrasClassLoader(this.getClass().getClassLoader());
        switch (jumpTo) {
            case 0:
                i.setAction("com.tencent.wesecure.server.base.QuickLoadActivity");
                // setFlags replaces any flags the Intent already had rather than adding to them.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                i.putExtra("from.nt", true);
                i.putExtra("jump.type", url);
                break;
            case 1:
                i.setAction("com.tencent.wesecure.server.base.DeskTopActivity");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                i.putExtra("from.nt", true);
                i.putExtra("jump.type", url);
                break;
            default:
                break;
        }
    }

    /**
     * A queued ticker notice. id is used to find duplicates in the queue, and icon and text are
     * used for display.
     */
    class NtItem {
        public int icon;
        public int id;
        public String text;
    }

}
