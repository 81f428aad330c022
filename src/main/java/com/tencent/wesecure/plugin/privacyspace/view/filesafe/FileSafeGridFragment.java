/*
 * Shows encrypted files of the screen's type in a three-column grid and keeps it in step with the
 * encrypted-file database. loadData runs the base initialization wait, encrypts again any leftover
 * plain copies of type 1 records, then queries the store; refreshData merges the result into
 * fileList, the same list handed to the grid adapter, and sorts it with EncryptTimeComparator.
 * Image paths passed in the launch intent under "keyPicPath" are queued for encryption on create,
 * and are added again to the files returned by the add picker. Grid taps toggle selection in edit
 * mode and open the item otherwise.
 */
package com.tencent.wesecure.plugin.privacyspace.view.filesafe;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.privacyspace.model.EncryptTimeComparator;
import com.tencent.wesecure.plugin.privacyspace.model.FileCryptInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FileInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FileSafeConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.filesafe.ActivityPage;
import app.filesafe.EncryptedFileGridAdapter;
import app.filesafe.FileCipher;
import app.filesafe.FileDateUtil;
import app.filesafe.FileSafePlugin;
import app.filesafe.PluginSession;
import app.filesafe.PrivacyProtectSession2;

/**
 * 文件保险箱加密图片和视频列表界面
 * 
 */
public class FileSafeGridFragment extends BaseFileSafeFragment
{
    private GridView gridView;
    /**
     * Set from the launch intent in onCreate and read again in onActivityResult; may be null.
     */
    private String[] picPaths;
    private EncryptedFileGridAdapter gridAdapter;
    
    /**
     * Message 1 turns picPaths into FileInfo records and requests encryption when there are any;
     * posting it defers the work until after onCreate returns.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ArrayList<FileInfo> list = buildFileInfos(picPaths);
                    if (list.size() > 0) {
                        presenter.requestEncry(list);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    
    /**
     * Positions index fileList directly, which assumes the adapter shows fileList in order. In
     * edit mode a tap flips that entry's flag and moves selectedCount by one, e.g. a count of 2
     * plus a tap on an unselected item gives 3.
     */
    protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            if (inEditMode) {
                fileList.get(arg2).selected = !fileList.get(arg2).selected;
                if (fileList.get(arg2).selected) {
                    selectedCount++;
                } else {
                    selectedCount--;
                }
                refreshData(true, null);
            } else {
                openFile(arg2);
            }
        }
    };

    public FileSafeGridFragment(Context context) {
        super(context, R.layout.layout_filesafe_encry_image_video);
        setPageListener(PrivacyProtectSession2.getInstance().pageListener);
    }
    
    /**
     * Null or empty input gives an empty list. Each path becomes a type 0 FileInfo with its taken
     * date from the content resolver; a missing file is still added, only without a last-modified
     * time.
     */
    private ArrayList<FileInfo> buildFileInfos(String[] paths) {
        ArrayList<FileInfo> list = new ArrayList<FileInfo>();
        if (paths != null && paths.length != 0) {
            Context appContext = FileSafePlugin.getApplicationContext();
            ContentResolver cr = appContext.getContentResolver();
            String path;
            for (int i = 0; i < paths.length; i++) {
                path = paths[i];
                FileInfo info = new FileInfo();
                info.setPath(path);
                info.setFileType(0);
                info.setTakenTime(FileDateUtil.getDateTaken(cr, path));
                File file = new File(path);
                if (file.exists()) {
                    info.setLastModifyTime(file.lastModified());
                }
                list.add(info);
            }
        }
        return list;
    }
    
    
    /**
     * Only fileType 0 has a title; every other type gets an empty one.
     */
    @Override
    public ActivityPage createTitleBar() {
        super.createTitleBar();

        String title = "";
        switch (fileType) {
            case 0:
                title = PluginSession.getInstance().getString(R.string.private_image);
                break;
        }
        titleBar.setTitle(title);
        return titleBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The grid is set up after super so the controller already exists when queued work reaches
        // it.
        super.onCreate(savedInstanceState);
        setupGridView();
        Intent intent = super.getActivity().getIntent();
        picPaths = intent.getStringArrayExtra("keyPicPath");
        if (picPaths != null) {
            messageHandler.sendMessage(messageHandler.obtainMessage(1));
        }
    }

    /**
     * The column count 3 matches the last argument given to the adapter, and sizes and padding
     * come from thumbnailInfo. The adapter also listens to scrolling.
     */
    private void setupGridView()
    {
        gridView = (GridView) PluginSession.findView(FileSafeGridFragment.this, R.id.myGrid);
        gridView.setSelector(new ColorDrawable(PluginSession.getInstance().getColor(R.color.transparent)));
        gridView.setOnItemClickListener(itemClickListener);

        gridView.setNumColumns(3);
        gridView.setColumnWidth(FileSafeConstants.thumbnailInfo.width);
        gridView.setHorizontalSpacing(FileSafeConstants.thumbnailInfo.hSpace);
        gridView.setVerticalSpacing(FileSafeConstants.thumbnailInfo.vSpace);
        gridView.setPadding(
                FileSafeConstants.thumbnailInfo.leftBlank, 0,
                FileSafeConstants.thumbnailInfo.rightBlank, 0);

        gridAdapter = new EncryptedFileGridAdapter(mContext, gridView, fileList, fileType, 3);
        gridView.setAdapter(gridAdapter);
        gridView.setOnScrollListener(gridAdapter);
        gridAdapter.startLoading();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, which sets loading back on and clears the adapter cache.
        gridAdapter.setLoading(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The base onResume has already run; when no reload is coming, as after request code 1 or
        // 2, the grid is refreshed from what it holds.
        if (!needsRefresh) {
            gridAdapter.ensureLoaded();
        }
    }

    /**
     * Leftover plain copies are encrypted before the query so the returned records match what is
     * on disk.
     */
    @Override
    public Object loadData() {
        super.loadData();
        restoreVideos();
        return fileCryptStore.query(fileType, 1);
    }

    /**
     * Matches by dstPath and returns the first match's index, or -1.
     */
    private int indexOfFile(FileCryptInfo info, ArrayList<FileCryptInfo> list) {
        String path = info.getDstPath();
        int idx = 0;
        for (FileCryptInfo fci : list) {
            if (fci.getDstPath().equals(path)) {
                return idx;
            }
            idx++;
        }
        return -1;
    }

    /**
     * Walks fileList backwards so removals do not shift unvisited indices. Entries still present
     * keep their objects and selected flags while their duplicate is removed from the incoming
     * list; entries not returned are dropped, and the remaining new ones are appended before
     * sorting. Example: fileList [A, B] with query [B, C] gives [B, C] in comparator order. The
     * passed list is modified.
     */
    private void mergeFileList(ArrayList<FileCryptInfo> list) {
        for (int i = fileList.size() - 1; i >= 0; --i) {
            FileCryptInfo fci = fileList.get(i);
            int idx = indexOfFile(fci, list);
            if (idx >= 0) {
                list.remove(idx);
            } else {
                fileList.remove(i);
            }
        }
        fileList.addAll(list);
        Collections.sort(fileList, new EncryptTimeComparator());
    }


    /**
     * Merging happens only for a full redraw with data; the action bar is always updated, and the
     * adapter only on a full redraw, with trimCache told whether new data arrived.
     */
    @Override
    protected void refreshData(boolean isTitleBarChanged, Object data) {
        if (isTitleBarChanged && data != null) {
            mergeFileList((ArrayList<FileCryptInfo>) data);
        }
        updateActionBar();
        if (isTitleBarChanged) {
            gridAdapter.setSelectMode(inEditMode);
            if (data != null) {
                gridAdapter.trimCache(true);
            } else {
                gridAdapter.trimCache(false);
            }
            gridAdapter.ensureLoaded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        gridAdapter.setLoading(true);
        gridAdapter.clearCache(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gridAdapter.stopLoading();
    }
    
    /**
     * For each type 1 record whose decrypted copy at dstPath plus suffix still exists, such as one
     * written by openFile, the copy is encrypted back into dstPath.
     */
    private void restoreVideos() {
        List<FileCryptInfo> list = fileCryptStore.query(1, 1);
        for (FileCryptInfo fi : list) {
            String srcPath = fi.getDstPath() + fi.getSuffix();
            if(new File(srcPath).exists()) {
                FileCipher cipher = new FileCipher();
                int rc = cipher.encryptFile(srcPath, fi.getDstPath(), fi.getFileType());
                String message = "restoreVideo " + srcPath + " " + rc;
            }
        }
    }
    
    private void openPluginViewer(int position) {
        // Starts the in-plugin viewer page and tells it which grid position to show first.
        PluginIntent intent = new PluginIntent(8847384);
        intent.putExtra("position", position);
        FileSafePlugin.getInstance().startPluginIntent(intent, false);
    }
    
    @Override
    protected void openFile(int position) {
        // Type 0 opens in the in-plugin viewer; other types use the base decrypt-and-open path.
        if (fileType == 0) {
            openPluginViewer(position);
        } else {
            super.openFile(position);
        }
    }

    @Override
    protected void onAddItem() {
        // Only type 0 has an add action; request code 1 makes the base onActivityResult skip the
        // next reload.
        if(fileType == 0) {
            PluginIntent intent = new PluginIntent(8847378);
            intent.putExtra("type", fileType);
            FileSafePlugin.getInstance().startPluginIntent(intent, 1, false);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base call has already updated needsRefresh. Only a successful request 1 with a
        // non-empty file_infos list is encrypted, with the launch-intent images appended; an empty
        // picker result queues nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == 1) {
                    ArrayList<FileInfo> list = data.getParcelableArrayListExtra("file_infos");
                    if (list != null && list.size() != 0) {
                        ArrayList<FileInfo> pics = buildFileInfos(picPaths);
                        if (pics.size() > 0) {
                            list.addAll(pics);
                        }
                        presenter.requestEncry(list);
                    }
                }
            }
        }
    }

    /**
     * Encryption progress, failures and per-file results are not shown on this screen.
     */
    @Override
    public void onEncryptFailed(String filePath) {
    }

    @Override
    public void onEncryptProgress(int finished, int total, boolean isEncrypt) {
    }

    @Override
    public void onFileEncrypted(int total) {
    }
}
