/*
 * Obtains a WifiManager2 from a static lookup and calls a fixed series of its methods once,
 * ignoring every return value, including setDataEnabled(false) and getStateByName(null). A
 * ServiceException from any of the three wrapped calls is printed and the sequence continues.
 */
package app.filesafe;


public final class FirewallInitializer {

    public void initialize() {
        WifiManager2 manager2 = com.tencent.tmsecure.common.h.f(WifiManager2.class);
        try {
            manager2.isLinked();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        manager2.getStateByName(null);
        try {
            manager2.getBssid();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        manager2.hasInternet();
        manager2.setDataEnabled(false);
        manager2.isOnline();
        manager2.isApEnabled();
        try {
            manager2.isStateValid(0);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }
}
