/*
 * Lets the user restore or delete old private data, then closes the activity with a result.
 * Restore passes a USB check and a verification page; delete passes a confirm dialog. Both paths
 * show the progress dialog and post MSG_HANDLE_CONFIRM with a mode in arg1 (1 restore, 2 delete).
 * The handler runs that work on a new thread, which posts MSG_HANDLE_RESTORE_CONFIRM one second
 * later; that step shows a toast, dismisses the dialog and returns RESULT_OK with
 * "key_restore_finish". onCreate must run first, since both message paths use the dialog and store
 * it creates.
 */
package app.filesafe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.tencent.pluginsdk.BasePlugin;
import com.tencent.pluginsdk.PluginIntent;
import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.LoadingProgressDialog;
import com.tencent.wesecure.uilib.components.ToastHelper;
import com.tencent.wesecure.uilib.components.dialog.Dialog2;
import com.tencent.wesecure.uilib.components.dialog.DialogButton;

import java.util.ArrayList;
import java.util.List;

public class OldDataRestorePage extends BasePage {

    /**
     * Sent on every onResume; this page takes no action of its own for it beyond the super call.
     */
    private static final int MSG_HANDLE_BEGIN = -1;

    /**
     * arg1 carries the mode: 2 deletes, 1 restores, and any other value does neither but still
     * reaches the finish step.
     */
    private static final int MSG_HANDLE_CONFIRM = 1000;

    /**
     * Posted from the worker thread once the work ends; arg1 repeats the mode so the right toast
     * is picked.
     */
    private static final int MSG_HANDLE_RESTORE_CONFIRM = 1001;

    /**
     * Created in onCreate; the worker thread reads its state-1 entries when deleting.
     */
    private FileCryptDb privacyStore;
    /**
     * Shown by startDelete or onActivityResult before the confirm message, and dismissed only in
     * the MSG_HANDLE_RESTORE_CONFIRM case.
     */
    private LoadingProgressDialog progressDialog;

    public OldDataRestorePage(Context context) {
        super(context, R.layout.layout_privacy_safe_history_data_restore);
        setPageListener(PrivacyProtectSession2.getInstance().pageListener);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case MSG_HANDLE_BEGIN:
                break;
            case MSG_HANDLE_CONFIRM:
                // Copied into a final local so the anonymous Runnable can capture it.
                final int mode = msg.arg1;
                // The file work runs on its own thread so handleMessage returns at once.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (mode == 2) {
                            FileSafeUtil.removeFilesFromSafe(privacyStore.findByState(1));
                        } else if (mode == 1) {
                            FileSafeStateManager.getInstance().startRecheck(0);
                        }

                        // Handler calls are allowed from any thread, so the worker can post back;
                        // the 1000 ms delay keeps the progress dialog up at least a second after
                        // the work ends.
                        Message msg = getHandler().obtainMessage(MSG_HANDLE_RESTORE_CONFIRM, mode, 0);
                        getHandler().sendMessageDelayed(msg, 1000);
                    }
                }).start();
                break;
            case MSG_HANDLE_RESTORE_CONFIRM:
                // Only mode 2 gives the delete toast; every other mode gets the restore toast.
                if (msg.arg1 == 2) {
                    // deleting
                    ToastHelper.showShortTextToast(mContext, PluginSession.getInstance().getString(
                            R.string.process_old_data_delete_success));
                } else {
                    // restoring
                    ToastHelper.showShortTextToast(mContext, PluginSession.getInstance().getString(
                            R.string.process_old_data_restore_success));
                }
                progressDialog.dismiss();
                finishWithResult();
                break;
        }

    }

    private BottomButtonPageView optionDialogView;
    private DialogButton restoreOption;
    private DialogButton deleteOption;

    List<DialogButton> dialogOptions;

    /**
     * Matches the clicked view's tag against the two DialogButton objects by reference; any other
     * tag falls through both branches and does nothing.
     */
    private View.OnClickListener optionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getTag() == restoreOption) {
                // check usb state
                if (FileSafePlugin.getInstance().isUsbPlugged()) {
                    ToastHelper.showShortTextToast(mContext, PluginSession.getInstance().getString(
                            R.string.file_safe_error_usb_connect_to_pc));
                } else {
                    launchVerify();
                }
            } else if (v.getTag() == deleteOption) {
                showDeleteConfirm();
            }
        }
    };

    @Override
    public ActivityPage createTitleBar() {
        restoreOption = new DialogButton(PluginSession.getInstance().getString(R.string.restore),
                DialogButton.STYLE_BLUE, optionClickListener);
        // Each option is linked to itself, giving the click listener an object it can compare by
        // reference.
        restoreOption.link(restoreOption);
        deleteOption = new DialogButton(PluginSession.getInstance().getString(R.string.delete),
                DialogButton.STYLE_RED, optionClickListener);
        deleteOption.link(deleteOption);
        // List order sets the buttons' order: delete first, then restore.
        dialogOptions = new ArrayList<DialogButton>();
        dialogOptions.add(deleteOption);
        dialogOptions.add(restoreOption);
        optionDialogView = new BottomButtonPageView(mContext, PluginSession.getInstance().getString(
                R.string.process_old_data), false, null, dialogOptions);
        return optionDialogView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        progressDialog = new LoadingProgressDialog(mContext);
        privacyStore = new FileCryptDb();
    }

    @Override
    public void onResume() {
        super.onResume();
        getHandler().sendEmptyMessage(MSG_HANDLE_BEGIN);
    }

    @Override
    public Object loadData() {

        // Nothing is loaded for this page, so onLoadFinished always gets null.
        super.loadData();
        return null;
    }

    @Override
    public void onLoadFinished(Object result) {
        super.onLoadFinished(result);

    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // The caller reads this flag; PrivacySafeMainPage checks it for request code 101.
        intent.putExtra("key_restore_finish", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void launchVerify() {
        // Request code 100 must match REQUEST_VERIFY in onActivityResult, or the verify answer is
        // ignored.
        PluginIntent intent = new PluginIntent(8060936);
        FileSafePlugin.getInstance().startPluginIntent(intent, 100, false);
    }

    private void startDelete() {
        // The dialog is shown before the confirm message is posted, so it is up before the worker
        // starts.
        progressDialog.setMessage(PluginSession.getInstance().getString(
                R.string.process_old_data_deleting));
        progressDialog.show();
        getHandler().obtainMessage(MSG_HANDLE_CONFIRM, 2, 0).sendToTarget();
    }

    private void showDeleteConfirm() {
        final String del = PluginSession.getInstance().getString(R.string.delete);
        final String cancel = PluginSession.getInstance().getString(R.string.del_cancel);
        final String msg = PluginSession.getInstance().getString(R.string.privacy_old_photo_del_tips);

        List<DialogButton> btns = new ArrayList<DialogButton>();
        // The dialog gets the empty list here; the buttons need the final dialog reference to
        // dismiss it, so they are built after it and set with setButtons.
        final Dialog2 dialog = new Dialog2(BasePlugin.getCurrentActivity(), btns, msg);
        DialogButton deleteBtn = new DialogButton(del, DialogButton.STYLE_RED, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the delete before closing the confirm dialog.
                startDelete();
                dialog.dismiss();
            }
        });

        DialogButton cancelBtn = new DialogButton(cancel, DialogButton.STYLE_BLUE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btns.add(deleteBtn);
        btns.add(cancelBtn);
        dialog.setButtons(btns);
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled verify, missing data, or a false "key_verify_result" leaves the page open
        // with no work started.
        if (resultCode == Activity.RESULT_OK && data != null) {
            final int REQUEST_VERIFY = 100;
            if (requestCode == REQUEST_VERIFY) {
                boolean pass = data.getBooleanExtra("key_verify_result", false);
                if (pass) {
                    progressDialog.setMessage(PluginSession.getInstance().getString(
                            R.string.process_old_data_restoring));
                    progressDialog.show();
                    // Mode 1 sends the worker down the restore path.
                    getHandler().obtainMessage(MSG_HANDLE_CONFIRM, 1, 0).sendToTarget();

                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Finishes without setResult, so the caller gets the platform default RESULT_CANCELED and
        // no restore flag; the session is logged out too.
        getActivity().finish();// close page without restore
        PrivacyProtectSession2.getInstance().logout();
        return false;

    }

}
