/*
 * Runs four kinds of file-safe job one at a time for in-process clients that talk to it through a
 * Messenger: migration through FileSafeMigrator2, and batches passed to
 * FileSafeUtil.addFileToSafe, removeFileFromSafe or deleteSafeFile. Requests arrive as what=3
 * messages carrying an Intent. ServiceHandler on the main looper sends them through dispatchAction
 * to a handleX method, which stores the reply Messenger under the task id in taskClients and
 * starts the matching doX. Each doX takes the static sRunningState lock, and its worker reports
 * progress by posting 65536+code back to the same handler, which either broadcasts to every
 * registered client or sends to the task's own Messenger.
 */
package app.filesafe;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.SparseArray;

import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.privacyspace.model.FileCryptInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FileInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FileSafeConstants;
import com.tencent.wesecure.uilib.components.ToastHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FileSafeService {

    /**
     * Created lazily in getInstance under the class monitor, and init runs on it right after
     * construction.
     */
    private static FileSafeService sInstance;
    /**
     * Guards sRunningState only; it is a separate monitor from the one getInstance uses.
     */
    private static Object sLock = new Object();

    private com.tencent.pluginsdk.TaskRunner threadExecutor;

    /**
     * Messengers registered with what=1 and dropped with what=2; they receive every broadcast
     * reply. Duplicates are not checked, so a Messenger registered twice gets each broadcast
     * twice. Only handleMessage and the methods it calls touch this list, so it is used on the
     * main looper thread.
     */
    ArrayList<Messenger> clients;
    /**
     * Reply Messenger for each running task id, put by the handleX methods and removed when a
     * reply with the 0x4000 bit is routed. A request without a task id extra is stored under key
     * -1.
     */
    SparseArray<Messenger> taskClients;
    /**
     * Handed out by getMessenger. Clients send requests to it and postToSelf sends progress to it,
     * so all reply routing runs on the main looper.
     */
    Messenger messenger;

    private Context mContext;

    /**
     * 0 means idle; otherwise it is the lock type of the running job, as passed by the doX
     * methods: 1 encrypt, 2 decrypt, 3 delete, 4 init.
     */
    private static int sRunningState = 0;

    private FileSafeState stateProvider;

    /**
     * The whole check-and-create runs inside the class monitor, so concurrent first callers get
     * one instance that is already initialised with the application context.
     */
    public static FileSafeService getInstance() {
        synchronized (FileSafeService.class) {
            if (sInstance == null) {
                sInstance = new FileSafeService();
                sInstance.init(com.tencent.pluginsdk.PluginContext.getApplicationContext());
            }
        }
        return sInstance;
    }

    /**
     * Returns 0 when the caller now holds the lock, with the state set to type. Otherwise it
     * returns the holder's type and changes nothing; e.g. while encryption runs, tryAcquireLock(2)
     * returns 1.
     */
    private static int tryAcquireLock(int type) {
        synchronized (sLock) {
            if (sRunningState == 0) {
                sRunningState = type;
                return 0;
            } else {
                return sRunningState;
            }
        }
    }

    /**
     * Clears the state whoever calls it, so it must run once per successful acquire: at the end of
     * a job, or right away when init has nothing to do.
     */
    private static void releaseLock() {
        synchronized (sLock) {
            sRunningState = 0;
        }
    }

    /**
     * A snapshot only; the state can change right after it is read.
     */
    private static int getLockState() {
        synchronized (sLock) {
            return sRunningState;
        }
    }

    public FileSafeService() {
    }

    /**
     * Must run before any message is handled, since it creates both client collections and the
     * Messenger whose handler is bound to the context's main looper.
     */
    public void init(Context context) {
        mContext = context;

        stateProvider = LockSettingsProvider.getInstance();

        clients = new ArrayList<Messenger>();
        taskClients = new SparseArray<Messenger>();

        messenger = new Messenger(new ServiceHandler(mContext.getMainLooper()));

        threadExecutor = FileSafePlugin.getInstance().getTaskRunner();
    }

    public Messenger getMessenger() {
        return messenger;
    }

    /**
     * Routes a what=3 request by its extra_action string. A null Intent, a missing action or an
     * unknown action is ignored and gets no reply.
     */
    @SuppressWarnings("unchecked")
    private void dispatchAction(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getStringExtra("extra_action");

        if (action == null) {
            return;
        }
        if (action.equals("extra_action_init")) {
            handleInit(intent);

        } else if (action.equals("extra_action_get_service_state")) {
            handleGetServiceState(intent);
        } else if (action.equals("extra_action_encry")) {
            handleEncry(intent);

        } else if (action.equals("extra_action_decry")) {
            handleDecry(intent);
        } else if (action.equals("extra_action_delete")) {
            handleDelete(intent);
        }

    }

    /**
     * what 1 and 2 register and unregister client Messengers, 3 carries a request Intent, and any
     * value of 65536 or more is a reply posted by postToSelf.
     */
    class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            boolean multi = false;
            // 回传消息：高16位为类型，0x8000 表示广播，0x4000 表示任务结束
            if (msg.what >= 65536) {
                if ((what & 0x8000) != 0)
                    multi = true;
                else
                    multi = false;
                // Keeps only the upper 16 bits, so 65536+49169 (low half 0xC011) becomes 65536 and
                // matches the reply case.
                what = (msg.what >> 16) << 16;
            }

            switch (what) {
                case 1: {
                    Intent intent = (Intent) msg.obj;
                    Messenger client =
                            intent.getParcelableExtra("extra_messenger");

                    String log = "regClient = " + client;
                    clients.add(client);
                    break;
                }
                case 2: {
                    Intent intent = (Intent) msg.obj;
                    Messenger client =
                            intent.getParcelableExtra("extra_messenger");
                    // List.remove(Object) drops only the first entry equal to the given Messenger.
                    clients.remove(client);
                    break;
                }
                case 3: {
                    Intent i = (Intent) msg.obj;
                    dispatchAction(i);
                    break;
                }
                case 65536: {
                    int taskId = msg.arg1;
                    // The low 16 bits, flags included, become the what that clients receive; e.g.
                    // 0xC011 from doInit.
                    int resonseWhat = msg.what - what;
                    // 0x4000 marks a task's last reply: 0xC011 and 0x4001 have it, 2 and 0x8010 do
                    // not.
                    boolean endTask =
                            (resonseWhat & 0x4000) != 0;

                    String log = "backWhat = " + resonseWhat;

                    if (multi) {
                        // Walks backwards so that removing a client whose send failed does not
                        // shift the entries still to be visited.
                        for (int i = clients.size() - 1; i >= 0; i--) {
                            // A fresh Message for each client, since one Message cannot be queued
                            // twice. arg1 carries the poster's arg2 (a count, an index or a task
                            // id); the task id in arg1 is not forwarded.
                            Message send =
                                    Message.obtain(null, resonseWhat);
                            send.arg1 = msg.arg2;
                            send.obj = msg.obj;
                            try {
                                Messenger client = clients.get(i);
                                String sendLog = "broadcast: client-" + i + ":" + client;
                                client.send(send);
                            } catch (RemoteException e) {
                                Messenger removed = clients.remove(i);
                                String errorLog = "broadcast:" + removed;
                            }
                        }
                    } else {
                        Message send =
                                Message.obtain(null, resonseWhat);
                        send.arg1 = msg.arg2;
                        send.obj = msg.obj;
                        // If no Messenger is stored for the id, client is null and send throws
                        // NullPointerException, which the broad catch swallows, so the reply is
                        // dropped.
                        Messenger client = taskClients.get(taskId);
                        String sendLog = "singlecast: client:" + client;
                        try {
                            client.send(send);
                        } catch (Exception e) {
                            String errorLog = "singlecast:" + client;
                        }
                    }

                    // Done after sending so the final reply can still find the Messenger; it
                    // applies to broadcast replies too.
                    if (endTask) {
                        taskClients.remove(taskId);
                    }
                    break;
                }
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Sends one message straight to the receiver, bypassing reply routing. Returns false when send
     * throws for any reason, including a null receiver.
     */
    private boolean sendTo(int what, int arg1, int arg2, Object obj,
                           Messenger receiver) {
        boolean result = false;
        try {
            Message responseMsg = Message.obtain();
            responseMsg.what = what;
            responseMsg.arg1 = arg1;
            responseMsg.arg2 = arg2;
            responseMsg.obj = obj;
            receiver.send(responseMsg);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Can be called from worker threads: the message is queued on the main looper, so replies from
     * one thread reach handleMessage in the order they were posted. arg1 is the task id used to
     * find the single target, and arg2 becomes the client's arg1.
     */
    private void postToSelf(int responseWhat, int taskId, int progressOrMax,
                            Object obj) {
        Message responseMsg = Message.obtain();
        responseMsg.what = 65536
                + responseWhat;
        responseMsg.arg1 = taskId;
        responseMsg.arg2 = progressOrMax;
        responseMsg.obj = obj;
        try {
            messenger.send(responseMsg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the current lock type (0 when idle) as arg1 of a what=0 message. A null receiver
     * gets nothing.
     */
    private void sendServiceState(Messenger receiver) {
        if (receiver != null) {
            int state = getLockState();
            sendTo(0, state, 0, null,
                    receiver);
        }
    }

    private void handleGetServiceState(Intent intent) {

        Messenger receiver =
                intent.getParcelableExtra("extra_messenger");
        sendServiceState(receiver);
    }

    @SuppressWarnings("unchecked")
    private void handleInit(Intent intent) {

        Messenger receiver =
                intent.getParcelableExtra("extra_messenger");
        int taskId = intent.getIntExtra("extra_task_id", -1);
        // Stored before doInit so that its first reply, queued through the handler, finds the
        // receiver.
        taskClients.put(taskId, receiver);
        doInit(receiver, taskId);
    }

    @SuppressWarnings("unchecked")
    private void handleEncry(Intent intent) {

        ArrayList<FileInfo> infos = intent
                .getParcelableArrayListExtra("extra_fileinfo_list");
        Messenger receiver =
                intent.getParcelableExtra("extra_messenger");
        int taskId = intent.getIntExtra("extra_task_id", -1);
        taskClients.put(taskId, receiver);
        doEncry(infos, receiver, taskId);
    }

    @SuppressWarnings("unchecked")
    private void handleDecry(Intent intent) {
        ArrayList<FileCryptInfo> infos = intent
                .getParcelableArrayListExtra("extra_decry_file_fileCryptInfo_list");
        Messenger receiver =
                intent.getParcelableExtra("extra_messenger");
        int taskId = intent.getIntExtra("extra_task_id", -1);
        taskClients.put(taskId, receiver);
        doDecry(infos, receiver, taskId);
    }

    @SuppressWarnings("unchecked")
    private void handleDelete(Intent intent) {

        ArrayList<FileCryptInfo> infos = intent
                .getParcelableArrayListExtra("extra_delete_file_fileCryptInfo_list");
        Messenger receiver =
                intent.getParcelableExtra("extra_messenger");
        int taskId = intent.getIntExtra("extra_task_id", -1);
        taskClients.put(taskId, receiver);
        doDelete(infos, receiver, taskId);
    }

    /**
     * If the lock is busy it posts 0x4001, which ends the task for the requester alone. Otherwise
     * it posts 2 to the requester. If stateProvider reports initialised, it releases the lock and
     * broadcasts 0xC011 at once; if not, a worker broadcasts 0x8010, runs the migration, releases
     * the lock and broadcasts 0xC011.
     */
    private void doInit(Messenger receiver, final int taskId) {
        int state = tryAcquireLock(4);

        if (state != 0) {
            postToSelf(16385, taskId, taskId, null);
            return;
        }
        postToSelf(2, taskId, taskId, null);
        if (stateProvider.isInitialized()) {
            releaseLock();
            postToSelf(49169, taskId, 0, null);
        } else {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    postToSelf(32784, taskId, 0, null);
                    long beginTime = System.currentTimeMillis();
                    FileSafeMigrator2.migrateFileSafe(mContext);
                    // Released before the final reply is posted, so a state query handled after
                    // that reply already sees 0.
                    releaseLock();
                    postToSelf(49169, taskId, 0,
                            null);
                    String log = "fileSafeRecoveryInit time:"
                            + (System.currentTimeMillis() - beginTime);
                }
            };
            FileSafePlugin.getInstance().getTaskRunner().execute(task, "FileSafeService-1");
        }
    }

    /**
     * True only for file types 0 and 1. doDecry uses it to decide whether a restored file is
     * passed to FileSafeUtil.scanMediaFile.
     */
    private boolean isBatchFlag(int flag) {
        return flag == 0
                || flag == 1;
    }

    /**
     * For each path in FileSafeConstants.selectedPaths it writes an 8192-byte pattern to a file
     * named by the current time in the path's root, renames it into a TestSDCard folder, waits for
     * it, reads it back, deletes it and compares. Returns false on a null or empty path list or at
     * the first failing step, and true only if every path passes.
     */
    private boolean checkSdCardReliable() {
        boolean result = false;
        if (FileSafeConstants.selectedPaths == null
                || FileSafeConstants.selectedPaths.size() == 0) {
            String log = "isSdCardReliable Test card : "
                    + (FileSafeConstants.selectedPaths == null ? 0 : FileSafeConstants.selectedPaths.size());
            return false;
        }
        for (String card : FileSafeConstants.selectedPaths) {
            String log = "isSdCardReliable Test card:" + card;
            long time = System.currentTimeMillis();

            File testDir = new File(card, "TestSDCard");

            // A plain file named TestSDCard is deleted so the directory can be made in its place.
            if (testDir.exists()) {
                if (!testDir.isDirectory()) {
                    testDir.delete();
                    if (!testDir.mkdirs()) {
                        return false;
                    }
                }
            } else {
                if (!testDir.mkdirs()) {
                    return false;
                }
            }

            File testSrc = new File(card, Long.toString(time));
            File testDst = new File(testDir, Long.toString(time));
            try {
                testSrc.createNewFile();
            } catch (IOException e1) {
                String ex = " isSdCardReliable testSrc.createNewFile(); IOException : " + e1.toString();
                return false;
            }

            byte[] buffer = new byte[8192];
            // Byte i holds i % 256; e.g. index 300 holds 44, so a shifted or truncated read-back
            // fails the comparison.
            for (int i = 0; i < buffer.length; i++) {
                buffer[i] = (byte) (i % 256);
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(testSrc);
                fos.write(buffer);
                fos.flush();
            } catch (Exception e) {
                String ex = " isSdCardReliable fos.write(testBuffer) IOException : " + e.toString();
                return false;
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    String ex = " isSdCardReliable finally IOException : " + e.toString();
                    return false;
                }
            }

            // A failed rename deletes the source so no test file is left in the root.
            if (!testSrc.renameTo(testDst)) {
                testSrc.delete();
                return false;
            }

            // The renamed file's existence is polled with backoff before it is read.
            if (waitForFile(testDst)) {
            } else {
                return false;
            }

            FileInputStream fis = null;
            byte[] buffer2 = new byte[8192];
            try {
                fis = new FileInputStream(testDst);
                int allRead = 0;
                // Fills buffer2 across partial reads until 8192 bytes are in or the end of file is
                // reached. A shorter file fails the check.
                while (true) {
                    int bytesRead = fis.read(buffer2, allRead, buffer2.length
                            - allRead);
                    if (bytesRead != -1) {
                        allRead += bytesRead;
                    }
                    if (bytesRead == -1) {
                        break;
                    }
                    if (allRead >= buffer2.length) {
                        break;
                    }
                }

                if (allRead != buffer2.length) {
                    return false;
                }
            } catch (Exception e) {
                String ex = "byteRead Exception : " + e.toString();
                return false;
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    String ex = "byteRead finally Exception : " + e.toString();
                    return false;
                }
            }

            // Deleted before comparing, so a mismatch leaves no test file; the TestSDCard folder
            // itself is kept.
            testDst.delete();

            // The loop moves on to the next path only after a match.
            result = contentEquals(buffer, buffer2);
            if (result == false) {
                return result;
            }
        }
        return result;
    }

    /**
     * Compares length first, then reference identity, then byte by byte, and returns false at the
     * first difference.
     */
    private boolean contentEquals(byte[] buffer, byte[] buffer2) {
        boolean result = false;
        if (buffer.length == buffer2.length) {
            if (buffer == buffer2) {
                result = true;
            } else {
                for (int i = 0; i < buffer.length; i++) {
                    if (buffer[i] != buffer2[i]) {
                        return result;
                    }
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Sleeps 2, 4, 8 ... ms before each of 10 checks, about 2046 ms at most in total, and returns
     * true as soon as the file exists. An interrupted sleep skips that check and the doubling.
     */
    private boolean waitForFile(File file) {
        int toWait = 2; // ms
        for (int tries = 0; tries < 10; tries++) {
            try {
                Thread.sleep(toWait);
                if (file.exists()) {
                    return true;
                } else {
                    toWait *= 2;
                }
            } catch (Exception e) {
            }
        }

        return false;
    }

    /**
     * 执行加密请求
     */
    private void doEncry(final ArrayList<FileInfo> fileInfos,
                         Messenger clientInfo, final int taskId) {
        // If another job holds the lock, the user sees a toast and the request ends with 0x4001.
        // The toast runs on the main looper because this is reached from handleMessage.
        int state = tryAcquireLock(1);
        if (state != 0) {
            ToastHelper.showLongTextToast(mContext, PluginSession.getInstance().getString(R.string.encry_decry_ing));
            postToSelf(16385, taskId, taskId, null);
            return;
        }
        postToSelf(2, taskId, taskId, null);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Posts 32 with the count, then for each file 33 with its 1-based index and the
                // Boolean result, followed by 35 or 34 with the path. E.g. three files with only
                // the second failing give 33/1, 35, 33/2, 34, 33/3, 35, then 0xC024 carrying 1.
                int total = fileInfos.size();
                postToSelf(32, taskId,
                        total, null);
                int doneCount = 1;
                int failedCount = 0;

                // A null or empty root list is refreshed first, because checkSdCardReliable
                // returns false on an empty list.
                if (FileSafeConstants.selectedPaths == null
                        || FileSafeConstants.selectedPaths.size() == 0) {
                    FileSafeUtil.refreshStorageRoots();
                }
                // 添加文件到保险箱
                if (checkSdCardReliable()) {
                    for (FileInfo file : fileInfos) {
                        boolean res = FileSafeUtil.addFileToSafe(file);
                        postToSelf(33,
                                taskId, doneCount, res);
                        if (res) {
                            postToSelf(
                                    35,
                                    taskId, 0, file.getPath());
                        } else {
                            failedCount++;
                            postToSelf(
                                    34,
                                    taskId, 0, file.getPath());
                        }
                        doneCount++;
                    }
                    postToSelf(49188, taskId,
                            failedCount, null);
                } else {
                    String errorTips= PluginSession.getInstance().getString(R.string.file_safe_error_sdcard_unmounted);
                    // 0xC025 ends the task with the error text as obj, and no file is touched.
                    postToSelf(49189, taskId,0,errorTips);
                }

                // Released after the final reply is posted, unlike in doDecry and doDelete.
                releaseLock();
            }
        };
        FileSafePlugin.getInstance().getTaskRunner().execute(task, "FileSafeService-2");

    }

    private void doDecry(final ArrayList<FileCryptInfo> fileInfos,
                         Messenger clientInfo, final int taskId) {
        // Same busy handling as doEncry, with lock type 2.
        int state = tryAcquireLock(2);
        if (state != 0) {
            ToastHelper.showLongTextToast(mContext, PluginSession.getInstance().getString(R.string.encry_decry_ing));
            postToSelf(16385, taskId, taskId, null);
            return;
        }
        postToSelf(2, taskId, taskId, null);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Posts 48 with the count, then for each file 49 with its 1-based index before the
                // work, followed by 51 or 50 with the source path. It ends with 0xC034 carrying
                // the failure count, and no storage check is made.
                int total = fileInfos.size();
                postToSelf(48, taskId, total,
                        null);
                int doneCount = 1;
                int failedCount = 0;

                if (FileSafeConstants.selectedPaths == null
                        || FileSafeConstants.selectedPaths.size() == 0) {
                    FileSafeUtil.refreshStorageRoots();
                }
                for (FileCryptInfo file : fileInfos) {
                    postToSelf(49,
                            taskId, doneCount, null);
                    boolean isBatchStatus = isBatchFlag(file.getFileType());
                    if (FileSafeUtil.removeFileFromSafe(file)) {
                        postToSelf(51,
                                taskId, 0, file.getSrcPath());
                        if (isBatchStatus) {
                            FileSafeUtil.scanMediaFile(mContext,
                                    file.getSrcPath());
                        }
                    } else {
                        failedCount++;
                        postToSelf(50,
                                taskId, 0, file.getSrcPath());
                    }
                    doneCount++;
                }
                // Released before the final 0xC034 is posted.
                releaseLock();
                postToSelf(49204, taskId, failedCount,
                        null);
            }
        };
        FileSafePlugin.getInstance().getTaskRunner().execute(task, "FileSafeService-3");

    }

    private void doDelete(final ArrayList<FileCryptInfo> fileInfos,
                          Messenger clientInfo, final int taskId) {
        // Lock type 3. It posts 64 with the count, 65 with each 1-based index, then 67 on success
        // or 66 on failure with the source path, and ends with 0xC044 carrying the failure count.
        int state = tryAcquireLock(3);
        if (state != 0) {
            ToastHelper.showLongTextToast(mContext, PluginSession.getInstance().getString(R.string.encry_decry_ing));
            postToSelf(16385, taskId, taskId, null);
            return;
        }
        postToSelf(2, taskId, taskId, null);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                int total = fileInfos.size();
                postToSelf(64, taskId, total,
                        null);
                int doneCount = 1;
                int failedCount = 0;

                if (FileSafeConstants.selectedPaths == null
                        || FileSafeConstants.selectedPaths.size() == 0) {
                    FileSafeUtil.refreshStorageRoots();
                }
                for (FileCryptInfo file : fileInfos) {
                    postToSelf(65, taskId,
                            doneCount, null);
                    if (FileSafeUtil.deleteSafeFile(file)) {
                        postToSelf(67,
                                taskId, 0, file.getSrcPath());
                    } else {
                        failedCount++;
                        postToSelf(66,
                                taskId, 0, file.getSrcPath());
                    }
                    doneCount++;
                }
                releaseLock();
                postToSelf(49220, taskId,
                        failedCount, null);
            }
        };
        FileSafePlugin.getInstance().getTaskRunner().execute(task, "FileSafeService-4");

    }
}
