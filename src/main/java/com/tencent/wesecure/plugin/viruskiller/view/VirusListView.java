/*
 * Shows the scan records that VirusKillerManager keeps after filtering as a list, and opens a
 * detail view (AvDetailView) for a record the user taps or for one named by the launching intent.
 * The constructor and onNewIntent read the launch source and, for source 8716292, decode one
 * record whose key later becomes pendingRecordId. refreshList runs loadVirusList on the plugin
 * task runner, which builds rows off the UI thread and posts them to refreshHandler. That handler
 * copies the rows into the adapter's list and opens the pending row's detail. When the record
 * store reports a removal, cloudListener posts to handler, which swaps the pending row for one
 * shown as handled.
 */
package com.tencent.wesecure.plugin.viruskiller.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;

import app.filesafe.PluginHelper;
import com.tencent.wesecure.R;
import com.tencent.wesecure.uilib.components.QLoadingView;
import com.tencent.wesecure.uilib.components.item.IdProvider;
import com.tencent.wesecure.uilib.components.item.OnItemClickListener;
import com.tencent.wesecure.uilib.components.list.ItemListAdapter;
import com.tencent.wesecure.uilib.components.list.QListView;

import java.util.ArrayList;
import java.util.List;

import app.filesafe.ActivityPage;
import app.filesafe.BasePage;
import app.filesafe.IconItem;
import app.filesafe.ListItem2;
import app.filesafe.OperationBarPage;
import app.filesafe.PluginHelper;
import app.filesafe.RecordCodec;
import app.filesafe.ScanResultHolder2;
import app.filesafe.ScanResultItem2;
import app.filesafe.SpanHelper;
import app.filesafe.StatReporter;
import app.filesafe.ThumbnailItem;
import app.filesafe.VirusKillerManager;
import app.filesafe.VirusKillerPlugin;
import app.filesafe.VirusRecord;

public class VirusListView extends BasePage {
	/**
	 * Launch source, taken from the first of the extras "from", "key_from_plugin_id" and "app_id"
	 * that is not -1; it stays -1 when none of them is set.
	 */
	private int fromType;
	private VirusRecord cloudEngine;
	private QLoadingView loadingView;
	/**
	 * Record decoded from the intent's "record" extra; onResume and onNewIntent copy its key into
	 * pendingRecordId and then clear it.
	 */
	private ScanResultItem2 pendingPrize = null;

	/**
	 *ScanResultItem2 为病毒记录的逻辑单位
	 */
	private List<ScanResultItem2> virusRecords;
	/**
	 * Row whose detail view is open or about to open; a tap or a key match in loadVirusList sets
	 * it, and markItemSafe or MSG_DETAIL_BACK clears it.
	 */
	private ListItem2 pendingItem;
	private String pendingRecordId = null;
	private QListView resultList;
	private ItemListAdapter listAdapter;
	/**
	 * After the first refreshList this is the same object the adapter holds, so refreshHandler
	 * refills it in place rather than replacing it.
	 */
	private List<ListItem2> itemList = new ArrayList<ListItem2>();
	private AvDetailView killProgressView;

	public VirusListView(Context context) {
		super(context, R.layout.layout_virus_list);

		cloudEngine = VirusRecord.getInstance();
		cloudEngine.setListener(cloudListener);
		Intent intent = getActivity().getIntent();
		// The extras are tried in order; for example, an intent carrying only "app_id" = 5 gives
		// fromType 5.
		fromType = intent.getIntExtra("from", -1);
		if (fromType == -1) {
			fromType = intent.getIntExtra("key_from_plugin_id", -1);
			if (fromType == -1) {
				fromType = intent.getIntExtra("app_id", -1);
			}
		}
		pendingPrize = null;
		// The "record" extra is read only for this source, and it must split on '|' into exactly
		// one part, so "a|b" gives two parts and no pending record.
		if (fromType == 8716292) {
			String content = intent.getStringExtra("record");
			if (content != null && content.length() > 0) {
				String[] items = content.split("\\|");
				if (items.length == 1) {
					pendingPrize = RecordCodec.deserialize(ScanResultItem2.class,
							items[0]);
				}
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		fromType = intent.getIntExtra("from", -1);
		if (fromType == -1) {
			fromType = intent.getIntExtra("key_from_plugin_id", -1);
			if (fromType == -1) {
				fromType = intent.getIntExtra("app_id", -1);
			}
		}
		pendingPrize = null;
		if (fromType == 8716292) {
			String content = intent
					.getStringExtra("record");
			if (content != null && content.length() > 0) {
				String[] items = content.split("\\|");
				if (items.length == 1) {
					pendingPrize = RecordCodec.deserialize(ScanResultItem2.class,
							items[0]);
				}
			}
		}
		// Unlike the constructor, a record arriving here is applied at once: its key becomes
		// pendingRecordId and the list reloads, so the matching row's detail opens.
		if (pendingPrize != null) {
			pendingRecordId = pendingPrize.getKey();
			pendingPrize = null;
			refreshList();
		}
		// A true "from.nt" extra records StatReporter action 28220 before the base class handles
		// the intent.
		if(intent!=null && intent.getBooleanExtra("from.nt", false))
		{
			StatReporter.recordAction(28220);
		}
		super.onNewIntent(intent);
	}

	@Override
	public void onResume() {
		// Copies the key of the record decoded in the constructor into pendingRecordId; the next
		// loadVirusList run matches rows against it.
		if (fromType == 8716292) {
			if (pendingPrize != null) {
				pendingRecordId = pendingPrize.getKey();
				pendingPrize = null;
			}
		}
		super.onResume();
	}

	/**
	 * Hides the spinner and shows the list; refreshHandler calls it after every load.
	 */
	private void showResultList() {
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
		loadingView.stopRotationAnimation();
		resultList.setVisibility(View.VISIBLE);
	}

	/**
	 * Used from onCreate before the first load; the list becomes INVISIBLE rather than GONE, so it
	 * keeps its layout space.
	 */
	private void showLoading() {
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
		loadingView.startRotationAnimation();
		resultList.setVisibility(View.INVISIBLE);
	}

	/**
	 * Runs on the plugin thread pool through RefreshTask. The entries are built into a new list,
	 * and refreshHandler copies them into the adapter's list on the UI thread.
	 */
	private void loadVirusList() {
		// A new list is posted instead of the adapter's own, so this worker thread never changes
		// the list the UI is drawing.
		List<ListItem2> items = new ArrayList<ListItem2>();
		virusRecords = VirusKillerManager.getInstance().filterValidRecords(cloudEngine);

		// With null or no records an empty list is still posted, so the handler clears old rows
		// and hides the spinner.
		if (virusRecords == null || virusRecords.size() == 0) {
			refreshHandler.obtainMessage(1, items).sendToTarget();
			return;
		}
		ScanResultHolder2 holder = null;
		ListItem2 item = null;
		for (ScanResultItem2 virusItem : virusRecords) {
			holder = new ScanResultHolder2(virusItem, true);
			// Each record becomes a thumbnail row whose status text comes from buildRiskLabel; the
			// holder is kept as the tag so that the detail view and markItemSafe can reach the
			// record.
			item = new ThumbnailItem(holder.icon, holder.mName, buildRiskLabel(holder.item.scanResult.aF), null);
			item.setFirstView(itemClickListener);
			item.setTag(holder);
			item.setId(IdProvider.getInstance().nextId());
			// A row whose key equals pendingRecordId becomes pendingItem, and refreshHandler then
			// opens its detail.
			if (pendingRecordId != null && virusItem.getKey().equals(pendingRecordId)) {
				this.pendingItem = item;
			}
			items.add(item);
		}
		refreshHandler.obtainMessage(1, items).sendToTarget();
	}

	/**
	 * Maps a risk level to coloured text: 1 gives the danger string in red, 2 or 3 give the risk
	 * string in yellow, and any other value returns null, so the row has no label.
	 */
	private SpannableString buildRiskLabel(int risk) {
		SpannableString text = null;
		if (risk == 1) {
			String out = PluginHelper.getInstance().getString(
					R.string.danger_found);
			text = SpanHelper.highlightText(out, PluginHelper.getInstance()
					.getColor(R.color.red_text), 0, out.length());
		} else if(risk == 2 || risk == 3) {
			String out = PluginHelper.getInstance().getString(
					R.string.risk_found);
			text = SpanHelper.highlightText(out, PluginHelper.getInstance()
					.getColor(R.color.yellow_text), 0, out.length());
		}
		return text;
	}

	private void refreshList() {
		// On the first call, or whenever the list is empty, a new list is handed to the adapter;
		// later refreshes keep that reference.
		if (itemList == null || itemList.size() == 0) {
			itemList = new ArrayList<ListItem2>();
			listAdapter.setData(itemList);
		}
		RefreshTask task = new RefreshTask();
		VirusKillerPlugin.getInstance().getTaskRunner().execute(task, "VirusKillerMainView-doMyNewRefresh");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both views are looked up before initAdapter and showLoading, which use them.
		resultList = (QListView) PluginHelper.findView(this,
				R.id.anti_result_list);
		loadingView = (QLoadingView) PluginHelper.findView(this,
				R.id.anti_refresh_list);
		initAdapter();
		showLoading();
		refreshList();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initAdapter() {
		// The adapter starts with no data; refreshList supplies itemList to it.
		listAdapter = new ItemListAdapter(mContext, null, null);
		resultList.setAdapter(listAdapter);
		resultList.setSelectionAfterHeaderView();
	}

	@Override
	public ActivityPage createTitleBar() {
		String title = PluginHelper.getInstance().getString(R.string.handle_report);
		OperationBarPage topbar = new OperationBarPage(mContext, title, true,
				null, null);
		// Back only finishes the host activity; the open detail view is not released here.
		topbar.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		return topbar;
	}

	/**
	 * A removal with a key while a row is pending asks handler to mark that row as handled; any
	 * other removal only releases the open detail view.
	 */
	VirusRecord.VirusRecordListener cloudListener = new VirusRecord.VirusRecordListener(8716289) {
		@Override
		public void onRemoved(String hashcode) {
			if (hashcode != null && pendingItem != null) {
				Message msg = new Message();
				msg.what = VirusListView.this.MSG_CONFIRM_RECOVERED;
				msg.arg2 = RECOVERED_SUCCESS;
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(MSG_ACTION_FINISH);
			}
			super.onRemoved(hashcode);
		}

	};

	public class RefreshTask implements Runnable {
		@Override
		public void run() {
			loadVirusList();
		}
	}

	private final int MSG_CONFIRM_RECOVERED = 1011;
	private final int RECOVERED_SUCCESS = 1012;
	private final int MSG_ACTION_FINISH = 1014;
	private final int MSG_DETAIL_BACK = 1015;
	/**
	 * Handles results on its looper's thread; it is also given to each AvDetailView as that view's
	 * handler.
	 */
	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CONFIRM_RECOVERED:
				// The row is marked only on a success result, and only while a row is still
				// pending.
				if (msg.arg2 == RECOVERED_SUCCESS && pendingItem != null) {
					markItemSafe(pendingItem);
				}
				break;
			case MSG_ACTION_FINISH:
				if (killProgressView != null) {
					killProgressView.release();
				}
				break;
			// Closes the detail view and forgets both the pending row and its key, so the next
			// reload does not reopen it.
			case MSG_DETAIL_BACK:
				if (killProgressView != null) {
					killProgressView.release();
				}
				if (pendingItem != null) {
					pendingItem = null;
					pendingRecordId = null;
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * A tap on a row's first view (which = 0) replaces any open detail view with one for the
	 * tapped record; pendingItem is set for any value of which.
	 */
	OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(ListItem2 item, int which) {
			switch (which) {
			case 0:
				if (killProgressView != null) {
					killProgressView.release();
				}
				killProgressView = new AvDetailView(mContext,(ScanResultHolder2)item.getTag(),handler,0);
				VirusKillerPlugin.getInstance().setEnabled(true);
				break;
			default:
				break;
			}
			// 记录选定的item，如果查杀成功后进行显示
			pendingItem = item;
		}
	};

	/**
	 * Bound to the looper of the thread that builds the page, so list changes posted from
	 * loadVirusList run there.
	 */
	private final Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					// The contents are replaced rather than the list itself, because the adapter
					// holds this same reference.
					itemList.clear();
					itemList.addAll((List<ListItem2>) msg.obj);
				}
				if (resultList.getVisibility() != View.VISIBLE) {
					resultList.setVisibility(View.VISIBLE);
				}
				listAdapter.notifyDataSetChanged();
				showResultList();
				// 有待展示的记录时直接打开其详情
				if (pendingItem != null) {
					// Any open detail view is released first, so at most one stays active.
					if (killProgressView != null) {
						killProgressView.release();
					}
					killProgressView = new AvDetailView(mContext, (ScanResultHolder2) pendingItem.getTag(), handler, 0);
					VirusKillerPlugin.getInstance().setEnabled(true);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 将条目替换为显示处理结果的条目
	 *
	 * @param item
	 */
	private void markItemSafe(ListItem2 item) {
		// Does nothing when the row is null or is no longer in itemList, for example after a
		// reload built new row objects.
		if (null == item) 
			return;
		int pos = itemList.indexOf(item);
		if (-1 == pos)
			return;
		// 显示为已经成功清除
		ScanResultHolder2 vd = (ScanResultHolder2) item.getTag();
		String resultText = vd.getResultText();
		SpannableString sb = SpanHelper.highlightText(resultText,
				PluginHelper.getInstance().getColor(R.color.green), 0,
				resultText.length());
		// The new IconItem keeps the same holder and risk label, adds the holder's result text in
		// green, gets a fresh id and takes the old row's position.
		ListItem2 newItem = new IconItem(vd.icon, vd.mName, buildRiskLabel(vd.item.scanResult.aF),
				sb);
		newItem.setTag(vd);
		newItem.setId(IdProvider.getInstance().nextId());
		itemList.set(pos, newItem);
		listAdapter.notifyDataSetChanged();
		// With pendingItem cleared, a later removal event takes the MSG_ACTION_FINISH path.
		pendingItem = null;
		if (killProgressView != null) {
			killProgressView.release();
		}
	}
}
