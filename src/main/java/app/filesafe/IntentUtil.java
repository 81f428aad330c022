/*
 * Builds an intent that opens a file in an app that handles its MIME type, which is looked up from
 * the file extension.
 */
package app.filesafe;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.tencent.pluginsdk.PluginIntent;

import java.io.File;

public class IntentUtil {
    /** An ACTION_VIEW intent for the file, typed by its extension. */
    public static PluginIntent createViewIntent(String path) {
        PluginIntent intent = new PluginIntent();
        intent.setAction(Intent.ACTION_VIEW);
        String ext = FileUtils.getFileExtension(path);
        String mime = ext.length() > 1 ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1)) : null;
        intent.setDataAndType(Uri.fromFile(new File(path)), mime == null ? "*/*" : mime);
        // Needed so the intent can be started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
