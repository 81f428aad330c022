/*
 * Holds one packet-filter rule as public mutable fields (interfaces, addresses, uid, type), with
 * string targets and integer direction constants, and resolves a host name into the address
 * strings a rule can match.
 */
package app.filesafe;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class FirewallRule {
    public static final String TARGET_ACCEPT = "ACCEPT";
    public static final String TARGET_DROP = "DROP";
    public static final String TARGET_NFQUEUE = "NFQUEUE";
    public static final int DIRECTION_INPUT = 1;
    public static final int DIRECTION_OUTPUT = 2;
    public String inInterface;
    public String outInterface;
    public String sourceAddress;
    public String destinationAddress;
    public int uid;
    public int type;


    ArrayList<String> resolveAddresses(String str) {
        ArrayList<String> arrayList = new ArrayList<String>();
        if (str != null) {
            try {
                InetAddress[] allByName = InetAddress
                        .getAllByName(str);
                for (InetAddress hostAddress : allByName) {
                    arrayList.add(hostAddress.getHostAddress());
                }
            } catch (UnknownHostException e) {
                // A failed lookup is only printed, so the caller gets an empty list and cannot
                // tell it apart from null input.
                e.printStackTrace();
            }
        }
        return arrayList;
    }

}
