/*
 * Robolectric tests that drive plugins and managers against a local HTTP server started for each
 * test. setUp points the service preferences at that server, loads plugin 115 and clears three
 * singletons. Each test then sends request bundles through PluginManager or calls a manager
 * directly, polls for background work, and checks what the server received through calls and
 * lastParams. Files written, notifications and started intents are checked as well. tearDown stops
 * the server and resets the process-wide uncaught exception handler.
 */
package app.filesafe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Environment;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.IPiInfo;
import com.tencent.wesecure.model.AppDownloadTask;
import com.tencent.wesecure.server.base.DesktopManager;
import com.tencent.wesecure.server.base.PluginRegistry;
import com.tencent.wesecure.server.fore.PluginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NetworkCloudTest {
    private Context ctx;
    private CloudStandInServer server;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        server = new CloudStandInServer(ctx);
        server.start();
        // commit writes synchronously, so the server address is stored before the first request
        // reads it.
        ctx.getSharedPreferences(ServiceApi.PREFS, 0).edit().putString(ServiceApi.KEY_SERVER, server.baseUrl() + "/wup").commit();
        // Plugin 115 is loaded for every test, and most requests below go to it.
        load(115);
        // Singletons keep the context of the test that made them; each test starts afresh.
        for (Class<?> c : new Class<?>[] {ConfUpdateManager.class, NtManager.class, FixNtDao.class}) {
            // Nulls the static sInstance field through reflection, so the next use builds an
            // instance with this test's context.
            java.lang.reflect.Field single = c.getDeclaredField("sInstance");
            single.setAccessible(true);
            single.set(null, null);
        }
    }

    private static void load(int id) {
        IPiInfo info = new IPiInfo();
        info.id = id;
        // Registers the plugin instance PluginRegistry builds for this id under the same id.
        DesktopManager.getInstance().load(info, PluginRegistry.createPlugin(id));
    }

    private static int send(int pid, int todo, String key, android.os.Parcelable value) {
        Bundle in = new Bundle();
        in.putInt("todo", todo);
        in.putParcelable(key, value);
        return PluginManager.getInstance().sendRequest(-1, pid, 0, in, new Bundle());
    }

    @After
    public void tearDown() {
        server.stop();
        // Resets the crash handler so later tests do not inherit the one a test installed.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private static File waitFor(File f) throws InterruptedException {
        // Polls for up to about 10 s (100 × 100 ms) and returns the file whether or not it
        // appeared, leaving the assertion to the caller.
        for (int i = 0; i < 100 && !f.exists(); i++) Thread.sleep(100);
        return f;
    }

    /**
     * Builds a cloud instruction whose data is the payload struct written at tag 0.
     */
    private static CmdItem instruction(int type, JceStruct payload) {
        CmdItem c = new CmdItem();
        c.type = type;
        JceOutputStream os = new JceOutputStream();
        os.a(payload, 0);
        c.data = os.toByteArray();
        return c;
    }

    @Test
    public void cloudCommandRelaysInstructionsAndUpdatedConfs() throws Exception {
        final Map<String, Bundle> got = new ConcurrentHashMap<String, Bundle>();
        for (final int id : new int[] {119, 122, 136}) {
            IPiInfo info = new IPiInfo();
            info.id = id;
            DesktopManager.getInstance().load(info, new BasePlugin() {
                public int handleRequest(Bundle in, Bundle out) {
                    got.put(id + ":" + in.getInt("todo"), in);
                    return 0;
                }
            });
        }
        SoftUpdateInfo update = new SoftUpdateInfo();
        update.build = 9;
        ColorEggDayInfo egg = new ColorEggDayInfo();
        egg.key = "spring";
        // Two instructions and one config file, served as version 2, are queued on the server
        // before the command runs.
        server.cmds.add(instruction(200, update));
        server.cmds.add(instruction(318, egg));
        byte[] rules = "2\nrules".getBytes();
        server.putFile("33554432.dat", rules, 2);
        Bundle cmd = new Bundle();
        cmd.putInt("todo", PluginHub.TODO_CMD);
        cmd.putInt("cmd.flag", 1);
        // The command request returns at once; the instructions and the download run in the
        // background, hence the polling below.
        assertEquals(0, PluginManager.getInstance().sendRequest(-1, 115, 0, cmd, new Bundle()));
        File f = waitFor(new File(ctx.getFilesDir(), "33554432.dat"));
        // Waits up to 5 s for plugin 122 to receive the config-list message.
        for (int i = 0; i < 50 && !got.containsKey("122:7536900"); i++) Thread.sleep(100);
        // A check made while that background run still goes on answers busy; let it end first.
        CountDownLatch runEnded = new CountDownLatch(1);
        // The latch task is queued on the same runner, so waiting on it waits for the run ahead of
        // it, as the note above requires.
        PluginHub.getInstance().getTaskRunner().execute(runEnded::countDown, null);
        assertTrue(runEnded.await(10, TimeUnit.SECONDS));
        assertArrayEquals(rules, Files.readAllBytes(f.toPath()));
        // Each instruction reaches its own plugin under instr.key: type 200 goes to 119 and type
        // 318 to 122.
        assertEquals(9, ((SoftUpdateInfo) got.get("119:7536897").getSerializable("instr.key")).build);
        assertEquals("spring", ((ColorEggDayInfo) got.get("122:7536897").getSerializable("instr.key")).key);
        // Plugins 136 and 122 both get the name list of the updated files.
        assertEquals("[33554432.dat]", got.get("136:7536900").getSerializable("conf.list").toString());
        assertEquals("[33554432.dat]", got.get("122:7536900").getSerializable("conf.list").toString());
        // Same version again: nothing newer, the check answers -2.
        assertEquals(-2, ConfUpdateManager.getInstance().startUpdate(-1, "rules", true, null, false));
        // The cloud is out of reach: the check fails with a network error, which the update UI
        // tells apart from other failures.
        server.stop();
        int err = ConfUpdateManager.getInstance().startUpdate(-1, "rules", true, null, false);
        assertEquals(ErrorCodes.ErrorType.NETWORK, ErrorCodes.toErrorType(err));
    }

    @Test
    public void cloudPluginRecordsUncaughtCrashOnce() throws Exception {
        // Starting the reporter three times must still leave exactly one record per crash.
        for (int i = 0; i < 3; i++) CrashReporter.start2(RuntimeEnvironment.getApplication());
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom-42"));
        int records = 0;
        // Counts the files in the crash directory whose content holds this crash's message.
        for (File f : CrashUploader.dir(ctx).listFiles()) if (new String(Files.readAllBytes(f.toPath())).contains("boom-42")) records++;
        assertEquals(1, records);
    }

    @Test
    public void instructionResultReportsTheUsersAction() {
        Bundle in = new Bundle();
        in.putInt("todo", PluginHub.TODO_INSTR_RESULT);
        in.putString("instr.id", "tips-1");
        in.putInt("instr.idx", 4);
        in.putInt("instr.phase", 2);
        in.putInt("instr.ation", 1);
        assertEquals(0, PluginManager.getInstance().sendRequest(-1, 115, 0, in, new Bundle()));
        // Decodes the cmdreport parameter the server last received on conf/reportCmdResult; its
        // action must equal instr.ation.
        CommandReport sent = (CommandReport) CloudStandInServer.param(server.lastParams.get("conf/reportCmdResult"), "cmdreport", new CommandReport());
        assertEquals(1, sent.commands.get(0).action);
    }

    @Test
    public void cloudConfCheckDownloadsNewerCloudFile() throws Exception {
        // External storage is marked as mounted before the check runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CloudConfEntry head = new CloudConfEntry();
        // The served file is itself a serialized CloudConfEntry that names its own file and
        // version 3.
        head.fileName = ErrorCodeSelector.getPrimaryErrorCode();
        head.version = 3;
        JceOutputStream os = new JceOutputStream();
        head.writeTo(os);
        server.putFile(head.fileName + ".dat", os.toByteArray(), 3);
        // A newer file on the server gives 0 and is saved in the files directory, where reading it
        // back shows version 3; the same check repeated gives -2.
        assertEquals(0, ConfUpdateManager.getInstance().checkCloudUpdate());
        File f = new File(ctx.getFilesDir(), head.fileName + ".dat");
        assertEquals(3, com.tencent.wesecure.plugin.cloud.tips.update.CloudConfReader.read(f.getPath()).version);
        assertEquals(-2, ConfUpdateManager.getInstance().checkCloudUpdate());
    }

    @Test
    public void usageReportSendsCountedActionsAndClearsThem() throws Exception {
        // Clears counts from any earlier test, so the report holds only these.
        StatReporter.resetInstance();
        StatReporter.recordAction(26600);
        StatReporter.recordSwitchOn(26770);
        Bundle out = new Bundle();
        Bundle in = new Bundle();
        in.putInt("todo", PluginHub.TODO_USAGE);
        assertEquals(0, PluginManager.getInstance().sendRequest(-1, 115, 0, in, out));
        assertTrue(out.getBoolean("ret"));
        // The report runs in the background; the action counts emptying shows that it has
        // finished.
        for (int i = 0; i < 100 && StatReporter.getInstance().collectActionStats().size() > 0; i++) Thread.sleep(100);
        assertTrue(server.calls.toString(), server.calls.contains("report/reportChannelInfo"));
        ArrayList<ReportItem> tmpl = new ArrayList<ReportItem>();
        tmpl.add(new ReportItem());
        @SuppressWarnings("unchecked")
        ArrayList<ReportItem> sent = (ArrayList<ReportItem>) CloudStandInServer.param(
                server.lastParams.get("report/reportSoftUsageInfo"), "vecsui", tmpl);
        assertNotNull(server.calls.toString(), sent);
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (ReportItem r : sent) ids.add(r.id);
        // Besides the two recorded ids, the sent list must also hold 0x6EE3, an id this test never
        // recorded.
        assertTrue(ids.contains(26600) && ids.contains(26770) && ids.contains(0x6EE3));
        assertEquals(0, StatReporter.getInstance().collectActionStats().size());
        // Action counts are cleared after sending, but the switch record stays.
        assertEquals(1, StatReporter.getInstance().collectSwitchStats().size());
    }

    /** Runs the main looper until the stand-in holds a download report, and reads it back. */
    private DownloadReportItem report() throws InterruptedException {
        // Idling the main looper lets the download's main-thread callbacks run; polls for up to
        // about 15 s.
        for (int i = 0; i < 150 && !server.calls.contains("info/reportDownSoft"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Decodes the downinfo parameter of the last reportDownSoft call and returns its first
        // item.
        return ((ReportRequest) CloudStandInServer.param(server.lastParams.get("info/reportDownSoft"), "downinfo", new ReportRequest())).items.get(0);
    }

    @Test
    public void downloadPluginGetsNewUrlForMissingApkThenReportsAndInstalls() throws Exception {
        // A fixed seed makes the 70000-byte file the same on every run.
        byte[] apk = new byte[70000];
        new java.util.Random(1).nextBytes(apk);
        server.putFile("app.apk", apk, 1);
        load(163);
        // The task points at /old/app.apk, not at where the server serves the file, so the plugin
        // must fetch a new URL.
        AppDownloadTask task = new AppDownloadTask("com.example.app", server.baseUrl() + "/old/app.apk", "App", "1.0", 3, null);
        // The service connection request is sent before the download request.
        assertEquals(0, send(163, 10682374, "serviceConnection", null));
        final java.util.List<Integer> events = new java.util.concurrent.CopyOnWriteArrayList<Integer>();
        // Collects arg1 of every async message plugin 163 posts, to check the download events.
        PluginManager.getInstance().sendAsyncRequest(163, -1, 1, new com.tencent.pluginsdk.PluginCallback() {
            public boolean handleMessage(android.os.Message m) {
                return events.add(m.arg1);
            }
        });
        assertEquals(0, send(163, 10682378, "networkLoadTask", task));
        DownloadReportItem report = report();
        // The report carries the replacement URL under /files and success 1.
        assertEquals(server.baseUrl() + "/files/app.apk", report.url);
        assertEquals(1, report.success);
        File f = new File(DownloadManager.ROOT_DIR, task.mName);
        assertArrayEquals(apk, Files.readAllBytes(f.toPath()));
        // After the download, an ACTION_VIEW intent opens the saved file for installing.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(f.getPath(), install.getData().getPath());
        // Started, finished and handed to the installer, as the download plugin's listeners hear it.
        assertTrue(events.toString(), events.containsAll(java.util.Arrays.asList(4, 8, 9)));
    }

    @Test
    public void failedDownloadWithNoOtherAddressReportsItsUrlAndError() throws Exception {
        load(163);
        // The server holds no file under this name.
        String url = server.baseUrl() + "/files/none.apk";
        send(163, 10682374, "serviceConnection", null);
        send(163, 10682378, "networkLoadTask", new AppDownloadTask("com.example.none", url, "None", "1.0", 3, null));
        DownloadReportItem report = report();
        // A new address was asked for but none was used, so the report keeps the original URL and
        // its attempts field holds -3054.
        assertTrue(server.calls.contains("info/getChangeUrl"));
        assertEquals(url, report.url);
        assertEquals(-3054, report.attempts);
    }

    @Test
    public void downloadStoreKeepsTheOrderOfTasksInsertedTogether() {
        TaskScheduler2<AppDownloadTask> store = TaskConfigProvider.getConfig();
        AppDownloadTask a = new AppDownloadTask("com.example.a", "http://h/a.apk", "A", "1.0", 1, null);
        AppDownloadTask b = new AppDownloadTask("com.example.b", "http://h/b.apk", "B", "1.0", 1, null);
        AppDownloadTask c = new AppDownloadTask("com.example.c", "http://h/c.apk", "C", "1.0", 1, null);
        AppDownloadTask d = new AppDownloadTask("com.example.d", "http://h/d.apk", "D", "1.0", 1, null);
        store.enqueueAll(java.util.Arrays.asList(a, b));
        // Several paused tasks go to the store in one insertAt call.
        store.insertAt(java.util.Arrays.asList(c, d), 1);
        // c and d land together at index 1, ahead of b, in their own order.
        assertEquals(java.util.Arrays.asList(a, c, d, b), store.getTasks());
    }

    @Test
    public void marketQueryGetsNoAdsFromCloud() {
        MarketManager market = new MarketManager();
        market.init(ctx);
        final Object[] got = new Object[2];
        // The assertions read got right after this call, so the callback must run before
        // fetchItems returns.
        market.fetchItems(new AdRequest(), new ArrayList<SoftFeature>(), (result, items) -> {
            got[0] = result;
            got[1] = items;
        });
        // With no ads from the cloud, the result type is 0 and the item list is empty.
        assertEquals(0, ((CommandResult) got[0]).type);
        assertTrue(((java.util.List<?>) got[1]).isEmpty());
        assertTrue(server.calls.contains("market/fetchAdItems"));
    }

    @Test
    public void notificationManagerShowsAndDropsFixedNoticeAndProgress() {
        // Attaches a plugin context for id 122 before NtManager is used.
        PluginSingleton.getInstance().attach(new com.tencent.pluginsdk.PluginContext(122));
        android.app.NotificationManager nm = (android.app.NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        NtManager nt = NtManager.getInstance();
        // Request 8024071 shows the fixed notice under id 7995394, 8024073 answers true in ret,
        // and 8024068 shows progress under the given nt.id.
        assertEquals(0, nt.dispatchRequest(8024071, new Bundle(), new Bundle()));
        assertNotNull(shadowOf(nm).getNotification(7995394));
        Bundle out = new Bundle();
        nt.dispatchRequest(8024073, new Bundle(), out);
        assertTrue(out.getBoolean("ret"));
        Bundle in = new Bundle();
        in.putInt("nt.id", 10682369);
        in.putInt("progress", 40);
        nt.dispatchRequest(8024068, in, new Bundle());
        assertNotNull(shadowOf(nm).getNotification(10682369));
        // 8024072 removes the fixed notice, and an unknown request code returns -9.
        nt.dispatchRequest(8024072, new Bundle(), new Bundle());
        assertEquals(null, shadowOf(nm).getNotification(7995394));
        assertEquals(-9, nt.dispatchRequest(8024999, new Bundle(), new Bundle()));
    }
}
