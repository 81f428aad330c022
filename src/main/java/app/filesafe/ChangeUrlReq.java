/*
 * Carries one url string as a serializable struct. readFrom and writeTo move the url through tag 0
 * of the stream, equals compares only that field, and clone copies the object through the
 * superclass clone.
 */
package app.filesafe;

public final class ChangeUrlReq
        extends JceStruct
        implements Cloneable {
    public String url = "";

    /**
     * The url field already holds "" from its initializer, so this call stores that same value
     * again.
     */
    public ChangeUrlReq() {
        setUrl(this.url);
    }

    /**
     * Stores the given string as it is, null included.
     */
    public ChangeUrlReq(String url) {
        setUrl(url);
    }

    public String className() {
        return "QQPIM.ChangeUrlReqInfo";
    }

    public String fullClassName() {
        return "QQPIM.ChangeUrlReqInfo";
    }

    /**
     * Casts the result of super.clone to ChangeUrlReq. If that call throws
     * CloneNotSupportedException, the assert fails when assertions are enabled; otherwise copy is
     * still null and null is returned.
     */
    @Override
    public Object clone() {
        ChangeUrlReq copy = null;
        try {
            Object cloned = super.clone();
            copy = (ChangeUrlReq) cloned;
            return copy;
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChangeUrlReq)) {
            return false;
        }
        ChangeUrlReq other = (ChangeUrlReq) o;
        return JceUtil.equals(this.url, other.url);
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // Reads the url from tag 0.
    @Override
    public void readFrom(JceInputStream is) {
        setUrl(is.f(0, true));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // Writes the url as tag 0.
    @Override
    public void writeTo(JceOutputStream os) {
        os.g(this.url, 0);
    }
}
