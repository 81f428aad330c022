/*
 * Classifies the active network as none, Wi-Fi or mobile and reads its extra-info name; both are
 * queried fresh on each call.
 */
package app.filesafe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The active network's kind and name, as the download report sends them. */
public class NetworkState {
    public enum Type {
        NONE, WIFI, MOBILE;

        /**
         * The ordinal is the value, so NONE is 0, WIFI is 1 and MOBILE is 2; reordering the
         * constants changes these numbers.
         */
        public int value() {
            return ordinal();
        }
    }

    private static NetworkInfo active() {
        ConnectivityManager cm = (ConnectivityManager) PluginContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static Type getNetworkType() {
        NetworkInfo info = active();
        // An active network that is not connected still counts as NONE.
        if (info == null || !info.isConnected()) return Type.NONE;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? Type.WIFI : Type.MOBILE;
    }

    public static String getNetworkName() {
        NetworkInfo info = active();
        String name = info == null ? null : info.getExtraInfo();
        return name == null ? "" : name;
    }
}
