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
import com.tencent.tmsecure.common.h;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TmsServicesTest {

    @Test
    public void locatorHandsOneManagerInitialisedWithAppContext() {
        WifiManager2 wifi = h.f(WifiManager2.class);
        assertSame(wifi, h.f(WifiManager2.class));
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
        shadowOf(ctx.getPackageManager()).installPackage(pi);

        AppInfoService service = h.f(AppInfoService.class);
        assertTrue(service.isInstalled("com.example.game"));
        assertFalse(service.isInstalled("com.example.absent"));
        AppInfo info = service.getAppInfo("com.example.game", 9);
        assertEquals("Game", info.getAppName());
        assertEquals("3.1", info.getVersion());
        assertTrue(LabelResolver.getLabel("com.example.absent").isEmpty());
    }

    @Test
    public void tccCryptorRoundTripsBytes() {
        Context ctx = RuntimeEnvironment.getApplication();
        byte[] plain = "wup payload".getBytes();
        byte[] sealed = TccCryptor.encrypt(ctx, plain, null);
        assertNotEquals(plain.length, sealed.length);
        assertArrayEquals(plain, TccCryptor.decrypt(ctx, sealed, null));
    }
}
