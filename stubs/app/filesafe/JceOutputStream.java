// Stand-in for the maker's tagged binary wire encoding (JCE), writer side. Each field is a head
// (tag, type) and a value: numbers in their smallest width, strings, byte arrays, lists, maps, structs.
package app.filesafe;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    static final int BYTE = 0, SHORT = 1, INT = 2, LONG = 3, STR1 = 6, STR4 = 7, MAP = 8, LIST = 9,
            BEGIN = 10, END = 11, ZERO = 12, BYTES = 13;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    private void head(int type, int tag) {
        if (tag < 15) {
            out.write((tag << 4) | type);
        } else {
            out.write(0xF0 | type);
            out.write(tag);
        }
    }

    private void raw(long v, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) out.write((int) (v >> (8 * i)));
    }

    public void a(JceStruct v, int tag) {
        head(BEGIN, tag);
        v.writeTo(this);
        head(END, 0);
    }

    public void b(boolean v, int tag) {
        c(v ? 1 : 0, tag);
    }

    public void b(Collection<?> v, int tag) {
        head(LIST, tag);
        c(v == null ? 0 : v.size(), 0);
        if (v != null) for (Object o : v) write(o, 0);
    }

    public void b(Map<?, ?> v, int tag) {
        head(MAP, tag);
        c(v == null ? 0 : v.size(), 0);
        if (v != null) for (Map.Entry<?, ?> en : v.entrySet()) {
            write(en.getKey(), 0);
            write(en.getValue(), 1);
        }
    }

    public void c(long v, int tag) {
        if (v == 0) head(ZERO, tag);
        else if (v == (byte) v) { head(BYTE, tag); raw(v, 1); }
        else if (v == (short) v) { head(SHORT, tag); raw(v, 2); }
        else if (v == (int) v) { head(INT, tag); raw(v, 4); }
        else { head(LONG, tag); raw(v, 8); }
    }

    public void d(int v, int tag) {
        c(v, tag);
    }

    public void e(byte v, int tag) {
        c(v, tag);
    }

    public void e(byte[] v, int tag) {
        head(BYTES, tag);
        head(BYTE, 0);
        c(v.length, 0);
        out.write(v, 0, v.length);
    }

    public void g(String v, int tag) {
        byte[] b = v.getBytes(StandardCharsets.UTF_8);
        if (b.length > 255) { head(STR4, tag); raw(b.length, 4); }
        else { head(STR1, tag); raw(b.length, 1); }
        out.write(b, 0, b.length);
    }

    /**
     * A Float or Double is a Number here, so it is written as its truncated long in the integer
     * types. JCE instead writes such values with its float and double types, 4 and 5.
     */
    void write(Object o, int tag) {
        if (o instanceof Boolean) b((Boolean) o, tag);
        else if (o instanceof Number) c(((Number) o).longValue(), tag);
        else if (o instanceof String) g((String) o, tag);
        else if (o instanceof byte[]) e((byte[]) o, tag);
        else if (o instanceof JceStruct) a((JceStruct) o, tag);
        else if (o instanceof Collection) b((Collection<?>) o, tag);
        else if (o instanceof Map) b((Map<?, ?>) o, tag);
        else throw new IllegalArgumentException("cannot encode " + o);
    }
}
