package app.filesafe;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Reads a small XML record, &lt;root&gt;&lt;field&gt;text&lt;/field&gt;...&lt;/root&gt;, into the public String,
 * int, boolean and byte[] fields of a template object of the same names (byte[] gets the text's bytes).
 */
public class XmlParser {
    private String encoding = "UTF-8";
    private byte[] data;

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void clear() {
        data = null;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /** The template filled from the first root element, or null when there is none or it is unreadable. */
    public Object read(String root, Object template) {
        if (data == null) return null;
        try {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(new ByteArrayInputStream(data), encoding);
            boolean in = false;
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev == XmlPullParser.START_TAG && !in) {
                    in = root.equals(p.getName());
                } else if (ev == XmlPullParser.START_TAG) {
                    set(template, p.getName(), p.nextText());
                } else if (ev == XmlPullParser.END_TAG && in && root.equals(p.getName())) {
                    return template;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private void set(Object o, String name, String text) throws Exception {
        Field f;
        try {
            f = o.getClass().getField(name);
        } catch (NoSuchFieldException e) {
            return;
        }
        if (Modifier.isStatic(f.getModifiers())) return;
        Class<?> t = f.getType();
        if (t == String.class) f.set(o, text);
        else if (t == int.class) f.setInt(o, Integer.parseInt(text.trim()));
        else if (t == boolean.class) f.setBoolean(o, Boolean.parseBoolean(text.trim()) || "1".equals(text.trim()));
        else if (t == byte[].class) f.set(o, text.getBytes(encoding));
    }
}
