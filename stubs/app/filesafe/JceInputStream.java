// Stand-in for the maker's tagged binary wire encoding (JCE), reader side: finds each field by its
// tag, skipping unknown ones; a missing required field or a wrong type throws JceDecodeException.
package app.filesafe;

import static app.filesafe.JceOutputStream.*;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {
    public static class JceDecodeException extends RuntimeException {
        public JceDecodeException(String msg) {
            super(msg);
        }
    }

    private final byte[] buf;
    private int pos;
    private int type;

    public JceInputStream(byte[] buf) {
        this.buf = buf;
    }

    private int head() {
        int b = buf[pos++] & 0xFF;
        type = b & 0x0F;
        int tag = b >> 4;
        return tag == 15 ? buf[pos++] & 0xFF : tag;
    }

    private boolean skipTo(int tag, boolean req) {
        while (pos < buf.length) {
            int start = pos, t = head();
            if (type == END || t > tag) {
                pos = start;
                break;
            }
            if (t == tag) return true;
            skip(type);
        }
        if (req) throw new JceDecodeException("required tag " + tag + " missing");
        return false;
    }

    /**
     * Types 4 and 5, which JCE uses for float and double and skips like any other field, are not
     * handled and throw as bad types here, so a struct holding such a field fails to decode even
     * when the field is unknown.
     */
    private void skip(int ty) {
        switch (ty) {
            case BYTE: case SHORT: case INT: case LONG: case ZERO: raw(ty); break;
            case STR1: case STR4: { int n = (int) raw(ty == STR1 ? BYTE : INT); pos += n; break; }
            case MAP: case LIST: for (int n = size() * (ty == MAP ? 2 : 1); n > 0; n--) { head(); skip(type); } break;
            case BEGIN: while (head() >= 0 && type != END) skip(type); break;
            case BYTES: { head(); int n = size(); pos += n; break; }
            case END: break;
            default: throw new JceDecodeException("bad type " + ty);
        }
    }

    private long raw(int ty) {
        int n = ty == ZERO ? 0 : ty == BYTE ? 1 : ty == SHORT ? 2 : ty == INT ? 4 : ty == LONG ? 8 : -1;
        if (n < 0) throw new JceDecodeException("type " + ty + " is not a number");
        long v = n == 0 ? 0 : buf[pos++];
        for (int i = 1; i < n; i++) v = (v << 8) | (buf[pos++] & 0xFF);
        return v;
    }

    private int size() {
        head();
        return (int) raw(type);
    }

    private void expect(int ty) {
        if (type != ty) throw new JceDecodeException("type " + type + ", expected " + ty);
    }

    public JceStruct a(JceStruct dflt, int tag, boolean req) {
        if (!skipTo(tag, req)) return null;
        expect(BEGIN);
        try {
            JceStruct s = dflt.getClass().getDeclaredConstructor().newInstance();
            s.readFrom(this);
            skip(BEGIN);
            return s;
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException(e.toString());
        }
    }

    public long b(long dflt, int tag, boolean req) {
        return skipTo(tag, req) ? raw(type) : dflt;
    }

    public int b(int dflt, int tag, boolean req) {
        return (int) b((long) dflt, tag, req);
    }

    public short b(short dflt, int tag, boolean req) {
        return (short) b((long) dflt, tag, req);
    }

    public byte b(byte dflt, int tag, boolean req) {
        return (byte) b((long) dflt, tag, req);
    }

    public boolean e(int tag, boolean req) {
        return b(0L, tag, req) != 0;
    }

    public String f(int tag, boolean req) {
        if (!skipTo(tag, req)) return null;
        if (type != STR1) expect(STR4);
        int n = (int) raw(type == STR1 ? BYTE : INT);
        pos += n;
        return new String(buf, pos - n, n, StandardCharsets.UTF_8);
    }

    public byte[] h(int tag, boolean req) {
        if (!skipTo(tag, req)) return null;
        expect(BYTES);
        head();
        int n = size();
        pos += n;
        return java.util.Arrays.copyOfRange(buf, pos - n, pos);
    }

    /**
     * There is no Float or Double template here, unlike JCE's generic read. Such a template falls
     * to the map branch and throws unless the field is a map.
     */
    public Object d(Object tmpl, int tag, boolean req) {
        if (tmpl instanceof JceStruct) return a((JceStruct) tmpl, tag, req);
        if (tmpl instanceof String) return f(tag, req);
        if (tmpl instanceof byte[]) return h(tag, req);
        if (tmpl instanceof Boolean) return e(tag, req);
        if (tmpl instanceof Long) return b(0L, tag, req);
        if (tmpl instanceof Integer) return b(0, tag, req);
        if (tmpl instanceof Short) return b((short) 0, tag, req);
        if (tmpl instanceof Byte) return b((byte) 0, tag, req);
        if (!skipTo(tag, req)) return null;
        if (tmpl instanceof List) {
            expect(LIST);
            Object el = ((List<?>) tmpl).get(0);
            List<Object> list = new ArrayList<Object>();
            for (int n = size(); n > 0; n--) list.add(d(el, 0, true));
            return list;
        }
        expect(MAP);
        Map.Entry<?, ?> en = ((Map<?, ?>) tmpl).entrySet().iterator().next();
        Map<Object, Object> map = new HashMap<Object, Object>();
        for (int n = size(); n > 0; n--) map.put(d(en.getKey(), 0, true), d(en.getValue(), 1, true));
        return map;
    }
}
