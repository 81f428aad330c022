/*
 * A wire struct of the cloud's conf answer. Host conf entries go out and come back wrapped in Host
 * at tag 0. The strategy sits at tag 1, and the notice at tag 2 only when one is set. After
 * readFrom the strategy is never null.
 */
package app.filesafe;

import java.util.ArrayList;
import java.util.List;

/** The cloud's answer to a conf list: files to fetch, the update strategy and an optional notice. */
public class ConfInfo extends JceStruct {
    public ArrayList<HostConfEntry> hostConfList = new ArrayList<HostConfEntry>();
    public Strategy strategy = new Strategy();
    public ConfCommand command;

    public ArrayList<HostConfEntry> getHostConfList() {
        return hostConfList;
    }

    public ConfCommand getCommand() {
        return command;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Each entry is wrapped so it can be written as a list of structs.
        ArrayList<Host> hosts = new ArrayList<Host>();
        for (HostConfEntry e : hostConfList) hosts.add(new Host(e));
        os.b(hosts, 0);
        os.a(strategy, 1);
        // Tag 2 is left out entirely when there is no notice.
        if (command != null) os.a(command, 2);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream is) {
        ArrayList<Host> tmpl = new ArrayList<Host>();
        tmpl.add(new Host());
        // The one-element template gives the decoder the element type.
        List<Host> hosts = (List<Host>) is.d(tmpl, 0, false);
        hostConfList = new ArrayList<HostConfEntry>();
        // A missing tag leaves an empty entry list, not null.
        if (hosts != null) for (Host h : hosts) hostConfList.add(h.entry);
        Strategy s = (Strategy) is.a(strategy, 1, false);
        // A decoded null is replaced by a default strategy, whose mode is 0.
        strategy = s == null ? new Strategy() : s;
        command = (ConfCommand) is.a(new ConfCommand(), 2, false);
    }

    /** How to apply the update: mode 1 = silently. */
    public static class Strategy extends JceStruct {
        /**
         * Stays 0 when tag 0 is absent.
         */
        public int mode;

        public int getMode() {
            return mode;
        }

        @Override
        public void writeTo(JceOutputStream os) {
            os.d(mode, 0);
        }

        @Override
        public void readFrom(JceInputStream is) {
            mode = is.b(0, 0, false);
        }
    }

    /** Wire form of one HostConfEntry. */
    public static class Host extends JceStruct {
        public HostConfEntry entry = new HostConfEntry();

        public Host() {}

        public Host(HostConfEntry entry) {
            this.entry = entry;
        }

        @Override
        public void writeTo(JceOutputStream os) {
            os.g(entry.name, 0);
            // A null url goes out as an empty string. The name is written as it is.
            os.g(entry.url == null ? "" : entry.url, 1);
            os.d(entry.patchType, 2);
        }

        @Override
        public void readFrom(JceInputStream is) {
            // Decoding fills this Host's own entry object, so each Host needs an entry of its own.
            entry.name = is.f(0, true);
            entry.url = is.f(1, false);
            entry.patchType = is.b(0, 2, false);
        }
    }
}
