/*
 * Robolectric tests for supporting services. WifiManager2 fetched twice is expected to be one
 * instance whose data switch controls hasInternet. AppInfoService and LabelResolver are expected
 * to answer from the shadow package manager. TccCryptor output is expected to decrypt back to its
 * input, and PinyinSorter keys to order by pinyin. The last test writes an encrypted SafeConfig
 * file, passes its URI through the update call on g, and expects its soft list to reach
 * SignedUpdateCache as a signed entry.
 */
package app.filesafe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.tencent.tccdb.TccCryptor;
import com.tencent.tmsecure.module.update.UpdateInfo;
import com.tencent.tmsecure.module.update.c;
import com.tencent.tmsecure.module.update.f;
import com.tencent.tmsecure.module.update.g;
import com.tencent.tmsecure.common.h;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TmsServicesTest {

    @Test
    public void locatorHandsOneManagerInitialisedWithAppContext() {
        WifiManager2 wifi = h.f(WifiManager2.class);
        // Both calls are expected to return the same object.
        assertSame(wifi, h.f(WifiManager2.class));
        // setDataEnabled returns true in both directions, and hasInternet follows the last value
        // set.
        assertTrue(wifi.setDataEnabled(true));
        assertTrue(wifi.hasInternet());
        assertTrue(wifi.setDataEnabled(false));
        assertFalse(wifi.hasInternet());
    }

    @Test
    public void appInfoServiceSeesOnlyInstalledApps() {
        Context ctx = RuntimeEnvironment.getApplication();
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.game";
        pi.versionName = "3.1";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        pi.applicationInfo.nonLocalizedLabel = "Game";
        // Only this package is installed, so any other name is absent.
        shadowOf(ctx.getPackageManager()).installPackage(pi);

        AppInfoService service = h.f(AppInfoService.class);
        assertTrue(service.isInstalled("com.example.game"));
        assertFalse(service.isInstalled("com.example.absent"));
        AppInfo info = service.getAppInfo("com.example.game", 9);
        assertEquals("Game", info.getAppName());
        assertEquals("3.1", info.getVersion());
        // An unknown package is expected to give an empty label, not null, since isEmpty would
        // throw on null.
        assertTrue(LabelResolver.getLabel("com.example.absent").isEmpty());
    }

    @Test
    public void tccCryptorRoundTripsBytes() {
        Context ctx = RuntimeEnvironment.getApplication();
        byte[] plain = "wup payload".getBytes();
        byte[] sealed = TccCryptor.encrypt(ctx, plain, null);
        // The length differs, so the output is not a plain copy of the input.
        assertNotEquals(plain.length, sealed.length);
        assertArrayEquals(plain, TccCryptor.decrypt(ctx, sealed, null));
    }

    @Test
    public void pinyinSorterOrdersChineseByPinyin() {
        PinyinSorter sorter = new PinyinSorter(RuntimeEnvironment.getApplication());
        // Beijing sorts before Shanghai because the b of bei comes before the s of shang.
        assertTrue(PinyinSorter.compare(sorter.toSortKey("北京"), sorter.toSortKey("上海")) < 0);
        // Shanghai sorts before "tian" because shang comes before tian.
        assertTrue(PinyinSorter.compare(sorter.toSortKey("上海"), sorter.toSortKey("tian")) < 0);
    }

    @Test
    public void downloadedSoftListReachesSignedUpdateCache() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Releases the cache so an entry from an earlier test cannot answer the first check.
        SignedUpdateCache.release();
        assertFalse(SignedUpdateCache.getInstance().hasSignedEntry("com.example.signed"));

        SafeConfig conf = new SafeConfig();
        conf.softList = new ArrayList<SoftElementInfo>();
        SoftElementInfo e = new SoftElementInfo();
        e.packageName = "com.example.signed";
        e.size = 1;
        conf.softList.add(e);
        JceOutputStream os = new JceOutputStream();
        // Serialises the config with JceOutputStream. The bytes are encrypted the same way as in
        // the cryptor test before they are written to a temp file.
        conf.writeTo(os);
        File src = File.createTempFile("conf", ".dat");
        Files.write(src.toPath(), TccCryptor.encrypt(ctx, os.toByteArray(), null));
        UpdateInfo info = new UpdateInfo();
        // The config key goes into bjE, the value f.eZ derives from it goes into bjF, and the file
        // URI goes into h.
        info.bjE = ConfigKeys.SIGNED_UPDATE_INFO;
        info.bjF = f.eZ(info.bjE);
        info.h = src.toURI().toString();
        // Starts at -1, so the check of 0 passes only if b is called with code 0 before a returns.
        final int[] err = { -1 };
        h.f(g.class).a(Collections.singletonList(info), new c() {
            public void pS() {}
            public void a(UpdateInfo i, int progress) {}
            public void b(UpdateInfo i, int code) { err[0] = code; }
            public void pT() {}
            public void pU() {}
        });
        assertEquals(0, err[0]);
        assertTrue(SignedUpdateCache.getInstance().hasSignedEntry("com.example.signed"));
        // The element is expected in the signed set only.
        assertFalse(SignedUpdateCache.getInstance().hasUnsignedEntry("com.example.signed"));
    }
}
