/*
 * Receives images shared to the app through a send or send-multiple intent, shows a scaled preview
 * of the first one, and on confirmation hands their file paths to a plugin for import, or to the
 * password setup request when no password exists. handleIntent fills uriList, totalCount and
 * skippedCount, which initViews, refreshUi, the import worker and mHandler all read. The plugin
 * reports through importCallback, which turns each report into a message for mHandler. mHandler
 * updates the progress dialog, previews each processed image, deletes content-provider sources of
 * successful items, and at the end toasts a summary and finishes. Work that needs the plugin
 * service first polls ForeMonitor for up to about five seconds.
 */
package com.tencent.wesecure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pluginsdk.PluginCallback;
import com.tencent.wesecure.R;
import com.tencent.wesecure.server.fore.ForeMonitor;
import com.tencent.wesecure.server.fore.PluginManager;
import com.tencent.wesecure.uilib.components.ToastHelper;
import com.tencent.wesecure.uilib.components.dialog.Dialog2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.filesafe.CrashLogCollector;
import app.filesafe.StatReporter;

public class SharePictureActivity extends Activity implements View.OnClickListener {
    private ViewGroup rootView;
    private Bitmap bitmap;
    private ImageView previewImage;
    private Button okButton;
    private Button cancelButton;
    private TextView descText1;
    private TextView descText2;
    private View shareBgView;
    private TextView descNumText;
    private Dialog2 progressDialog;
    /**
     * Number of items the share claimed, before any filtering; the denominator of every progress
     * text and summary toast.
     */
    private int totalCount = 0;
    /**
     * Items dropped because they have no usable image path; added to the plugin's counts so
     * progress and the summary still add up to totalCount.
     */
    private int skippedCount = 0;
    /**
     * Uris still to import. handleIntent replaces it for each intent, and collectPaths removes
     * entries it skips so its indexes stay aligned with the paths sent to the plugin.
     */
    private List<Uri> uriList = new ArrayList<>();
    /**
     * Tag put on the OK button when no password is set, so onClick runs setup instead of import.
     */
    private static final int TAG_SET_PASSWORD = 2;
    private final int MSG_SHOW_DIALOG = 201;
    private final int MSG_IMPORT_PROGRESS = 202;
    private final int MSG_SET_BITMAP = 204;
    private final int MSG_RESERVED_205 = 205;
    private final int MSG_LOAD_DONE = 206;
    /**
     * Values carried in arg1 of MSG_IMPORT_PROGRESS to tell failure, per-item progress and
     * completion apart.
     */
    private final int RESULT_FAILED = 301;
    private final int RESULT_PROGRESS = 302;
    private final int RESULT_END = 303;
    private PluginCallback importCallback = new PluginCallback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            Message msg1;
            switch (bundle.getInt("todo")) {
                // Failure report: the plugin's error text rides in obj for the toast.
                case 8847364:
                    msg1 = mHandler.obtainMessage(202);
                    msg1.arg1 = RESULT_FAILED;
                    String errorMsg = bundle
                            .getString("encryErrorMsgKey");
                    msg1.obj = errorMsg;
                    mHandler.sendMessage(msg1);
                    break;
                // Progress report: arg2 is the plugin's 1-based count of processed items, and obj
                // says whether that item succeeded.
                case 8847365:
                    int processCount = bundle
                            .getInt("encryProcessCountMsgKey");
                    boolean result = bundle
                            .getBoolean("encry_process_result_msg_key");
                    msg1 = mHandler.obtainMessage(202);
                    msg1.arg1 = RESULT_PROGRESS;
                    msg1.arg2 = processCount;
                    msg1.obj = result;
                    mHandler.sendMessage(msg1);
                    break;
                case 8847366:
                    // This local shadows the field, so the reported end count travels only in arg2
                    // and the field is left unchanged.
                    int totalCount = bundle.getInt("encryEndMsgKey");
                    msg1 = mHandler.obtainMessage(202);
                    msg1.arg1 = RESULT_END;
                    msg1.arg2 = totalCount;
                    mHandler.sendMessage(msg1);
                    break;
            }
            return false;
        }
    };
    /**
     * Created during activity construction on the main thread, so it runs on the main looper;
     * worker threads reach the UI only through it.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_DIALOG: {
                    // A single item gets a plain importing text; several get a counter starting at
                    // 1 of totalCount.
                    if (totalCount == 1) {
                        progressDialog
                                .setMessage(getString(R.string.safebox_share_dialog_importing));
                    } else {
                        progressDialog
                                .setMessage(getString(R.string.safebox_share_dialog_import_num)
                                        + " 1/" + totalCount);
                    }
                    if (progressDialog != null
                            && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
                break;
                case MSG_IMPORT_PROGRESS: {
                    int arg1 = msg.arg1;
                    if (arg1 == RESULT_FAILED) {
                        String errorMsg = "";
                        if (msg.obj != null && msg.obj instanceof String) {
                            errorMsg = (String) msg.obj;
                        }
                        finishImport();
                        ToastHelper.showShortTextToast(SharePictureActivity.this,
                                getString(R.string.safebox_share_total_failed)
                                        + errorMsg);
                    } else if (arg1 == RESULT_PROGRESS) {
                        // The plugin's count is 1-based, so position indexes uriList, which
                        // collectPaths has already stripped of skipped items.
                        int position = msg.arg2 - 1;
                        boolean result = false;
                        if (msg.obj != null) {
                            result = (Boolean) msg.obj;
                        }
                        // Skipped items count as done, so with totalCount 5, skippedCount 2 and a
                        // count of 1 the dialog reads Importing 3/5.
                        progressDialog
                                .setMessage("Importing   "
                                        + (position + 1 + skippedCount) + "/"
                                        + totalCount);

                        if (progressDialog != null
                                && !progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        // Out-of-range counts update the text only and load no preview and delete
                        // nothing.
                        if (position >= 0 && position < uriList.size()) {
                            Uri uri = uriList.get(position);
                            // The path is resolved again from the Uri because only Uris are kept,
                            // and this item becomes the preview.
                            String imgPath = getFilePath(uri);
                            loadBitmap(imgPath, true);

                            // The source is removed only for an item the plugin reports as
                            // successful.
                            if (result) {
                                // 删除底层文件
                                removeContentUri(uri, imgPath);
                            }
                        }
                    } else if (arg1 == RESULT_END) {
                        // Completion forces the counter to totalCount of totalCount before the
                        // dialog closes.
                        progressDialog.setMessage("Importing   " + totalCount
                                + "/" + totalCount);
                        if (progressDialog != null
                                && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The end count is added to skippedCount, and the sum is treated as the
                        // number of failures, not successes.
                        int importCount = msg.arg2;
                        importCount += skippedCount;
                        // No failures: the plural text with totalCount when several were shared,
                        // otherwise the single-photo text.
                        if (importCount == 0) {
                            String toastString;
                            if (totalCount > 1) {
                                toastString = String
                                        .format(getString(R.string.safebox_photos_import_toast_tips),
                                                totalCount);
                            } else {
                                toastString = getString(R.string.safebox_photo_import_toast_tips);
                            }
                            ToastHelper.showShortTextToast(SharePictureActivity.this,
                                    toastString);
                        } else {
                            // Example: totalCount 5, end count 1 and skippedCount 1 give 2
                            // failures and 3 successes, so the plural text for 3 is followed by
                            // the failed text for 2.
                            int successCount = totalCount - importCount;
                            String tempString;
                            if (successCount != 1) {
                                tempString = String
                                        .format(getString(R.string.safebox_photos_import_toast_tips),
                                                successCount);
                            } else {
                                tempString = String
                                        .format(getString(R.string.safebox_photo_import_toast_tips),
                                                successCount);
                            }
                            tempString += String
                                    .format(getString(R.string.safebox_share_photo_toast_tips_failed),
                                            importCount);
                            ToastHelper.showShortTextToast(SharePictureActivity.this, tempString);

                        }
                        // Both outcomes end the import and close the activity.
                        finishImport();
                    }
                }
                break;
                // Posted at the front of the queue by loadBitmap; a null bitmap leaves the current
                // preview untouched.
                case MSG_SET_BITMAP: {
                    Bitmap bm = (Bitmap) msg.obj;
                    if (bm != null) {
                        previewImage.setImageBitmap(bm);
                    }
                }
                break;
                // Sent by the startup wait thread so that refreshUi runs on the main thread.
                case MSG_LOAD_DONE:
                    refreshUi();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.layout_share_picture_activity, null);
        setContentView(rootView);
        // The dialog is built before handleIntent and initViews because initViews may show it
        // while waiting for the service; the user cannot dismiss it.
        progressDialog = new Dialog2(SharePictureActivity.this, "",
                -1);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setupProgressStyle();
        progressDialog.setProgressVisible(true);
        Intent intent = getIntent();
        if (intent != null) {
            handleIntent(intent);
        }
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            handleIntent(intent);
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {

            // The view is detached and its drawable cleared before recycle, so nothing draws the
            // recycled bitmap; any exception here is ignored.
            if (bitmap != null) {
                rootView.removeView(previewImage);
                previewImage.setImageDrawable(null);
                bitmap.recycle();
                bitmap = null;

                CrashLogCollector.addLogEntry("SharePictureActivity");
            }
            System.gc();
        } catch (Exception e) {
        }

    }

    /**
     * Sets totalCount, skippedCount and uriList from the share; other actions leave all three as
     * they were.
     */
    private void handleIntent(Intent intent) {
        String strAction = intent.getAction();
        if (strAction.equals(Intent.ACTION_SEND)
                || strAction.equals(Intent.ACTION_SEND_MULTIPLE)) {
            // Reset so that a second share through onNewIntent doesn't add to the first one's
            // counts.
            totalCount = 0;
            skippedCount = 0;
            uriList = new ArrayList<>();
            if (strAction.equals(Intent.ACTION_SEND)) {
                // A single share counts as one even when its Uri is rejected below, so refreshUi
                // then shows the no-photo state while the count reads 1.
                totalCount = 1;
                String str = intent.getType();
                Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                String path = getFilePath(uri);
                // The Uri is kept only if it has a MIME type and resolves to an existing file
                // outside the app's data directory.
                if (uri != null && str != null && path != null && new File(path).exists()) {
                    uriList.add(uri);
                }
            } else if (strAction.equals(Intent.ACTION_SEND_MULTIPLE)) {
                // This local list shadows the field; the field is reached through this.
                ArrayList<Uri> uriList = intent
                        .getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (uriList != null) {
                    totalCount = uriList.size();
                    String strType = intent.getType();
                    // Without a MIME type nothing is kept, though totalCount still holds the full
                    // size.
                    if (strType != null) {
                        if (strType.toLowerCase(Locale.ENGLISH).startsWith(
                                "image/")) {
                            this.uriList = uriList;
                        } else {
                            // For other types each item needs an image extension and an existing
                            // file; for example, three Uris with one .txt give a uriList of 2 and
                            // a skippedCount of 1.
                            for (int i = 0; i < uriList.size(); i++) {
                                Uri uri =
                                        uriList.get(i);
                                String path = getFilePath(uri);
                                if (!isImagePath(path)
                                        || path == null || !new File(path).exists()) {
                                    skippedCount++;
                                } else {
                                    this.uriList.add(uri);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the views, fills the count and the single or multiple texts, then refreshes the UI
     * once the plugin service is ready.
     */
    private void initViews() {
        previewImage = (ImageView) rootView
                .findViewById(R.id.ImgShownPictures);
        okButton = (Button) rootView.findViewById(R.id.BtnOk);
        okButton.setOnClickListener(this);
        cancelButton = (Button) rootView.findViewById(R.id.BtnCancel);
        cancelButton.setOnClickListener(this);
        descText1 = (TextView) rootView.findViewById(R.id.share_desc1);
        descText2 = (TextView) rootView.findViewById(R.id.share_desc2);
        descNumText = (TextView) rootView.findViewById(R.id.share_desc_num);
        shareBgView = rootView.findViewById(R.id.ImgSharedPictureBg);

        descNumText.setText(String.valueOf(totalCount));
        if (totalCount == 1) {
            descText1.setText(R.string.safebox_share_description1_single);
            descText2.setText(R.string.safebox_share_description2_single);
        }
        // Several items switch to the multi-photo background.
        if (totalCount > 1) {
            shareBgView.setBackgroundDrawable(getResources().getDrawable(R.drawable.share_photo_bg_multi));
        }
        // When the service isn't ready, a blank progress dialog blocks the screen while a worker
        // waits up to about five seconds; refreshUi runs via MSG_LOAD_DONE whether or not the
        // service came up.
        if (!ForeMonitor.getInstance().isServiceReady()) {
            progressDialog.setMessage("");
            progressDialog.show();
            new Thread() {

                @Override
                public void run() {
                    waitForServiceReady();
                    mHandler.sendEmptyMessage(MSG_LOAD_DONE);
                }
            }.start();
        } else {
            refreshUi();
        }
    }

    /**
     * Sets the button and texts from the password state and item availability, then previews the
     * first Uri.
     */
    private void refreshUi() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Without a password, the OK button becomes a setup button and the count texts are hidden.
        if (!isPasswordSet()) {
            okButton.setTag(Integer.valueOf(TAG_SET_PASSWORD));//标记为设置密码，区分一下
            okButton.setText(R.string.safebox_share_set_pwd);
            descText1.setText(getString(R.string.safebox_share_txt_start_privacy));
            descText2.setVisibility(View.GONE);
            descNumText.setVisibility(View.GONE);
        }

        Uri uri = null;
        if (uriList.size() > 0) {
            uri = uriList.get(0);
        }

        // Nothing importable: the OK button and its separator line are hidden, leaving only
        // cancel.
        if (null == uri) {
            descNumText.setVisibility(View.GONE);
            descText1.setText(getString(R.string.safebox_share_txt_no_photo));
            descText2.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            rootView.findViewById(R.id.btn_line).setVisibility(View.GONE);
        }
        // With no Uri the path is null, so loadBitmap only posts the current bitmap for the
        // preview.
        loadBitmap(getFilePath(uri), true);
    }

    /**
     * Asks the plugin synchronously for the stored password and treats a zero reply code with a
     * non-empty value as set; it also records a stat for id 26770, as switch off when set and
     * switch on when not.
     */
    public boolean isPasswordSet() {
        String psw = null;
        Bundle extraData = new Bundle();
        Bundle inData = new Bundle();
        extraData.putInt("todo", 8060929);

        if(PluginManager.getInstance().sendRequest(
                -1, 123, 0, extraData,
                inData) == 0) {
            psw = inData.getString("key_get_file_safe_psw");
        }
        boolean ret = false;
        if (psw != null && psw.length() > 0) {
            StatReporter.recordSwitchOff(26770);
            ret = true;
        } else {
            StatReporter.recordSwitchOn(26770);
            ret = false;
        }
        return ret;
    }

    private String getFilePath(Uri uri) {
        String path = null;
        if (uri != null) {
            if (this.isLocalFileUri(uri)) {
                String uriStr = uri.toString();
                try {
                    path = uriStr.substring(uriStr.indexOf("file://")
                            + "file://".length());
                } catch (Exception e) {
                }
            } else {
                String[] projection = { MediaStore.Images.Media.DATA };
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(uri, projection,
                            null, null, null);
                    // Only the first row is read; an empty cursor or any query error leaves the
                    // path null, and the cursor is closed in finally.
                    if (cursor != null && cursor.moveToFirst()) {
                        path = cursor.getString(cursor
                                .getColumnIndex(projection[0]));
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        // Paths that resolve inside the app's own data directory are dropped, so callers see them
        // as unresolvable.
        if (path != null && isInsideAppDataDir(path)) {
            path = null;
        }
        return path;
    }

    private boolean isInsideAppDataDir(String path) {
        try {
            // Canonical forms are compared, so .. segments and symlinks are resolved before the
            // check.
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The separator stops a sibling directory whose name merely begins with the data
            // directory's name from matching.
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that can't be canonicalised is treated as inside and rejected.
            return true;
        }
    }

    private boolean isLocalFileUri(Uri uri) {
        boolean bLocalFile = false;
        if (uri != null) {
            String uriStr = uri.toString().toLowerCase(Locale.ENGLISH);
            if (uriStr.startsWith("file://") && isImagePath(uriStr)) {
                bLocalFile = true;
            } else {
                bLocalFile = false;
            }
        }
        return bLocalFile;
    }

    /**
     * Case-insensitive suffix check against a fixed list of image extensions; null gives false.
     */
    private boolean isImagePath(String path) {
        boolean isImage = false;
        if (path != null) {
            String filePath = path.toLowerCase(Locale.ENGLISH);
            if (filePath.endsWith(".jpg") || filePath.endsWith(".jpeg")
                    || filePath.endsWith(".png") || filePath.endsWith(".bmp")
                    || filePath.endsWith(".jpe") || filePath.endsWith(".gif")
                    || filePath.endsWith(".wbmp")) {
                isImage = true;
            }
        }
        return isImage;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.BtnCancel) {

            finish();
        } else if (viewId == R.id.BtnOk) {
            //设置密码
            if (view.getTag() instanceof Integer && (int) view.getTag() == TAG_SET_PASSWORD) {
                // Setup path: waits for the service on the main thread for up to about five
                // seconds, sends all paths with the setup request, then closes.
                waitForServiceReady();
                importToSafeBox();
                finish();
                return;
            }
            // The dialog is shown first; then either the worker imports, or, with nothing to
            // import, a failure toast and finishImport close the activity.
            mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
            if (uriList.size() > 0) {
                //start（仅只）导入线程
                startImportThread();
            } else {
                ToastHelper.showShortTextToast(SharePictureActivity.this,
                        getString(R.string.safebox_share_total_failed));
                finishImport();
            }
        }
    }

    /**
     * Polls readiness up to five times, sleeping one second after each miss, so it returns after
     * at most about five seconds whether or not the service is ready; interrupts are ignored.
     */
    private void waitForServiceReady() {
        int retryCount = 5;
        while (retryCount > 0) {
            --retryCount;
            if (ForeMonitor.getInstance().isServiceReady()) {
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }
    }

    //创建一个新线程directly 指向importImages方法
    private void startImportThread() {
        // Runs the wait and the path lookups off the main thread; the plugin's replies arrive
        // later through importCallback.
        new Thread("startImportSingleImgThread") {

            @Override
            public void run() {
                waitForServiceReady();
                importImages();
            }

        }.start();
    }

    /**
     * Sends the filtered paths, or ends the import at once when none remain.
     */
    private void importImages() {
        String[] imgPath = collectPaths(uriList, true);
        if (null == imgPath) {
            finishImport();
            return;
        } else {
            sendImportRequest(imgPath);
        }
    }

    /**
     * The paths and import code travel as request data on importCallback; the call returns without
     * waiting, and the result is always true.
     */
    private boolean sendImportRequest(String[] imgPath) {
        Bundle extraData = new Bundle();
        extraData.putInt("todo", 8847361);
        extraData.putStringArray("keyPicPath", imgPath);
        importCallback.setRequestData(extraData);
        PluginManager.getInstance().sendAsyncRequest(135, 0, 1, importCallback);
        return true;
    }

    /**
     * Resolves each Uri to a path in list order and returns them as an array, or null when none
     * were kept.
     */
    private String[] collectPaths(List<Uri> preSelectList, boolean imgFileOnly) {
        String[] imgPath = null;
        List<String> imgList = new ArrayList<>();
        if (preSelectList != null) {
            Iterator<Uri> iter = preSelectList.iterator();
            while (iter.hasNext()) {
                Uri element = iter.next();
                String path = getFilePath(element);
                // With imgFileOnly set, Uris without a non-empty image path are skipped; without
                // it, every path is kept, null included.
                if (imgFileOnly && (path == null || path.equals("") || !isImagePath(path))) {
                    // The message carries the skip count as it was before this increment.
                    Message skipMsg = mHandler.obtainMessage(MSG_IMPORT_PROGRESS, skippedCount, -1);
                    skipMsg.sendToTarget();
                    skippedCount++;
                    // Removing the Uri here keeps uriList's indexes equal to the plugin's item
                    // order, which the progress handler relies on.
                    iter.remove();
                } else {
                    imgList.add(path);
                }
            }
        }
        if (imgList.size() == 0) {
            return null;
        } else {
            imgPath = new String[imgList.size()];
            imgList.toArray(imgPath);
            return imgPath;
        }
    }

    //删除底层文件，ContentUri只是通路
    private void removeContentUri(Uri uri, String path) {
        try {
            if (!isLocalFileUri(uri)) {
                this.getContentResolver().delete(uri, null,
                        null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends a fixed command to the plugin, closes the dialog and finishes; it runs on failure, on
     * completion and when nothing can be imported, sometimes from the worker thread.
     */
    private void finishImport() {
        PluginManager.getInstance().sendCommand(-1, 135, 0, 2,
                null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        finish();
    }

    /**
     * Decodes fileName downsampled toward 376×376 pixels, applies the EXIF rotation, scales the
     * longer side to 376 px and stores the result in bitmap; with isPreview it also posts the
     * result to the preview.
     */
    private void loadBitmap(String fileName, boolean isPreview) {
        boolean rotate;
        if (fileName != null && fileName.length() > 0) {
            Options options = new Options();
            // The first pass only reads the dimensions into options and yields no bitmap.
            options.inJustDecodeBounds = true;

            try {
                bitmap = BitmapFactory.decodeFile(fileName, options);
            } catch (OutOfMemoryError e) {
            } catch (Exception e) {
            }
            Options decodeOptions = new Options();
            decodeOptions.inPurgeable = true;
            // 141376 is 376 squared. Example: 3000×2000 gives ceil(sqrt(6000000/141376)) = 7,
            // which rounds to a sample size of 8, so the decode is 375×250.
            decodeOptions.inSampleSize = computeSampleSize(options, -1, 141376);

            try {
                bitmap = BitmapFactory.decodeFile(fileName, decodeOptions);
            } catch (OutOfMemoryError e) {
            } catch (Exception e) {
            }
            // A failed decode leaves bitmap null and skips the transform.
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                try {
                    // scale the longer side to 376 px and apply the EXIF rotation
                    float scale = (float) 376 / (width > height ? width
                                    : height);
                        // Orientations other than the three rotations, including a missing tag,
                        // give 0 degrees.
                        int orientation = new ExifInterface(fileName)
                                .getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                        int degree = 0;
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                degree = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                degree = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                degree = 270;
                        }
                        rotate = degree != 0;
                        if (bitmap != null) {
                            Matrix matrix = new Matrix();
                            if (rotate) {
                                // The rotation is about the centre, and the scale is applied after
                                // it; in the example, 376/375 turns 375×250 into about 376×251.
                                matrix.setRotate(degree, width / 2.0f,
                                        height / 2.0f);
                            }
                            matrix.postScale(scale, scale);
                            try {
                                // On out-of-memory the sampled, untransformed bitmap is kept; an
                                // IOException while reading EXIF also leaves it untransformed.
                                bitmap = Bitmap.createBitmap(bitmap,
                                        0, 0,
                                        width,
                                        height,
                                        matrix, true
                                );
                            } catch (OutOfMemoryError oo) {
                            }
                        }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (isPreview) {
            Message msg = mHandler.obtainMessage(MSG_SET_BITMAP, bitmap);
            // Placed at the front of the queue, so the preview shows before pending progress
            // messages.
            mHandler.sendMessageAtFrontOfQueue(msg);
        }
    }

    /**
     * Rounds the estimate up: to a power of two up to 8 (3 gives 4, 7 gives 8), and above 8 to a
     * multiple of 8 (9 gives 16, 17 gives 24).
     */
    private static int computeSampleSize(Options options,
                                        int minSideLength, int maxNumOfPixels) {
        int initialSize = calcInSampleSize(options, minSideLength,
                maxNumOfPixels);
        int roundedSize = 1;
        if (initialSize <= 8) {
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * lowerBound is the smallest factor that keeps the pixel count within areaSize; upperBound is
     * the largest that keeps both sides at least sideLow, or 128 when sideLow is -1.
     */
    public static int calcInSampleSize(Options options, int sideLow,
                                       int areaSize) {
        double width = options.outWidth;
        double height = options.outHeight;

        int lowerBound = 1;//下限

        if (areaSize == -1) {
            lowerBound = 1;
        } else {
            lowerBound = (int) Math.ceil(Math.sqrt(width * height / areaSize));
        }
        int upperBound = 1;//上限

        if (sideLow == -1) {
            upperBound = 128;
        } else {
            upperBound = (int) Math.min(Math.floor(width / sideLow), Math.floor(height / sideLow));
        }

        // When the bounds conflict, the pixel limit wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        }

        // With both limits off the result is 1; with only the pixel limit it is lowerBound;
        // otherwise it is upperBound.
        if (areaSize == -1 && sideLow == -1) {
            return 1;
        } else if (sideLow == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Sends a synchronous setup request with login type 12 and, when any remain, the shared paths;
     * the reply bundle isn't read.
     */
    private void importToSafeBox() {
        Bundle extraData = new Bundle();
        Bundle inData = new Bundle();
        extraData.putInt("todo", 8060932);
        extraData.putInt("key_login_Type", 12);
        String[] imgPath = collectPaths(uriList, false);
        if (imgPath != null) {
            extraData.putStringArray("keyPicPath", imgPath);
        }
        PluginManager.getInstance().sendRequest(-1, 123, 0, extraData,
                inData);
    }
}
