/*
 * Runs Robolectric tests of the privacy file safe on a simulated external card. Files written
 * under DCIM are added to the safe and checked in their encrypted form. They are then read back
 * through SafeFileInputStream and either restored or deleted, with the mapping database queried
 * after each step. setUp calls pinStorage, creates the database and then refreshes the safe's
 * storage roots, so the card directory and the roots the safe keeps agree before any test runs.
 * Further tests cover the DES helper, the plugin's async request entry, the camera-folder scan and
 * a two-finger touch on the photo viewer.
 */
package app.filesafe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tencent.wesecure.plugin.privacyspace.adapter.filesafe.touchcompnent.ImageViewTouch;
import com.tencent.wesecure.plugin.privacyspace.model.FileCryptInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FileInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PrivacyFileSafeTest {
    /**
     * Target of put; a test may point it elsewhere before calling put, as the no-extension test
     * does.
     */
    private File photo;

    /**
     * Static, so the card directory is wiped at most once while the field holds its value; later
     * tests reuse whatever earlier ones left on the card.
     */
    private static boolean cleared;

    /** One card for all privacy tests: the safe keeps its roots in static fields, as on a device. */
    static void pinStorage() throws Exception {
        // Both test classes share this directory under the JVM temp folder.
        java.nio.file.Path sd = java.nio.file.Paths.get(System.getProperty("java.io.tmpdir"), "privacy-sd");
        if (!cleared && Files.exists(sd))
            try (java.util.stream.Stream<java.nio.file.Path> all = Files.walk(sd)) {
                // Reverse path order visits children before their parent, so each directory is
                // already empty when its delete runs.
                all.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        // Set even when nothing was wiped, so a later call never wipes files created after this
        // first one.
        cleared = true;
        Files.createDirectories(sd);
        // The card must be reported as mounted, or Environment calls made by the safe would see no
        // usable external storage.
        ShadowEnvironment.setExternalStorageDirectory(sd);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Before
    public void setUp() throws Exception {
        pinStorage();
        photo = new File(Environment.getExternalStorageDirectory(), "DCIM/note.txt");
        photo.getParentFile().mkdirs();
        // The database must exist before the safe can record mappings, and the roots are refreshed
        // only after the card path is pinned, so they resolve against it.
        assertTrue(new PrivacyDatabaseCreator().create());
        FileSafeUtil.refreshStorageRoots();
    }

    /**
     * Writes size bytes of the pattern i * 7 truncated to a byte (i = 37 gives 259, stored as 3)
     * to photo, adds it to the safe as file type 3 and returns the plaintext for later comparison.
     */
    private byte[] put(int size) throws Exception {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++)
            data[i] = (byte) (i * 7);
        FileOutputStream out = new FileOutputStream(photo);
        out.write(data);
        out.close();
        FileInfo info = new FileInfo();
        info.setPath(photo.getPath());
        // The same type value is what smallFileDeletedFromSafe passes to countFiles.
        info.setFileType(3);
        assertTrue(FileSafeUtil.addFileToSafe(info));
        return data;
    }

    /** Add to the safe, view through SafeFileInputStream, restore to the original place. */
    @Test
    public void largeFileIsEncryptedViewedAndRestored() throws Exception {
        byte[] data = put(3000);
        // Adding moves the file: the plaintext at the source path must be gone.
        assertFalse(photo.exists());
        FileCryptInfo stored = new FileCryptDb().findBySrcPath(photo.getPath());
        File dst = new File(stored.getDstPath());
        assertEquals(".wefs", dst.getParentFile().getName());
        RandomAccessFile raw = new RandomAccessFile(dst, "r");
        // The encrypted file's first four bytes, read big-endian, must equal this constant.
        assertEquals(20121221, raw.readInt());
        raw.close();
        // 3000 plaintext bytes give a 3072-byte stored file.
        assertEquals(3000 + 72, dst.length());
        InputStream in = new SafeFileInputStream(dst.getPath());
        // The buffer is larger than the plaintext, so a stream that returned extra bytes would
        // show up in n.
        byte[] shown = new byte[4000];
        int n = 0, r;
        // Reads until read reports no more data, since a single read may return fewer bytes than
        // asked for.
        while ((r = in.read(shown, n, shown.length - n)) > 0)
            n += r;
        in.close();
        assertEquals(3000, n);
        assertArrayEquals(data, java.util.Arrays.copyOf(shown, n));

        // Removing restores the plaintext to its source path and drops the mapping row.
        assertTrue(FileSafeUtil.removeFileFromSafe(stored));
        assertArrayEquals(data, Files.readAllBytes(photo.toPath()));
        assertNull(new FileCryptDb().findBySrcPath(photo.getPath()));
    }

    /** Deleting from the safe removes the encrypted file and its mapping without restoring. */
    @Test
    public void smallFileDeletedFromSafe() throws Exception {
        // Counted first because the card and database persist across tests, so other tests may
        // already have entries of this type.
        int before = new FileCryptDb().countFiles(3, 1);
        put(100);
        FileCryptInfo stored = new FileCryptDb().findBySrcPath(photo.getPath());
        assertEquals(before + 1, new FileCryptDb().countFiles(3, 1));
        // Here the stored size is not plaintext plus 72: 100 bytes become 168.
        assertEquals(56 + 112, new File(stored.getDstPath()).length());
        assertTrue(FileSafeUtil.deleteSafeFile(stored));
        assertFalse(new File(stored.getDstPath()).exists());
        assertFalse(photo.exists());
        assertEquals(before, new FileCryptDb().countFiles(3, 1));
    }

    /** A second file added where the safe already holds one, at a path with no extension, keeps the first one's data. */
    @Test
    public void sameNameAddedTwiceWithoutExtensionKeepsBothFiles() throws Exception {
        // A path with no extension; put writes to it again at the next add, while the first entry
        // is still in the safe.
        photo = new File(Environment.getExternalStorageDirectory(), "DCIM/note");
        byte[] data = put(3000);
        FileCryptInfo first = new FileCryptDb().findBySrcPath(photo.getPath());
        put(2000);
        // The first mapping's encrypted file must still decrypt to the first 3000 bytes, so the
        // second add must not have replaced it.
        InputStream in = new SafeFileInputStream(first.getDstPath());
        byte[] shown = new byte[4000];
        int n = 0, r;
        while ((r = in.read(shown, n, shown.length - n)) > 0)
            n += r;
        in.close();
        assertArrayEquals(data, java.util.Arrays.copyOf(shown, n));
    }

    /** A DES key made from the same password in a later session decrypts what the first one encrypted. */
    @Test
    public void desKeyFromTheSamePasswordDecryptsInALaterSession() {
        // Both ciphers get the same IV and password; only the key derived from the password can
        // make the round trip work.
        byte[] iv = new byte[8];
        DesCipher first = new DesCipher("DES/CBC/PKCS5Padding");
        first.init("1234", iv);
        DesCipher later = new DesCipher("DES/CBC/PKCS5Padding");
        later.init("1234", iv);
        assertArrayEquals("file data".getBytes(), later.decrypt(first.encrypt("file data".getBytes())));
    }

    /** The host may drop the encryption reply handler before any encryption was asked for. */
    @Test
    public void droppingTheReplyHandlerBeforeAnyEncryptionIsAccepted() {
        // Accepts any message without checking it.
        com.tencent.pluginsdk.PluginCallback reply = new com.tencent.pluginsdk.PluginCallback() {
            public boolean handleMessage(android.os.Message m) {
                return true;
            }
        };
        reply.setRequestData(new android.os.Bundle());
        // Request code 2 with an empty request bundle; the test passes as long as this call
        // returns without throwing.
        FileSafePlugin.getInstance().handleAsyncRequest(2, reply);
    }

    /** The photo picker's scan of the camera folders, told to pause as the shown picker does, finds the photos there. */
    @Test
    public void galleryScanFindsCameraPhotos() throws Exception {
        File shot = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/p1.jpg");
        shot.getParentFile().mkdirs();
        Files.write(shot.toPath(), new byte[50]);
        // A zero-byte JPEG next to the real one; the count asserted below is 1, so the empty file
        // must not be listed.
        Files.write(new File(shot.getParentFile(), "empty.jpg").toPath(), new byte[0]);
        // The plugin session needs a context attached before TimelineManager is built.
        PluginSession.getInstance().attach(new com.tencent.pluginsdk.PluginContext(135));
        TimelineManager scan = new TimelineManager(org.robolectric.RuntimeEnvironment.getApplication(), 0, FileSafeUtil.getStorageRoots());
        scan.startScan();
        // Paused right after starting; the loop below still expects the scan to finish, idling the
        // main looper up to 1000 times with 20 ms sleeps.
        scan.pauseScan();
        for (int i = 0; i < 1000 && !scan.isScanFinished(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(scan.isScanFinished());
        assertEquals(1, scan.getFileCount());
        assertEquals(shot.getPath(), scan.getGroups().get(0).items.get(0).getPath());
    }

    /**
     * Builds a two-pointer event with pointer ids 0 and 1, both at y = 200, at x0 and x1
     * respectively, with full pressure and size and no meta state or flags.
     */
    private static MotionEvent twoFingers(long t, int action, float x0, float x1) {
        MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
        MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
        for (int i = 0; i < 2; i++) {
            ids[i].id = i;
            at[i].x = i == 0 ? x0 : x1;
            at[i].y = 200;
            at[i].pressure = 1;
            at[i].size = 1;
        }
        return MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers on a photo, one at the screen's edge; that one lifts and the other drags on. */
    @Test
    public void photoTakesADragAfterATwoFingerTouchAtTheEdge() {
        ImageViewTouch photo = new ImageViewTouch(RuntimeEnvironment.getApplication());
        long t = SystemClock.uptimeMillis();
        // The first finger goes down at x = 1, on the screen's left edge.
        photo.onTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 200, 0));
        // The pointer index bits are set to 1, so the second finger (x = 150) is the one going
        // down.
        photo.onTouch(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 1, 150));
        // No pointer index bits means index 0, so the edge finger lifts and the finger at 150
        // stays.
        photo.onTouch(twoFingers(t + 20, MotionEvent.ACTION_POINTER_UP, 1, 150));
        photo.onTouch(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 180, 200, 0));
        photo.onTouch(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 180, 200, 0));
        // The remaining finger's drag must leave the zoom scale at exactly 1.
        assertEquals(1f, photo.getScale(), 0f);
    }
}
