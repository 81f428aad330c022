/*
 * A wire struct carrying the list of commands at tag 0. The no-argument constructor starts with an
 * empty list, so writeTo has a list to write.
 */
package app.filesafe;

import java.util.ArrayList;

/** The command results reported back to the cloud. */
public class CommandReport extends JceStruct {
    public ArrayList<Command> commands;

    public CommandReport() {
        this(new ArrayList<Command>());
    }

    public CommandReport(ArrayList<Command> commands) {
        this.commands = commands;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.b(commands, 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream is) {
        // The template element tells the decoder the element type.
        ArrayList<Command> tmpl = new ArrayList<Command>();
        tmpl.add(new Command());
        commands = (ArrayList<Command>) is.d(tmpl, 0, false);
    }
}
