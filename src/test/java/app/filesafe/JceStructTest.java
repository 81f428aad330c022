/*
 * Unit tests for struct serialization. roundTrip writes one struct to a JceOutputStream and reads
 * the bytes into a second struct. The tests check that each field type used here survives this
 * trip, and that decoding throws on empty input or on bytes written by a struct of another layout.
 */
package app.filesafe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

public class JceStructTest {

    /**
     * in and out may be different types, since only the byte stream links them; the mismatch test
     * relies on this.
     */
    private static <T extends JceStruct> T roundTrip(JceStruct in, T out) {
        JceOutputStream os = new JceOutputStream();
        in.writeTo(os);
        out.readFrom(new JceInputStream(os.toByteArray()));
        return out;
    }

    @Test
    public void everyFieldTypeReadsBackAsWritten() {
        FileChunk c = new FileChunk();
        // The values go past small ranges: a negative kind, a count above 65535, an offset below
        // the int range, and a 302-character string that starts with non-ASCII text.
        c.kind = -7;
        c.count = 70000;
        c.payload = new byte[] { 1, 2, 3 };
        c.hash = "文件" + new String(new char[300]).replace('\0', 'x');
        c.offset = -5000000000L;
        FileChunk c2 = roundTrip(c, new FileChunk());
        assertEquals(-7, c2.kind);
        assertEquals(70000, c2.count);
        assertArrayEquals(c.payload, c2.payload);
        assertEquals(c.hash, c2.hash);
        assertEquals(c.offset, c2.offset);

        // Covers a list of nested structs, a nested struct, a string and a false boolean in one
        // request.
        RequestBody r = new RequestBody();
        r.slots = new ArrayList<ItemFlag>();
        ItemFlag f = new ItemFlag();
        f.code = 300;
        r.slots.add(f);
        r.address = new ServerAddress();
        r.address.key = "host";
        r.address.mode = 8080;
        r.ticket = "t";
        r.visible = false;
        RequestBody r2 = roundTrip(r, new RequestBody());
        assertEquals(300, r2.slots.get(0).code);
        assertEquals("host", r2.address.key);
        assertEquals(8080, r2.address.mode);
        assertEquals("t", r2.ticket);
        assertFalse(r2.visible);

        // Covers a map from int keys to byte arrays.
        BlobMap m = new BlobMap();
        m.dataMap = new HashMap<Integer, byte[]>();
        m.dataMap.put(9, new byte[] { 4 });
        assertArrayEquals(new byte[] { 4 }, roundTrip(m, new BlobMap()).dataMap.get(9));
    }

    @Test
    public void missingOrMistypedRequiredTagThrows() {
        assertThrows(JceInputStream.JceDecodeException.class,
                () -> new ChangeUrlReq().readFrom(new JceInputStream(new byte[0])));
        AppInfo app = new AppInfo();
        app.packageName = "p";
        // AppInfo's bytes do not match FileChunk's required tags or types, so reading them as a
        // FileChunk throws.
        assertThrows(JceInputStream.JceDecodeException.class, () -> roundTrip(app, new FileChunk()));
    }
}
