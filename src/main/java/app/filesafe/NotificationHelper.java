package app.filesafe;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wesecure.server.fore.PluginManager;

/**
 * Plugin-side client of the notification manager, which the desktop assistant (plugin 122) runs:
 * each call is one request (todo 8024065-8024073) carrying the calling plugin's id.
 */
public class NotificationHelper {
    public static final int NT_PLUGIN = 122;

    /** A notice: id (or the page id), ticker, title, text, progress, icon key (action), intent. */
    public static class NotificationInfo {
        public int id, pageId, type, progress;
        /**
         * With the default of 1, show() marks the notice auto-cancel; only 0 makes it an ongoing
         * event.
         */
        public int ongoing = 1;
        public String action = "a.a", tickerText, title, content;
        public Intent intent;
    }

    private static int send(int pluginId, int todo, Bundle in, Bundle out) {
        in.putInt("todo", todo);
        return PluginManager.getInstance().sendRequest(pluginId, NT_PLUGIN, 0, in, out);
    }

    private static int send(int pluginId, int todo, Bundle in) {
        return send(pluginId, todo, in, new Bundle());
    }

    /** A short ticker notice with the plugin's icon. */
    public static int showNotification(int pluginId, int id, String text) {
        Bundle in = new Bundle();
        in.putInt("nt.id", id);
        in.putString("icon.str", "a.a");
        in.putString("ticker.text", text);
        return send(pluginId, 8024065, in);
    }

    public static int showTextNotification(int pluginId, String ticker, String text) {
        // The id is the plugin id shifted left 16 bits, so plugin 5 gives 327680; a null ticker
        // falls back to the text.
        return showNotification(pluginId, pluginId << 16, ticker == null ? text : ticker);
    }

    /** A notice that opens intent when tapped. */
    public static int showNotification(int pluginId, String ticker, String content, Intent intent) {
        NotificationInfo info = new NotificationInfo();
        info.id = pluginId << 16;
        // When the ticker is null, the content doubles as the ticker text.
        info.tickerText = ticker == null ? content : ticker;
        info.content = content;
        info.intent = intent;
        return show(pluginId, info);
    }

    /** Changes the fixed "protecting" notice to a warning of the given type. */
    public static int showNotification(int pluginId, String text, Intent intent, int type) {
        Bundle in = new Bundle();
        in.putInt("warn.type", type);
        in.putString("ticker.text", text);
        in.putString("title.left", text);
        in.putParcelable("nt.intent", intent);
        return send(pluginId, 8024069, in);
    }

    /** Changes the notice showNotification(pluginId, ticker, content, intent) posted; state 2 removes it. */
    public static int updateNotification(int pluginId, String text, Intent intent, int state) {
        Bundle in = new Bundle();
        // Uses the same pluginId << 16 id as the intent-carrying showNotification, so this call
        // targets that notice.
        in.putInt("nt.id", pluginId << 16);
        in.putInt("state", state);
        in.putString("title.left", text);
        in.putParcelable("nt.intent", intent);
        in.putParcelable("notification", new Notification());
        return send(pluginId, 8024067, in);
    }

    public static int showProgress(int pluginId, int id, String ticker, String title, int progress, Intent intent) {
        Bundle in = new Bundle();
        in.putInt("nt.id", id);
        in.putString("ticker.text", ticker);
        in.putString("title.left", title);
        in.putInt("progress", progress);
        in.putParcelable("nt.intent", intent);
        return send(pluginId, 8024068, in);
    }

    public static int show(int pluginId, NotificationInfo info) {
        Notification n = new Notification();
        n.tickerText = info.tickerText;
        n.flags = info.ongoing == 0 ? Notification.FLAG_ONGOING_EVENT : Notification.FLAG_AUTO_CANCEL;
        Bundle in = new Bundle();
        // A zero id falls back to pageId; if both are zero, 0 is sent.
        in.putInt("nt.id", info.id != 0 ? info.id : info.pageId);
        in.putString("icon.str", info.action);
        // Title and content are joined as "title: content"; without a title only the content is
        // sent, which may be null.
        in.putString("content", info.title == null ? info.content : info.title + ": " + info.content);
        in.putParcelable("nt.intent", info.intent);
        in.putParcelable("notification", n);
        return send(pluginId, 8024066, in);
    }

    public static int cancel(int pluginId, int id) {
        Bundle in = new Bundle();
        in.putInt("nt.id", id);
        return send(pluginId, 8024070, in);
    }

    public static boolean isEnabled(int pluginId) {
        Bundle out = new Bundle();
        send(pluginId, 8024073, new Bundle(), out);
        // The send result is ignored; if the reply lacks "ret", getBoolean returns false.
        return out.getBoolean("ret");
    }

    public static int enable(int pluginId) {
        return send(pluginId, 8024071, new Bundle());
    }

    public static int disable(int pluginId) {
        return send(pluginId, 8024072, new Bundle());
    }
}
