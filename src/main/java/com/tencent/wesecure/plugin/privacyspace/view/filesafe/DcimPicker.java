/*
 * Lets the user pick photos from a timeline grid and hands the chosen files back to the host
 * activity as its result. initView builds the views, starts a TimelineManager scan and binds its
 * time groups to a three-column DcimFileGridAdapter; the scan listener swaps the loading spinner
 * for the list or an empty notice. Group and item click listeners flip the checked flags and keep
 * selectedCount equal to the number of checked items, and every change passes through
 * updateButtonState, which relabels the add button and reports to the SelectionListener. initView
 * must run before any other method, and setCallback before the scan finishes.
 */
package com.tencent.wesecure.plugin.privacyspace.view.filesafe;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.privacyspace.model.FileInfo;
import com.tencent.wesecure.plugin.privacyspace.model.PhotoFileInfo;
import com.tencent.wesecure.uilib.components.BackgroundView;
import com.tencent.wesecure.uilib.components.QLoadingView;
import com.tencent.wesecure.uilib.components.ToastHelper;
import com.tencent.wesecure.uilib.components.item.ItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.filesafe.ByteUtils;
import app.filesafe.DcimFileGridAdapter;
import app.filesafe.DcimFileGridAdapter.ThumbnailHolder;
import app.filesafe.FileSafePlugin;
import app.filesafe.FileSafeUtil;
import app.filesafe.ScanDataSource.DataListener;
import app.filesafe.PluginSession;
import app.filesafe.StatReporter;
import app.filesafe.TabPage;
import app.filesafe.TimelineManager;
import app.filesafe.TimelineManager.TimeGroup;

public class DcimPicker
  implements View.OnClickListener, ItemView
{
  /**
   * Created in initView; it shares the groups list with this picker, so flag changes here appear
   * after refreshCache.
   */
  private DcimFileGridAdapter adapter;
  private Button addButton;
  /**
   * Used without a null check in onScanFinished and updateButtonState, so it must be set before
   * the scan can finish.
   */
  private SelectionListener callback;
  private Context mContext;
  private TabPage hostPage;
  private TimelineManager fileManager;
  private int fileType;
  private List<TimeGroup> groups;
  private ListView listView;
  private QLoadingView loadingView;
  private RelativeLayout rootLayout;
  /**
   * Running count of checked items, adjusted by one for each item whose checked flag actually
   * changes.
   */
  private int selectedCount;
  private BackgroundView emptyView;
  
  public DcimPicker(Context context, TabPage tabPage)
  {
    this.mContext = context;
    this.hostPage = tabPage;
  }
  
  /**
   * Registered in initView and removed in onDestroy; onDataSetChanged does nothing, so the UI
   * updates only once the scan completes.
   */
  private DataListener dataListener = new DataListener()
  {
    public void onDataSetChanged()
    {
      
    }
    
    // Takes the empty path when the scan found no files, and otherwise shows the list and rebuilds
    // the adapter cache.
    public void onScanFinished()
    {
      hideLoading();
      if (fileManager.getFileCount() == 0)
      {
        if (emptyView == null)
        {
          emptyView = new BackgroundView(mContext);
          String empty = PluginSession.getInstance().getString(R.string.empty_dcim_picture);
          emptyView.setIntroduce1(empty);
          emptyView.setViewUseType(1);
          emptyView.setVisibility(View.VISIBLE);
          RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
          emptyView.setLayoutParams(layoutParam);
          
        }
        // The empty view is built once and reused, but it is added to the layout each time this
        // branch runs.
        rootLayout.addView(emptyView);
        listView.setVisibility(View.GONE);
        addButton.setEnabled(false);
        // Always reports 0 here, because this branch only runs when the file count is zero.
        callback.onEmpty(fileManager.getFileCount());
        return;
      }
      if (emptyView != null)
      {
        rootLayout.removeView(emptyView);
      }
      listView.setVisibility(View.VISIBLE);
      // true asks the adapter for a full cache rebuild; click handlers pass false because only
      // check states change.
      adapter.refreshCache(true);
      updateButtonState();
    }
  };
  
  public View.OnClickListener groupClickListener = new View.OnClickListener()
  {
    public void onClick(View v)
    {
      TimeGroup group = (TimeGroup)v.getTag();
      // Selecting a group checks every item and deselecting unchecks every item. Only items that
      // change state move the count, so a group of 5 with 2 already checked adds 3 to
      // selectedCount.
      group.selected = (!group.selected);
      if (group.selected)
      {
        Iterator itemIterator = group.items.iterator();
        for (;;)
        {
          if (!itemIterator.hasNext()) {
            break;
          }
          PhotoFileInfo photoFileInfo = (PhotoFileInfo)itemIterator.next();
          if (!photoFileInfo.checked)
          {
            photoFileInfo.checked = true;
            selectedCount += 1;
          }
        }
      }
      else
      {
        for (Iterator itemIterator = group.items.iterator(); itemIterator.hasNext();)
        {
          PhotoFileInfo photoFileInfo = (PhotoFileInfo)itemIterator.next();
          if (photoFileInfo.checked)
          {
            photoFileInfo.checked = false;
            selectedCount -= 1;
          }
        }
      }
      adapter.refreshCache(false);
      updateButtonState();
    }
  };
  
  public View.OnClickListener itemClickListener = new View.OnClickListener()
  {
    public void onClick(View v)
    {
      PhotoFileInfo fileInfo = ((ThumbnailHolder)v.getTag()).item;
      // Toggles a single thumbnail and then recomputes the selected flag of its group.
      fileInfo.checked = !fileInfo.checked;
      if (fileInfo.checked) {
        selectedCount += 1;
      } else {
        selectedCount -= 1;
      }
      // Returns null when the item belongs to no bucket, and then no group flag is updated.
      TimeGroup timeGroup = adapter.findBucketOf(fileInfo);
      if (timeGroup != null)
      {
        // The group counts as selected only while every item in it is checked.
        timeGroup.selected = true;
        Iterator itemIterator = timeGroup.items.iterator();
        while (itemIterator.hasNext())
        {
          if (!((PhotoFileInfo)itemIterator.next()).checked)
          {
            timeGroup.selected = false;
            break;
          }
        }
      }
      adapter.refreshCache(false);
      updateButtonState();
      
    }
  };
  
  public int getSelectedCount()
  {
    return fileManager.getFileCount();
  }
  
  public View getView()
  {
    return this.rootLayout;
  }
  
  public void initView(Context context)
  {
    // The loading view is added later as the last child, so it draws above this inflated layout.
    this.rootLayout = ((RelativeLayout)PluginSession.getInstance().inflate(R.layout.layout_filesafe_filescan_dcim_list, null));
    this.listView = ((ListView)PluginSession.findView(this.rootLayout, R.id.myList));
    this.listView.setSelector(new ColorDrawable(PluginSession.getInstance().getColor(R.color.transparent)));
    this.listView.setPadding(0, ByteUtils.dipToPx(this.mContext, 8.0F), 0, 0);
    this.listView.setFocusableInTouchMode(false);
    this.listView.setClickable(false);
    this.listView.setFocusable(false);
    this.listView.setItemsCanFocus(true);
    this.listView.setDivider(null);
    this.addButton = ((Button)PluginSession.findView(this.rootLayout, R.id.btn_add));
    this.addButton.setOnClickListener(this);
    this.addButton.setEnabled(false);
    // The "type" intent extra chooses which files the TimelineManager scans, and it defaults to 0
    // when the extra is absent.
    this.fileType = this.hostPage.getActivity().getIntent().getIntExtra("type", 0);
    this.fileManager = new TimelineManager(this.mContext, this.fileType, FileSafeUtil.getStorageRoots());
    this.fileManager.addListener(this.dataListener);
    // The scan starts before the groups list is fetched and given to the adapter; the adapter
    // keeps that same list reference.
    this.fileManager.startScan();
    this.groups = this.fileManager.getGroups();
    this.adapter = new DcimFileGridAdapter(this.mContext, this.listView, this.groups, 3, this.groupClickListener, this.itemClickListener);
    this.listView.setAdapter(this.adapter);
    // The adapter also listens for scrolling.
    this.listView.setOnScrollListener(this.adapter);
    this.adapter.startScanner();
    showLoading();
  }
  
  public boolean onBackPressed()
  {
    return false;
  }
  
  public void onStart() {}

  
  public void onStop() {}
  
  private void showLoading() {
 		 // Both the 1 here and the type passed in ActionProgressDialog pick the same loading view
 		 // style.
 		 this.loadingView = new QLoadingView(this.mContext, 1);
 	     this.loadingView.startRotationAnimation();
 	    RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
 	    layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
 	    this.rootLayout.addView(this.loadingView, this.rootLayout.getChildCount(), layoutParam);
  }
  
  private void hideLoading() {
 		 // Clearing the field lets hideLoading run twice, from onScanFinished and onDestroy,
 		 // without removing the view a second time.
 		 if (loadingView != null) {
 	         loadingView.stopRotationAnimation();
 	         rootLayout.removeView(loadingView);
 			 loadingView = null;
 	      }
  }
  
  public void onResume()
  {
    this.adapter.setScanning(false);
    this.fileManager.pauseScan();
  }
  
  public void onPause()
  {
    this.fileManager.resumeScan();
    this.adapter.setScanning(true);
  }
  
  public void onDestroy()
  {
    // Resets the manager and detaches the listener before stopping the adapter's thumbnail
    // scanner.
    this.fileManager.reset();
    this.fileManager.removeListener(this.dataListener);
    this.adapter.stopScanner();
    hideLoading();
  }
  
  private void updateButtonState()
  {
    // The button is enabled only when at least one item is checked, and its label then includes
    // the count.
    if (this.selectedCount > 0)
    {
      String countFormat = PluginSession.getInstance().getString(R.string.btn_add_with_count);
      this.addButton.setText(String.format(countFormat, new Object[] { Integer.valueOf(this.selectedCount) }));
      this.addButton.setEnabled(true);
    }
    else
    {
      this.addButton.setText(PluginSession.getInstance().getString(R.string.btn_add));
      this.addButton.setEnabled(false);
    }
    // All-selected is reported only after scanning ends, and only for a non-zero count that equals
    // the file count. With 0 files and 0 selected it is false, and with 12 of 12 selected it is
    // true.
    if (this.fileManager.isScanFinished())
    {
      SelectionListener listener = this.callback;
      boolean allSelected = false;
      if (this.selectedCount > 0)
      {
        allSelected = false;
        if (this.selectedCount == this.fileManager.getFileCount()) {
          allSelected = true;
        }
      }
      listener.onSelectionChanged(allSelected);
    }
  }
  
  /**
   * Walks the groups from the last to the first and copies each checked photo into a new FileInfo
   * with its path, type, modify time and taken time.
   */
  private void submitSelection()
  {
    ArrayList<FileInfo> selectedFiles = new ArrayList();
    for (int i = this.groups.size() - 1; i >= 0; i--)
    {
      Iterator itemIterator = this.groups.get(i).items.iterator();
      while (itemIterator.hasNext())
      {
        PhotoFileInfo photoFile = (PhotoFileInfo)itemIterator.next();
        if (photoFile.checked)
        {
          FileInfo file = new FileInfo();
          file.setPath(photoFile.getPath());
          file.setFileType(photoFile.getFileType());
          file.setLastModifyTime(photoFile.getLastModifyTime());
          file.setTakenTime(photoFile.getTakenTime());
          selectedFiles.add(file);
        }
      }
    }
    // With nothing checked the activity stays open and no result is set.
    if (selectedFiles.size() == 0) {
      return;
    }
    Intent intent = new Intent();
    intent.putParcelableArrayListExtra("file_infos", selectedFiles);
    // -1 is Activity.RESULT_OK, and the files travel in the "file_infos" parcelable list extra.
    this.hostPage.getActivity().setResult(-1, intent);
    this.hostPage.getActivity().finish();
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return false;
  }
  
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    return false;
  }
  
  /**
   * Selects everything unless every file is already checked, in which case it clears everything.
   * With 4 of 10 checked, all 10 become checked and the method returns true; called again, it
   * clears all 10 and returns false.
   */
  public boolean toggleSelectAll()
  {
    boolean allSelected;
    if (this.selectedCount != this.fileManager.getFileCount())
    {
      Iterator groupIterator = this.groups.iterator();
      while (groupIterator.hasNext())
      {
        TimeGroup timeGroup1 = (TimeGroup)groupIterator.next();
        Iterator itemIterator = timeGroup1.items.iterator();
        while (itemIterator.hasNext()) {
          ((PhotoFileInfo)itemIterator.next()).checked = true;
        }
        timeGroup1.selected = true;
      }
      this.selectedCount = this.fileManager.getFileCount();
      allSelected = true;
    }
    else
    {
      for (Iterator groupIterator = this.groups.iterator(); groupIterator.hasNext();)
      {
        TimeGroup timeGroup2 = (TimeGroup)groupIterator.next();
        Iterator itemIterator = timeGroup2.items.iterator();
        while (itemIterator.hasNext()) {
          ((PhotoFileInfo)itemIterator.next()).checked = false;
        }
        timeGroup2.selected = false;
      }
      this.selectedCount = 0;
      allSelected = false;
    }
    updateButtonState();
    this.adapter.refreshCache(false);
    return allSelected;
  }
  
  public void onClick(View v)
  {
    switch (v.getId())
    {
    default: 
      return;
    case R.id.btn_add: 
      // Adding is refused with a toast while USB is connected to a PC, and nothing is submitted or
      // recorded.
      if (FileSafePlugin.getInstance().isUsbPlugged())
      {
        ToastHelper.showShortTextToast(this.mContext,
                      PluginSession.getInstance().getString(R.string.file_safe_error_usb_connect_to_pc));
        return;
      }
      submitSelection();
      // Recorded after submitSelection, even when that call returned early because nothing was
      // checked.
      StatReporter.recordAction(28204);
      return;
    }
  }
  
  public void setCallback(SelectionListener listener)
  {
    this.callback = listener;
  }
  
  /**
   * onEmpty fires when a scan finds no files; onSelectionChanged fires on each selection update
   * once the scan has finished.
   */
  public static abstract interface SelectionListener
  {
    public abstract void onEmpty(int fileCount);
    
    public abstract void onSelectionChanged(boolean allSelected);
  }
}
