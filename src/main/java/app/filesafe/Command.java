/*
 * A wire struct for one command result. Its result list does not go out as nested structs. Each
 * CommandResult is packed into one long, with its type in the high 32 bits and its error code in
 * the low 32, and sent as a list at tag 3. readFrom splits each long back into its two halves.
 */
package app.filesafe;

import java.util.ArrayList;

/** Result of one cloud command run here: name, action, result (+ details), phase, time (s). */
public class Command extends JceStruct {
    public String name = "";
    public int action, result, phase, timestamp;
    public ArrayList<CommandResult> resultList = new ArrayList<CommandResult>();

    public void setName(String name) { this.name = name; }
    public void setAction(int action) { this.action = action; }
    public void setResult(int result) { this.result = result; }
    public void setResultList(ArrayList<CommandResult> list) { this.resultList = list; }
    public void setPhase(int phase) { this.phase = phase; }
    public void setTimestamp(int timestamp) { this.timestamp = timestamp; }

    @Override
    public void writeTo(JceOutputStream os) {
        os.g(name, 0);
        os.d(action, 1);
        os.d(result, 2);
        ArrayList<Long> codes = new ArrayList<Long>();
        // The mask stops a negative code from sign-extending over the type: type 2 with code -1
        // packs to 0x00000002FFFFFFFF. Without the mask, the high half would become all ones.
        for (CommandResult r : resultList) codes.add(((long) r.type << 32) | (r.errorCode & 0xffffffffL));
        os.b(codes, 3);
        os.d(phase, 4);
        os.d(timestamp, 5);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream is) {
        name = is.f(0, true);
        action = is.b(0, 1, false);
        result = is.b(0, 2, false);
        ArrayList<Long> tmpl = new ArrayList<Long>();
        tmpl.add(0L);
        resultList = new ArrayList<CommandResult>();
        java.util.List<Long> codes = (java.util.List<Long>) is.d(tmpl, 3, false);
        // The arithmetic shift recovers the type and the int cast keeps the low half, so
        // 0x00000002FFFFFFFF gives type 2 and code -1. A missing tag leaves the list empty.
        if (codes != null) for (long c : codes) resultList.add(new CommandResult((int) (c >> 32), (int) c));
        phase = is.b(0, 4, false);
        timestamp = is.b(0, 5, false);
    }
}
