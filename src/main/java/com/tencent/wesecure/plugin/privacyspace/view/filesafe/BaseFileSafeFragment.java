/*
 * Shared logic for the encrypted-file list screens: it builds a title bar with an add menu and a
 * delete/decrypt selection menu, tracks an edit mode with a per-item selected flag plus a running
 * count, and hands add, delete and decrypt work to a FileSafeController that lives from onCreate
 * to onDestroy. Reloads are requested by posting message -1 to the page handler, and redraws go
 * through the subclass's refreshData, including after the controller's completion callbacks.
 * createTitleBar has to run before updateActionBar or any menu handler, because it reads fileType
 * and creates every button those methods use. Subclasses supply onAddItem and refreshData and must
 * keep fileList and selectedCount consistent.
 */
package com.tencent.wesecure.plugin.privacyspace.view.filesafe;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.privacyspace.model.FileCryptInfo;
import com.tencent.wesecure.uilib.components.ToastHelper;
import com.tencent.wesecure.uilib.components.dialog.Dialog2;
import com.tencent.wesecure.uilib.components.dialog.DialogButton;

import java.util.ArrayList;
import java.util.List;

import app.filesafe.ActivityPage;
import app.filesafe.BasePage;
import app.filesafe.BottomButtonPageView;
import app.filesafe.CommonPageView.RightButtonAction;
import app.filesafe.FileCryptDb;
import app.filesafe.FileCipher;
import app.filesafe.FileSafeController;
import app.filesafe.FileSafeController.FileSafeCallback;
import app.filesafe.FileSafePlugin;
import app.filesafe.FileSafeUtil;
import app.filesafe.IntentUtil;
import app.filesafe.LockSettingsProvider;
import app.filesafe.PluginSession;
import app.filesafe.StatReporter;
import app.filesafe.StringUtil;

/**
 * 文件保险箱加密图片和视频列表界面基类
 * 
 */
abstract public class BaseFileSafeFragment extends BasePage implements FileSafeCallback
{
    /**
     * Created in createTitleBar and null until then; updateActionBar swaps its center view, right
     * action and bottom buttons.
     */
    protected BottomButtonPageView titleBar;

    /**
     * While true, item taps toggle selection, the bottom menu shows delete and decrypt, and back
     * leaves edit mode instead of closing the screen.
     */
    protected boolean inEditMode = false;
    /**
     * Should equal the number of fileList entries whose selected flag is true; toggleEditMode,
     * selectAll and the subclass's item click handler keep it in step, and updateActionBar uses it
     * for the button labels and the select-all check.
     */
    protected int selectedCount;

    /**
     * onMenuClick compares the clicked view's tag against these exact instances, so the buttons
     * shown in the menus must be these objects.
     */
    protected DialogButton addButton;
    protected List<DialogButton> addMenuItems;
    protected List<DialogButton> selectionMenuItems;
    protected DialogButton decryptButton;
    protected DialogButton deleteButton;

    /**
     * One listener serves all three menu buttons and dispatches on the view tag.
     */
    protected View.OnClickListener menuItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onMenuClick(v.getTag());
        }
    }; 
    
    /**
     * Read from the launch intent's "type" extra, defaulting to 0; types 0 and 1 get the media
     * notification after encryption, and only type 0 gets the blank placeholder.
     */
    protected int fileType;

    /**
     * Entries' selected flags carry the edit-mode selection, so replacing entries drops their
     * selection.
     */
    protected List<FileCryptInfo> fileList = new ArrayList<FileCryptInfo>();
    protected FileCryptDb fileCryptStore = new FileCryptDb();

    /**
     * Created in onCreate and released in onDestroy; null before onCreate.
     */
    protected FileSafeController presenter;
    /**
     * Set by onPause and cleared by onActivityResult for request codes 1 and 2; onResume and
     * onLockChanged only post a reload while it is true.
     */
    protected boolean needsRefresh = true;
    
    /**
     * updateActionBar sets type 1 with no drawable in edit mode and type 0 with the edit icon
     * otherwise; checked mirrors whether every item is selected.
     */
    private SelectButtonListener titleBarConfig;
    /**
     * Kept so the icon can be restored after edit mode clears the drawable.
     */
    private Drawable editIcon;

    public BaseFileSafeFragment(Context context, int layout) {
        super(context, layout);
    }
    
    /**
     * fileType is read first so a subclass that calls super before anything else can rely on it;
     * the add button alone makes the normal menu, and delete plus decrypt make the edit-mode menu.
     */
    @Override
    public ActivityPage createTitleBar() {
        Intent intent = super.getActivity().getIntent();
        fileType = intent.getIntExtra("type", 0);

        addButton = new DialogButton(
                PluginSession.getInstance().getString(R.string.add_item),
                DialogButton.STYLE_BLUE, menuItemListener);
        addButton.link(addButton);
        addMenuItems = new ArrayList<DialogButton>();
        addMenuItems.add(addButton);

        deleteButton = new DialogButton(
                PluginSession.getInstance().getString(R.string.delete),
                DialogButton.STYLE_RED, menuItemListener);
        deleteButton.link(deleteButton);

        decryptButton = new DialogButton(
                PluginSession.getInstance().getString(R.string.decrypt),
                DialogButton.STYLE_BLUE, menuItemListener);
        decryptButton.link(decryptButton);

        selectionMenuItems = new ArrayList<DialogButton>();
        selectionMenuItems.add(deleteButton);
        selectionMenuItems.add(decryptButton);

        titleBarConfig = new SelectButtonListener();
        editIcon = PluginSession.getInstance().getDrawable(R.drawable.btn_edit);
        titleBarConfig.drawable = editIcon;
        // Starts with addMenuItems, so the bar opens in normal mode.
        titleBar = new BottomButtonPageView(mContext, "", true, titleBarConfig, addMenuItems);
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow leaves edit mode first and finishes the activity only when not
                // editing.
                if (inEditMode) {
                    toggleEditMode();
                } else {
                    getActivity().finish();
                }
            }
        });
        
        return titleBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The controller reports back through this class's FileSafeCallback methods.
        presenter = new FileSafeController(this);
        presenter.init();
    }

    /**
     * If lock settings are not ready it asks for initialization instead of reloading. Android
     * delivers onActivityResult before onResume, so returning from request code 1 or 2 skips the
     * reload that onPause armed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!LockSettingsProvider.getInstance().isInitialized()) {
            presenter.requestInit();
        } else if (needsRefresh) {
            getHandler().sendEmptyMessage(-1);
        }
    }

    /**
     * Requests initialization and waits for it so that queries done by an overriding loadData run
     * afterwards; the base result is always null.
     */
    @Override
    public Object loadData() {
        if (!LockSettingsProvider.getInstance().isInitialized()) {
            presenter.requestInit();
            presenter.waitForInit();
        }
        return null;
    }

    @Override
    public void onLoadFinished(Object data) {
        // Non-null data becomes refreshData(true, data); null becomes refreshData(false, null).
        refreshData(data != null, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Arms a reload for the next resume, unless onActivityResult clears it first.
        needsRefresh = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        String message = "onDestroy onDestroy: " + this;
        super.onDestroy();
        // Shuts down the controller created in onCreate and drops the cached icon.
        presenter.deInit();

        editIcon = null;
    }

    /**
     * Derives the bar from fileList, inEditMode and selectedCount. An empty list forces edit mode
     * off, and for fileType 0 it shows the blank layout and disables the right button. Example: 5
     * files in edit mode with 2 selected gives enabled delete and decrypt labels formatted with 2
     * and checked false; with all 5 selected, checked becomes true.
     */
    protected void updateActionBar() {
        if (fileList.isEmpty()) {
            inEditMode = false;
            if(fileType == 0) {
                View v = PluginSession.getInstance().inflate(R.layout.layout_pic_blank, null);
                titleBar.setCenterView(v);
                titleBar.setRightButtonEnabled(false);
            }
        } else {
            titleBar.removeCenterView();
            titleBar.setRightButtonEnabled(true);
        }
        if (inEditMode) {
            titleBarConfig.type = 1;
            titleBarConfig.drawable = null;
            if (selectedCount > 0) {
                String deleteString = String.format(PluginSession.getInstance().getString(R.string.delete_count), selectedCount);
                deleteButton.setEnabled(true);
                deleteButton.setLabel(deleteString);
                deleteButton.setButtonType(DialogButton.STYLE_RED);

                String decryptString = String.format(PluginSession.getInstance().getString(R.string.decrypt_count), selectedCount);
                decryptButton.setEnabled(true);
                decryptButton.setLabel(decryptString);
                decryptButton.setButtonType(DialogButton.STYLE_BLUE);
            } else {
                // With nothing selected, both actions are greyed out and disabled and keep their
                // plain labels.
                deleteButton.setEnabled(false);
                deleteButton.setLabel(PluginSession.getInstance().getString(R.string.delete));
                deleteButton.setButtonType(DialogButton.STYLE_GREY);

                decryptButton.setEnabled(false);
                decryptButton.setLabel(PluginSession.getInstance().getString(R.string.decrypt));
                decryptButton.setButtonType(DialogButton.STYLE_GREY);
            }

            titleBarConfig.checked = (selectedCount == fileList.size());
            titleBar.applyRightAction(titleBarConfig);
            titleBar.setButtons(selectionMenuItems);
        } else {
            // Outside edit mode the right action is removed entirely when the list is empty,
            // otherwise it shows the edit icon again.
            titleBarConfig.type = 0;
            if(fileList.isEmpty()) {
                titleBar.applyRightAction((RightButtonAction)null);
            } else {
                titleBarConfig.drawable = editIcon;
                titleBar.applyRightAction(titleBarConfig);
            }
            titleBar.setButtons(addMenuItems);
        }
    }


    @Override
    public void onLockChanged(boolean locked) {
        // Reloads only while needsRefresh is set, so a lock change right after a skipped resume is
        // ignored too.
        if (needsRefresh) {
            getHandler().sendEmptyMessage(-1);
        }
    }
    
    @Override
    public void onEncryptDone(boolean success, boolean encryptAction, boolean multiCount) {
        // Only a successful encrypt action for types 0 or 1 triggers the media notification; any
        // encrypt action, successful or not, still posts a reload.
        if ((fileType == 0 || fileType == 1) && success && encryptAction) {
            FileSafeUtil.notifyMediaMounted(mContext);
        }
        if (encryptAction) {
            getHandler().sendEmptyMessage(-1);
        }
    }

    @Override
    public void onDecryptDone(boolean success, boolean encryptAction, boolean multiCount) {
        // Edit mode is always left; non-encrypt actions only redraw through refreshData without
        // new data instead of posting a reload.
        inEditMode = false;
        if (encryptAction) {
            getHandler().sendEmptyMessage(-1);
        } else {
            refreshData(true, null);
        }
    }

    @Override
    public void onDeleteDone(boolean success, boolean encryptAction, boolean multiCount) {
        // Same handling as onDecryptDone.
        inEditMode = false;
        if (encryptAction) {
            getHandler().sendEmptyMessage(-1);
        } else {
            refreshData(true, null);
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public boolean isDelayedAllowed() {
        return true;
    }

    /**
     * Decrypts a copy and opens it in another app. The view intent points at dstPath plus suffix,
     * and the activity query happens before any decryption, so no copy is written when nothing can
     * open it. The copy is started only when decryptFile returns 0. Example: dstPath "/s/a" with
     * suffix ".mp4" decrypts to "/s/a.mp4". The local fileType is the item's own type, not the
     * screen's field.
     */
    protected void openFile(final int position) {
        final FileCryptInfo item = fileList.get(position);
        if (item != null) {
            final int fileType = item.getFileType();
            String suffix = item.getSuffix();
            if (!StringUtil.isEmpty(suffix)) {
                final String path = item.getDstPath() + suffix;
                final PluginIntent intent = IntentUtil.createViewIntent(path);
                List<ResolveInfo> apps = getActivity().getPackageManager().queryIntentActivities(intent, 0);
                if (apps != null && !apps.isEmpty()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Decryption runs on a new thread so the UI thread is not blocked by
                            // file I/O.
                            int ret = new FileCipher().decryptFile(item.getDstPath(), path, fileType);
                            if(ret == 0) {
                                FileSafePlugin.getInstance().startPluginIntent(intent, true);
                            }
                        }
                    }).start();
                } else {
                    String text = PluginSession.getInstance().getString(R.string.no_app_to_open_file);
                    ToastHelper.showLongTextToast(mContext, PluginSession.getInstance().getString(R.string.no_app_to_open_file));
                }
            } else {
                // Without a suffix no view intent can be built, so only a toast is shown.
                String text = PluginSession.getInstance().getString(R.string.no_app_to_open_file_with_no_file_suffix);
                ToastHelper.showLongTextToast(mContext, text);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The subclass starts request code 1 from onAddItem and handles that result itself, so
        // codes 1 and 2 must not also trigger a full reload.
        if (requestCode != 1 &&
                requestCode != 2) {
            needsRefresh = true;
        } else {
            // Skip the reload on the next resume.
            needsRefresh = false;
        }
    }

    /**
     * Called when the add button is clicked, before the statistic is recorded.
     */
    abstract protected void onAddItem();

    /**
     * isTitleBarChanged asks for a full redraw, and non-null data carries freshly loaded records
     * to merge.
     */
    abstract protected void refreshData(boolean isTitleBarChanged, Object data);

    /**
     * The right title-bar button enters edit mode, or while editing toggles select-all.
     */
    private class SelectButtonListener extends RightButtonAction {

        public SelectButtonListener() {
        }

        @Override
        public void onAction(View view) {
            if (inEditMode) {
                selectAll();
                refreshData(true, null);
            } else {
                toggleEditMode();
            }
        }
    }

    /**
     * Does nothing on an empty list; entering or leaving edit mode always clears every selection
     * and resets the count.
     */
    private void toggleEditMode() {
        if (!fileList.isEmpty()) {
            inEditMode = !inEditMode;
            selectedCount = 0;
            for (FileCryptInfo fi : fileList) {
                fi.selected = false;
            }
            refreshData(true, null);
        }
    }

    /**
     * Flips between all and none: with 3 of 5 selected it selects all 5 and sets checked; with 5
     * of 5 it clears all and sets the count to 0.
     */
    private void selectAll() {
        if (selectedCount == fileList.size()) {
            selectedCount = 0;
            for (FileCryptInfo fi : fileList) {
                fi.selected = false;
            }
            titleBarConfig.checked = false;
        } else {
            selectedCount = fileList.size();
            for (FileCryptInfo fi : fileList) {
                fi.selected = true;
            }
            titleBarConfig.checked = true;
        }
        refreshData(true, null);
    }

    /**
     * Collects selected entries in list order and passes them to the controller; nothing is sent
     * when the count is 0.
     */
    private void deleteSelected() {
        if (selectedCount > 0) {
            ArrayList<FileCryptInfo> list = new ArrayList<FileCryptInfo>();
            for (FileCryptInfo info : fileList) {
                if (info.selected) {
                    list.add(info);
                }
            }
            presenter.requestDelete(list);
        }
    }

    /**
     * Same collection as deleteSelected, sent to the controller's decrypt request.
     */
    private void decryptSelected() {
        if (selectedCount > 0) {
            ArrayList<FileCryptInfo> list = new ArrayList<FileCryptInfo>();
            for (FileCryptInfo info : fileList) {
                if (info.selected) {
                    list.add(info);
                }
            }
            presenter.requestDecry(list);
        }
    }

    /**
     * A null tag is ignored. Decrypt is refused with a toast while isUsbPlugged reports true, and
     * delete goes through a confirmation dialog; each accepted action records its own code with
     * StatReporter.
     */
    private void onMenuClick(Object tag) {
        if (tag == null) {
            return;
        }
        if (tag == addButton) {
            onAddItem();
            StatReporter.recordAction(28203);
        } else if (tag == decryptButton) {
            if (FileSafePlugin.getInstance().isUsbPlugged()) {
                String text = PluginSession.getInstance().getString(R.string.file_safe_error_usb_connect_to_pc);
                ToastHelper.showShortTextToast(mContext, text);
            } else {
                decryptSelected();
                StatReporter.recordAction(26491);
            }
        } else if (tag == deleteButton) {
            showDeleteConfirm();
            StatReporter.recordAction(26489);
        }
    }
    
    /**
     * The tip is plural when more than one item is selected. The dialog is not cancelable, so it
     * closes only through its cancel button or its delete button, which runs deleteSelected before
     * dismissing. The button list is filled after the dialog is built and applied with setButtons.
     */
    private void showDeleteConfirm()
    {
        String confirmText = PluginSession.getInstance().getString(R.string.delete);
        String backText = PluginSession.getInstance().getString(R.string.del_cancel);
        String tips = selectedCount > 1 ? 
                PluginSession.getInstance().getString(R.string.privacy_photo_del_tips_plural) :
                PluginSession.getInstance().getString(R.string.privacy_photo_del_tips);
        List<DialogButton> buttons = new ArrayList<DialogButton>();
        final Dialog2 dialog = new Dialog2(com.tencent.pluginsdk.BasePlugin.getCurrentActivity(), buttons, tips);
        DialogButton confirmButton = new DialogButton(confirmText,
                DialogButton.STYLE_RED, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteSelected();
                        dialog.dismiss();
                    }
        });
        buttons.add(new DialogButton(backText, DialogButton.STYLE_BLUE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
        }));
        buttons.add(confirmButton);
        dialog.setButtons(buttons);
        dialog.setCancelable(false);
        dialog.show();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns exitEditMode's result directly, so outside edit mode it returns false
        // without calling super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return exitEditMode();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when an edit mode was actually left.
     */
    private boolean exitEditMode() {
        boolean handled = false;
        if (inEditMode) {
            toggleEditMode();
            handled = true;
        }
        return handled;
    }
}
