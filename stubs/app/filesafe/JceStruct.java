// Stand-in for the maker's tagged binary wire encoding (JCE): the base of every wire struct.
package app.filesafe;

public abstract class JceStruct implements java.io.Serializable {
    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);
}
