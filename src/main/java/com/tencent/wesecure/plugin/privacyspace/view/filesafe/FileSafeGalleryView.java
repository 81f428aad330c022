/*
 * Abstract full-screen viewer that pages through encrypted-file entries in a GalleryExt. Its title
 * and footer bars are toggled by a tap and hide themselves 1.5 s after a resume while auto-hide is
 * armed. The FileSafeController created in onCreate delivers the entry list through onLoadFinished
 * and reports decrypt and delete results through the done callbacks. refreshList replaces
 * fileInfos with the new list, recycles bitmaps of entries that vanished, and finishes the
 * activity when nothing remains. currentPosition is shared by the click, selection and callback
 * paths and marks the entry that decrypt and delete act on. Subclasses supply the position text
 * and decide whether a decrypted or deleted entry leaves the gallery.
 */
package com.tencent.wesecure.plugin.privacyspace.view.filesafe;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.privacyspace.adapter.filesafe.touchcompnent.ImageViewTouch;
import com.tencent.wesecure.plugin.privacyspace.model.FileCryptInfo;
import com.tencent.wesecure.uilib.components.ToastHelper;
import com.tencent.wesecure.uilib.components.dialog.Dialog2;
import com.tencent.wesecure.uilib.components.dialog.DialogButton;

import java.util.ArrayList;
import java.util.List;

import app.filesafe.ActivityPage;
import app.filesafe.BasePage;
import app.filesafe.CrashLogCollector;
import app.filesafe.FileCryptDb;
import app.filesafe.FileSafeController;
import app.filesafe.FileSafePlugin;
import app.filesafe.GalleryAdapter;
import app.filesafe.PluginSession;
import app.filesafe.ViewPage;

public abstract class FileSafeGalleryView extends BasePage implements FileSafeController.FileSafeCallback {
	private RelativeLayout titleLayout;
	private RelativeLayout footerLayout;
	private ImageButton backButton;
	protected TextView positionIndicator;
	private GalleryExt gallery;
	private GalleryAdapter galleryAdapter;
	protected LinearLayout editContainer;
	protected ImageButton decryptButton;
	protected ImageButton deleteButton;
	protected List<FileCryptInfo> fileInfos;
	protected FileCryptDb stateHolder;
	/**
	 * -1 until a selection or button click sets it. It is the index into fileInfos used by
	 * decrypt, delete, removeCurrentItem and refreshList.
	 */
	protected int currentPosition = -1;
	/**
	 * When set, the next onResume posts message -1 to the handler and clears it; each decrypt or
	 * delete result sets it again.
	 */
	protected boolean needsRefresh;
	private boolean controlsVisible;
	/**
	 * True while the delete flow has hidden the edit buttons. A tap, a new selection or a delete
	 * result clears it and shows them again.
	 */
	private boolean deleting;
	private FileSafeController presenter;
	/**
	 * Armed in initViews and disarmed only when the auto-hide message fires, so every resume
	 * before that re-posts the timer.
	 */
	private boolean autoHidePending;
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == -1) return;

			// Each button click first syncs currentPosition with the gallery, so decrypt and
			// delete act on the entry on screen.
			currentPosition = gallery.getSelectedItemPosition();
			if (id == R.id.back) {
				getActivity().finish();
			} else if (id == R.id.delete_button) {
				// The edit buttons stay hidden while the confirmation dialog is open.
				editContainer.setVisibility(View.GONE);
				deleting = true;
				showDeleteDialog();
			} else if (id == R.id.decrypt_button) {
				if (FileSafePlugin.getInstance().isUsbPlugged()) {
					ToastHelper.showShortTextToast(mContext, PluginSession.getInstance()
									.getString(R.string.file_safe_error_usb_connect_to_pc));
				} else {
					ArrayList<FileCryptInfo> infoList = new ArrayList<FileCryptInfo>();
					// The request is skipped when the position no longer fits the list.
					if (currentPosition < fileInfos.size()) {
						infoList.add(fileInfos.get(currentPosition));
						presenter.requestDecry(infoList);
					}
				}
			}
		}
	};

	private AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Keeps bitmaps only for the selected entry and its two neighbours. At position 4 of
			// 10, entries 3, 4 and 5 keep their images and the other seven are recycled.
			for (int i = 0; i < fileInfos.size(); i++) {
				if (i < position - 1 || i > position + 1) {
					FileCryptInfo fileInfo = fileInfos.get(i);
					recycleItem(fileInfo);
				}
			}

			if (!fileInfos.isEmpty()) {
				deleting = false;
				editContainer.setVisibility(View.VISIBLE);
				currentPosition = position;
				updateIndicator(position, fileInfos.size());
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	private GalleryExt.TouchListener touchListener = new GalleryExt.TouchListener() {
		@Override
		public boolean onTouch(MotionEvent arg0) {
			try {
				// The image view is found by using the entry's source path as its tag. The touch
				// goes to the zoomable image only when the selected page sits at the left edge or
				// the image is not zoomed past 1. Otherwise, or on any exception, false lets the
				// gallery take the gesture.
				FileCryptInfo fileCryptInfo = (FileCryptInfo) galleryAdapter.getItem(currentPosition);
				ImageViewTouch imageView = (ImageViewTouch) gallery.findViewWithTag(fileCryptInfo.getSrcPath());
				ViewGroup viewGroup = (ViewGroup) gallery.getSelectedView();
				
				if (imageView != null) {
					if (viewGroup.getLeft() == 0 || imageView.getScale() <= 1f) {
						return imageView.onTouch(arg0);
					}
				}
			} catch (Exception e) {
			}
			
			return false;
		}
	};
	
	private GalleryExt.ClickListener clickCallback = new GalleryExt.ClickListener() {
		@Override
		public void onTap() {
			// A tap cancels the pending auto-hide, flips the bars, restores the edit buttons if a
			// delete was underway, and redraws without touching the list.
			getHandler().removeMessages(100);
			controlsVisible = !controlsVisible;
			if (deleting) {
				deleting = false;
				editContainer.setVisibility(View.VISIBLE);
			}
			
			refreshList(false, null);
		}
	};

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		// Auto-hide timer posted by onResume; it fires once, then auto-hide stays disarmed.
		case 100:
			autoHidePending = false;
			controlsVisible = false;
			refreshList(false, null);
			break;
		}
	}

	
	public FileSafeGalleryView(Context context) {
		super(context, R.layout.layout_filesafe_gallery);
	}

	@Override
	public ActivityPage createTitleBar() {
		return new ViewPage(mContext);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Switches the activity to a title-less full-screen window.
		getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		presenter = new FileSafeController(this);
		presenter.init();

		initViews();

		stateHolder = new FileCryptDb();
		fileInfos = new ArrayList<FileCryptInfo>();

		// fileInfos is handed to the adapter and later changed in place by refreshList, which then
		// calls notifyDataSetChanged.
		galleryAdapter = new GalleryAdapter(mContext, fileInfos, gallery);
		gallery.setAdapter(galleryAdapter);

		deleting = false;
		needsRefresh = true;
		gallery.setTouchListener(touchListener);
		gallery.setClickListener(clickCallback);
	}

	private void initViews() {
		titleLayout = (RelativeLayout) PluginSession.findView(this, R.id.layout_title);
		backButton = (ImageButton) PluginSession.findView(this, R.id.back);
		positionIndicator = (TextView) PluginSession.findView(this, R.id.position_indicator);
		gallery = (GalleryExt) PluginSession.findView(this, R.id.ga);
		footerLayout = (RelativeLayout) PluginSession.findView(this, R.id.layout_footer);
		deleteButton = (ImageButton) PluginSession.findView(this, R.id.delete_button);
		decryptButton = (ImageButton) PluginSession.findView(this, R.id.decrypt_button);
		editContainer = (LinearLayout) PluginSession.findView(this, R.id.edit_operation_container);
		
		backButton.setOnClickListener(clickListener);
		decryptButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		gallery.setOnItemSelectedListener(selectedListener);
		
		// Bars start visible with an auto-hide armed for the next resume.
		controlsVisible = true;
		autoHidePending = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if (autoHidePending) {
			getHandler().sendEmptyMessageDelayed(100, 1500);
		}
		
		if (needsRefresh) {
			getHandler().sendEmptyMessage(-1);
			needsRefresh = false;
		}
	}
	
	@Override
	public void onLoadFinished(Object data) {
		// A null result only redraws; a list replaces the current entries.
		boolean hasChange = (data != null);
		refreshList(hasChange, data);
	}

	@Override
	public void onLockChanged(boolean isLocked) {
	}

	/**
	 * Clears the adapter's image for the entry, then recycles its bitmap if it is still live.
	 * Nulling the field makes repeat calls skip the recycle.
	 */
	private void recycleItem(FileCryptInfo fileInfo) {
		galleryAdapter.clearImage(fileInfo);
		if (fileInfo.bitmap != null && !fileInfo.bitmap.isRecycled()) {
			String logPath = "recycleItem: " + fileInfo.srcPath;
			fileInfo.bitmap.recycle();
			fileInfo.bitmap = null;
			CrashLogCollector.addLogEntry("FileSafeGalleryBaseView-1");
		}
	}
	
	/**
	 * Entries are matched by exact source-path string. If fileInfos holds a, b, c and data holds
	 * b, c, d, entry a's bitmap is recycled and the list becomes b, c, d. The nested loop costs
	 * the product of both sizes.
	 */
	private void refreshList(boolean hasChange, Object data) {
		if (hasChange) {
			// With hasChange true but data null, as from removeCurrentItem, the list is kept and
			// only the adapter is notified.
			if (data != null) {
				ArrayList<FileCryptInfo> fileCryptInfos = (ArrayList<FileCryptInfo>) data;
				boolean found;
	
				ArrayList<FileCryptInfo> needRemoved = new ArrayList<FileCryptInfo>();
				for (FileCryptInfo current : fileInfos) {
					String currentPath = current.getSrcPath();
					found = false;
					for (FileCryptInfo newObj : fileCryptInfos) {
						if (currentPath.equals(newObj.getSrcPath())) {
							found = true;
							break;
						}
					}
	
					if (!found) {
						String logPath = "Remove: " + current.getSrcPath();
						needRemoved.add(current);
					}
				}
	
				for (FileCryptInfo fileCryptInfo : needRemoved) { 
					recycleItem(fileCryptInfo);
				}
	
				fileInfos.clear();
				fileInfos.addAll(fileCryptInfos);

				String logFile = "mFileCryptList.size() = " + fileInfos.size();
			}

			galleryAdapter.notifyDataSetChanged();
		}
		
		// An empty list closes the viewer; otherwise the gallery reselects currentPosition and the
		// indicator and bars are redrawn.
		if (fileInfos.isEmpty()) {
			getActivity().finish();
		} else {
			gallery.setSelection(currentPosition);
			updateIndicator(currentPosition, fileInfos.size());
			setControlsVisible(controlsVisible);
		}
	}

	@Override
	public void onEncryptDone(boolean isBatch, boolean succeeded, boolean deleted) {
	}

	@Override
	public void onDecryptDone(boolean isBatch, boolean succeeded, boolean accessible) {
		// Only batch results act here. The subclass receives the success flag and the current
		// entry and returns whether that entry is removed.
		needsRefresh = true;
		if (isBatch) {
			if (!succeeded) {
				ToastHelper.showLongTextToast(mContext, PluginSession.getInstance().getString(R.string.decrypt_failed));
			}
			// currentPosition must still be a valid index here, as it is read without a bounds
			// check.
			if (handleDecrypted(succeeded, fileInfos.get(currentPosition))) {
				removeCurrentItem();
			}
		}
	}

	@Override
	public void onDeleteDone(boolean isBatch, boolean succeeded, boolean accessible) {
		needsRefresh = true;
		if (isBatch) {
			if (!succeeded) {
				ToastHelper.showLongTextToast(mContext, PluginSession.getInstance().getString(R.string.delete_failed));
			}
			// The delete flow ends here whatever the outcome, so the edit buttons return.
			deleting = false;
			editContainer.setVisibility(View.VISIBLE);
			if (handleDeleted(succeeded, fileInfos.get(currentPosition))) {
				removeCurrentItem();
			}
		}
	}

	@Override
	public Context getContext() {
		return getActivity();
	}

	@Override
	public boolean isDelayedAllowed() {
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Cancels a pending auto-hide; because autoHidePending stays set, the next onResume posts
		// it again.
		getHandler().removeMessages(100);
	}

	@Override
	public void onStop() {
		super.onStop();

		System.gc();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The controller is shut down first, then the images of all remaining entries are
		// released.
		presenter.deInit();
		for (FileCryptInfo fileCryptInfo : fileInfos) {
			galleryAdapter.clearImage(fileCryptInfo);
			recycleItem(fileCryptInfo);
		}
	}

	/**
	 * Drops the entry at currentPosition and steps back one, clamped at 0. Removing index 3 of 5
	 * leaves 4 entries showing index 2; removing index 0 stays at 0. If the list is empty,
	 * needsRefresh is cleared before finishing.
	 */
	private void removeCurrentItem() {
		FileCryptInfo oldFileInfo = fileInfos.remove(currentPosition);
		if (oldFileInfo != null) {
			recycleItem(oldFileInfo);
		}

		currentPosition--;
		if (currentPosition < 0) {
			currentPosition = 0;
		}

		if (fileInfos.isEmpty()) {
			needsRefresh = false;
			getActivity().finish();
		} else {
			refreshList(true, null);
		}
	}

	private void showDeleteDialog() {
		String deleteStr = PluginSession.getInstance().getString(R.string.delete);
		String cancelStr = PluginSession.getInstance().getString(R.string.del_cancel);
		String title = PluginSession.getInstance().getString(R.string.privacy_photo_del_tips);

		List<DialogButton> buttonList = new ArrayList<DialogButton>();

		// Built on the plugin's current activity with cancel listed before delete.
		// setCancelable(false) forces a button choice.
		final Dialog2 dialog2 = new Dialog2(com.tencent.pluginsdk.BasePlugin.getCurrentActivity(), buttonList, title);
		DialogButton sureButton = new DialogButton(deleteStr, DialogButton.STYLE_RED,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ArrayList<FileCryptInfo> infoList = new ArrayList<FileCryptInfo>();
						// The position is checked again because onLoadFinished may have replaced
						// the list while the dialog was open.
						if (currentPosition < fileInfos.size()) {
							infoList.add(fileInfos.get(currentPosition));
							presenter.requestDelete(infoList);
						}
						dialog2.dismiss();
					}
				});
		
		DialogButton cancelButton = new DialogButton(cancelStr, DialogButton.STYLE_BLUE,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog2.dismiss();
					}
				});

		buttonList.add(cancelButton);
		buttonList.add(sureButton);
		dialog2.setButtons(buttonList);
		dialog2.setCancelable(false);
		dialog2.show();
	}

	/**
	 * INVISIBLE keeps the bars' layout space, so hiding them does not shift the gallery.
	 */
	private void setControlsVisible(boolean display) {
		if (display) {
			titleLayout.setVisibility(View.VISIBLE);
			footerLayout.setVisibility(View.VISIBLE);
		} else {
			titleLayout.setVisibility(View.INVISIBLE);
			footerLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Receives a zero-based position and the entry count; the text format is up to the subclass.
	 */
	protected abstract void updateIndicator(int position, int count);

	/**
	 * Returning true removes the current entry from the gallery after a batch decrypt;
	 * handleDeleted does the same for deletes.
	 */
	protected abstract boolean handleDecrypted(boolean accessible, FileCryptInfo info);

	protected abstract boolean handleDeleted(boolean accessible, FileCryptInfo info);
}
