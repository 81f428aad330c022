/*
 * Shows a list of ItemGroup as one flat list of optional header rows followed by their items, and
 * keeps a pinned header on top that tracks the current group. notifyDataSetChanged snapshots
 * groups into groupCopy and rebuilds the flat list. sectionForPosition maps flat positions back to
 * groups in that same order. The list view calls onScroll, getPinnedHeaderState and
 * configurePinnedHeader to draw the header.
 */
package com.tencent.wesecure.uilib.components.list;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.tencent.wesecure.uilib.components.item.ItemView2;

import java.util.ArrayList;
import java.util.List;

import app.filesafe.ListItem2;
import app.filesafe.ItemGroup;

/*
 添加组头item框
 */
public class PinnedHeaderAdapter extends ItemListAdapter implements
		AbsListView.OnScrollListener, QPinnedHeaderListView.PinnedHeaderProvider {

	/**
	 * The caller's list. It is read again on every notifyDataSetChanged, so edits show only after
	 * that call.
	 */
	private List<ItemGroup> groups = new ArrayList<ItemGroup>(); // groups of items
	/**
	 * Snapshot taken by notifyDataSetChanged, so that position math matches displayList.
	 */
	protected List<ItemGroup> groupCopy = new ArrayList<ItemGroup>(); // groups of items（复制）

	protected boolean headerAttached; // 组头视图是否已添加
	public static final int HEADER_VIEW_ID = 600;
	
	public PinnedHeaderAdapter(Context context, List<ItemGroup> groups,
			ItemViewProvider provider) {
		// The null is ignored by the base setData. setGroups runs after the field initializers and
		// fills the data.
		super(context, null, provider);

		this.setGroups(groups);
	}

	@Override
	public void configurePinnedHeader(View headView, int position, int alpha) {
		// set pinned header content here  每个组有一个组头和一个窗口
		int section = this.sectionForPosition(position); // 返回项目对应的组段
		ListItem2 data = this.groupCopy.get(section).getHeader();

		if (data == null) {
			headView.setVisibility(View.INVISIBLE);
		} else {
			headView.setVisibility(View.VISIBLE);
		}

		View view = headView.findViewById(PinnedHeaderAdapter.HEADER_VIEW_ID); 
		// One header view is built from the first group's header and then reused for every group.
		// headView must be a LinearLayout.
		if (view == null && this.groupCopy.size() > 0 && groupCopy.get(0).getHeader() != null) {
			this.headerAttached = true;
			view = this.createView(groupCopy.get(0).getHeader());// 创建view
			view.setId(PinnedHeaderAdapter.HEADER_VIEW_ID);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			((LinearLayout) headView).addView(view, params);
		}
		if (view != null && data !=null) {
			((ItemView2) view).updateView(data);
		}
	}

	// 0: header gone, 1: header visible, 2: header pushed up
	@Override
	public int getPinnedHeaderState(int position) {
		// Pinned headers are judged only by the first group. If it has no header, the state is 0
		// for every position.
		if (position < 0 || this.displayList == null
				|| displayList.size() == 0 || this.groupCopy.size() == 0
				|| this.groupCopy.get(0).getHeader() == null) {
			return 0;
		}

		// For example, with a first group made of a header and 2 items, position 2 ends that group
		// while position 3 starts the next, so position 2 gives 2.
		return position + 1 < this.displayList.size()
				&& this.sectionForPosition(position) != this
						.sectionForPosition(position + 1) ? 2
				: 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		((QPinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
	}

	/**
	 * For example, take group A with a header and 2 items and group B with no header and 3 items.
	 * Position 3 becomes 4; A gives a sum of 3 and A plus B gives 6, so the result is 1. Positions
	 * past the end fall back to 0.
	 */
	private int sectionForPosition(int position) { // 遍历组得到项目对应的组段
		position++;
		int n = this.groupCopy.size();
		int sum = 0;
		for (int i = 0; i < n; i++) {
			if (this.groupCopy.get(i).getHeader() != null) {
				sum += this.groupCopy.get(i).getItems().size() + 1;

				if (position <= sum) {
					return i;
				}
				continue;
			}
			sum += this.groupCopy.get(i).getItems().size();
			if (position <= sum) {
				return i;
			}
		}
		
		return 0;
	}

	@Override
	public void notifyDataSetChanged() {
		groupCopy.clear();
		groupCopy.addAll(groups);
		List<ListItem2> dataList = getDataList();
		// The base list is refilled in place, header first and then items, in the order that
		// sectionForPosition counts.
		dataList.clear();
		int size = this.groupCopy.size();
		for (int i = 0; i < size; i++) {
			if (this.groupCopy.get(i).getHeader() != null) {
				dataList.add(this.groupCopy.get(i).getHeader());
			}
			dataList.addAll(this.groupCopy.get(i).getItems());
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int replaceItem(ListItem2 benefitItem, ListItem2 old) {
		for (int i = 0; i < this.groups.size(); i++) {
			if (this.groups.get(i).getHeader() == old) {
				this.groups.get(i).setHeader(benefitItem);
				return i;
			} else {
				for (int j = 0; j < groups.get(i).getItems().size(); j++) {
					if (groups.get(i).getItems().get(j) == old) {
						groups.get(i).getItems().set(j, benefitItem);
						return i;
					}
				}
			}
		}
		return -1;
	}

	public void setGroups(List<ItemGroup> groups) {
		if (null != groups) {
			this.groups = groups;

			// The list built here is cleared and rebuilt from groups at once, because
			// super.setData calls the overriding notifyDataSetChanged.
			List<ListItem2> dataList = new ArrayList<ListItem2>();
			for (int i = 0; i < this.groups.size(); i++) {
				if (this.groups.get(i).getHeader() != null) {
					dataList.add(this.groups.get(i).getHeader());
				}
				dataList.addAll(this.groups.get(i).getItems());
			}
			super.setData(dataList);
		}
	}

	public List<ItemGroup> getGroups() {
		return this.groups;
	}

	/**
	 * if you want use PinnedHeaderAdapter,please use setGroups to add data,no
	 * longer to use setData function
	 * 
	 * @param data
	 */
	@Deprecated
	@Override
	public void setData(List<ListItem2> data) {
		// The given list becomes the base list, but it is immediately cleared and refilled from
		// groups.
		super.setData(data);
	}
}
