package com.tencent.wesecure.uilib.components.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tencent.wesecure.uilib.components.item.ItemView2;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import app.filesafe.ListItem2;
import app.filesafe.ItemIcon;
import app.filesafe.ItemViewFactory;

/**
 * Adapter over dataList. displayList is the copy actually shown and is refreshed only by
 * notifyDataSetChanged. Icons missing from the cache are queued on an attached ImageLoader.
 */
public class ItemListAdapter extends BaseAdapter {
    private ImageLoader imageLoader;
    private boolean scrolling;
    protected Context mContext;
    protected List<ListItem2> dataList;
    protected List<ListItem2> displayList;
    private ItemViewProvider viewProvider;
    private short[] typeIds;
    private int typeCount;
    private int viewTypeCount;

    public ItemListAdapter(Context context, List<ListItem2> benefitItems, ItemViewProvider provider) {
        this.mContext = context;
        this.viewProvider = provider;
        // A base of 29 view types plus the provider's extras. typeIds holds one slot per view
        // type.
        this.viewTypeCount = 29;
        if(viewProvider != null) {
            this.viewTypeCount += this.viewProvider.getExtraViewTypeCount();
        }
        this.typeIds = new short[this.viewTypeCount];
        this.typeCount = 0;
        setData(benefitItems);
    }

    public void setData(List<ListItem2> data) {
        if (null != data) {
            this.dataList = data;
            notifyDataSetChanged();
        }
    }

    public List<ListItem2> getDataList() {
        return dataList;
    }


    /**
     * Changes dataList only, matching by equals, and returns -1 if the item is absent. The screen
     * shows the change after notifyDataSetChanged.
     */
    public int replaceItem(ListItem2 newItem, ListItem2 itemData) {
        int index = indexOfData(itemData);
        if(index >= 0) {
            dataList.set(index, newItem);
        }
        return index;
    }

    private int indexOfData(ListItem2 data) {
        return this.dataList != null?this.dataList.indexOf(data):-1;
    }

    public int indexOfDisplayed(ListItem2 data) {
        return this.displayList != null?this.displayList.indexOf(data):-1;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        return this.displayList != null?this.displayList.size():0;
    }

    /**
     * Get the data item associated with the specified position in the data set.
     * @param position Position of the item whose data we want within
     *                 the adapter's data set.
     */
    @Override
    public Object getItem(int position) {
        return this.displayList.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     */
    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable across data changes.
        return position;
    }


    @Override
    public int getViewTypeCount() {
        return this.viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        return typeIndexFor(displayList.get(position));
    }

    /**
     * Maps ListItem2 types to dense indexes in first-seen order. For example, types 7, 3, 7 give 0,
     * 1, 0. At most viewTypeCount distinct types fit in typeIds, and null data maps to 0.
     */
    protected int typeIndexFor(ListItem2 data) {
        if(data != null) {
            for(int i=0; i<typeCount; i++) {
                if(typeIds[i] == data.getType()) {
                    return i; //we already know that type, so return corresponding index
                }
            }
            //a new type: remember it for later usage
            typeIds[typeCount] = data.getType();
            typeCount++;
            return typeCount - 1;
        } else return 0;
    }

    /**
     * Get a View that displays the data at the specified position in the data set.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem2 data = displayList.get(position);
        if(convertView == null) {
            convertView = this.createView(data);
        }
        ItemView2 itemView = (ItemView2)convertView;
        itemView.updateView(data);

        // Loading is skipped while scrolling. An icon that is absent or cleared from its soft
        // reference is queued. notifyDataSetChanged resets scrolling to false.
        if(!scrolling && this.imageLoader != null) {
            ItemIcon itemIcon = data.getItemIcon();
            if(itemIcon != null) {
                SoftReference<Drawable> rf =  itemIcon.getCachedIcon();
                if(rf == null || rf.get() == null) {
                    imageLoader.enqueue(data);
                }
            }
        }
        return convertView;
    }

    public View createView(ListItem2 data) {
        View view = null;
        if(this.viewProvider != null) {
            view = this.viewProvider.createView(data);
        }
        if (view == null) view = ItemViewFactory.createItemView(this.mContext, data);
        return view;
    }


    @Override
    public void notifyDataSetChanged() {
        if (displayList == null) {
            displayList = new ArrayList<ListItem2>();
        }
        displayList.clear();
        // dataList must be non-null here.
        displayList.addAll(dataList);
        super.notifyDataSetChanged();
        scrolling = false;
    }

    /**
     * Updates the visible views of the items in changedList on the main thread.
     * @param listView
     * @param changedList
     */
    public void notifyPart(final ListView listView, final List<ListItem2> changedList) {
        // Posted to the main looper because ImageLoader calls this from its worker thread, and
        // views are touched only on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                for(int i=0;i<changedList.size(); i++) {
                    updateItemView(listView, changedList.get(i));
                }
            }

        });
    }

    public void notifyPart(final ListView listView, final ListItem2 model) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                updateItemView(listView, model);
            }

        });
    }


    private void updateItemView(ListView listView, ListItem2 model) {
        try {
            View itemView = findItemView(listView, model);
            if (itemView != null && itemView instanceof ItemView2) {
                ((ItemView2) itemView).updateView(model);
            }
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
    }

    public View findItemView(ListView listView, ListItem2 model) {
        int first = listView.getFirstVisiblePosition();
        int replaceIndex = indexOfDisplayed(model);
        if (replaceIndex < 0) {
            return null;
        }
        // The child index counts header views and is relative to the first visible row. Position
        // 5, with 1 header and first visible 3, gives child 3. Rows outside the visible range
        // yield null from getChildAt.
        int last = replaceIndex + listView.getHeaderViewsCount();
        return listView.getChildAt(last - first);
    }

    protected void attachLoader(QListView listView, ImageLoader loader) {
        this.imageLoader = loader;
        imageLoader.bind(listView, this);
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }
}
