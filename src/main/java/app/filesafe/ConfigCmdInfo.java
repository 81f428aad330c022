/*
 * Holds a list of CmdItem entries and serializes it through the JceStruct writeTo and readFrom
 * hooks, using tag 1 for the list in both directions.
 */
package app.filesafe;

public final class ConfigCmdInfo extends JceStruct implements Cloneable {

    public java.util.ArrayList<CmdItem> cmdList = null;

    /**
     * Leaves cmdList null; readFrom assigns it.
     */
    public ConfigCmdInfo() {
        setCmdList(cmdList);
    }

    public ConfigCmdInfo(java.util.ArrayList<CmdItem> _cmdList) {
        setCmdList(_cmdList);
    }

    public java.util.ArrayList<CmdItem> getCmdList() {
        return cmdList;
    }

    public void setCmdList(java.util.ArrayList<CmdItem> _cmdList) {
        cmdList = _cmdList;
    }

    /**
     * Equality depends only on cmdList, compared through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (!(o instanceof ConfigCmdInfo))
            return false;
        ConfigCmdInfo typedObj = (ConfigCmdInfo) o;
        return (JceUtil.equals(cmdList, typedObj.cmdList));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone copies fields shallowly, so a clone shares cmdList with its source.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.b(cmdList, 1);
    }

    static java.util.ArrayList<CmdItem> defaultCmdList;

    @Override
    public void readFrom(JceInputStream _is) {

        // A one-element list is built once and kept in a static field shared by all instances,
        // then passed to the reader together with tag 1.
        if (null == defaultCmdList) {
            defaultCmdList = new java.util.ArrayList<CmdItem>();
            CmdItem deaultItem = new CmdItem();
            defaultCmdList.add(deaultItem);
        }

        setCmdList((java.util.ArrayList<CmdItem>) (_is.d(defaultCmdList, 1, true)));
    }

    public String getClassName() {
        return "QQPIM.ConfigCmdInfo";
    }

    public String getFullClassName() {
        return "QQPIM.ConfigCmdInfo";
    }
}
