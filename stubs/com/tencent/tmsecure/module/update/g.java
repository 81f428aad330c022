// Stand-in for the security SDK's update manager: downloads each entry's URL to files/<bjF>,
// reporting to the file listener, the feature listener and the event listeners of its feature.
package com.tencent.tmsecure.module.update;

import android.content.Context;

import com.tencent.tmsecure.common.BaseManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class g extends BaseManager {
    /** The SDK's network error code. */
    public static final int ERR_NETWORK = -1000;
    private Context context;
    private b featureListener;
    private final HashMap<Integer, d> eventListeners = new HashMap<Integer, d>();

    @Override
    public void init(Context context) {
        this.context = context;
        registerDelegate(context);
    }

    public synchronized void a(b listener) {
        featureListener = listener;
    }

    public synchronized void a(int feature, d listener) {
        eventListeners.put(feature, listener);
    }

    public synchronized void fc(int feature) {
        eventListeners.remove(feature);
    }

    /** Updates the files one by one; true when all arrived. */
    public boolean a(List<UpdateInfo> list, c listener) {
        boolean result = true;
        listener.pS();
        for (UpdateInfo info : list) {
            listener.a(info, 0);
            int err = download(info);
            listener.b(info, err);
            result &= err == 0;
            d event;
            synchronized (this) {
                if (featureListener != null) featureListener.a(info.bjE, info.type, err);
                event = eventListeners.get(info.bjE);
            }
            if (err == 0 && event != null) event.a(info);
        }
        listener.pU();
        return result;
    }

    private int download(UpdateInfo info) {
        File tmp = new File(context.getFilesDir(), info.bjF + ".tmp");
        try (InputStream in = new URL(info.h).openStream(); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (Exception e) {
            tmp.delete();
            return ERR_NETWORK;
        }
        return tmp.renameTo(new File(context.getFilesDir(), info.bjF)) ? 0 : ERR_NETWORK;
    }
}
