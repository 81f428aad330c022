// Stand-in for the maker's wire encoding helpers (JCE): field comparison for struct equals().
package app.filesafe;

public final class JceUtil {
    public static boolean equals(Object a, Object b) {
        return java.util.Objects.deepEquals(a, b);
    }
}
