/*
 * Adds drag-and-drop rearranging to a PaneView. A long click picks the item up in the
 * PaneDataSource and hands the view to the TransferController. The transfer machinery finds the
 * drag listener through the view's tag and reports drop positions while the drag moves. Each
 * report maps the dragged view's rect to a grid cell, converts it to an index in the current pane
 * and moves the picked item there; crossing a side edge starts repeated pane scrolling. When the
 * drag finishes, finishDrop settles the pane, animates the layer toward a slot and notifies
 * observers. setDragMode switches all of this on and off.
 */
package app.filesafe;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.tencent.wesecure.plugin.ud.deskassistant.customview.PaneView;
import com.tencent.wesecure.plugin.ud.deskassistant.transfer.DragDropListener;
import com.tencent.wesecure.plugin.ud.deskassistant.transfer.TransferController;
import com.tencent.wesecure.plugin.ud.deskassistant.transfer.TransferView;
import com.tencent.wesecure.plugin.ud.deskassistant.transfer.ViewTransformer;

import java.lang.ref.WeakReference;

public class PaneDragController {

	public PaneDragController(Context context, View baseView,
			PaneDataSource dataSource, DragRendererFactory renderer,
			TransferController transferController, GridCellMapper layout,
			PaneAdapter adapter) {
		this.paneView = (PaneView) baseView;
		this.renderer = renderer;
		this.layout = layout;
		this.adapter = adapter;
		this.transferController = transferController;
		this.autoScrollDelayMillis = 60;
		this.dataSource = dataSource;
		this.longClickListener = createLongClickListener(transferController);
		
		this.enabledChecker = createEnabledChecker();
		this.dragListener = createDragListener();
		// The tag holds the listener weakly, so the dragListener field is what keeps it reachable.
		this.paneView.setTag(TransferView.TRANSFER_TARGET_TAG, new WeakReference<Object>(dragListener));
		this.paneView.setOnItemLongClickListener(this.emptyLongClickListener);
		this.paneView.setRendererFactory(this.renderer);
	}

	/**
	 * Pane from the last handled drop report; finishDrop settles and drops into this pane.
	 */
	private int currentPane;
	private PaneAdapter.ItemEnabledChecker enabledChecker;
	
	private boolean enabled;
	
	private GridCellMapper layout;
	private OnItemLongClickListener longClickListener;
	private PaneAdapter adapter;
	private PaneView paneView;
	private DragRendererFactory renderer;
	private TransferController transferController;
	private OnItemLongClickListener emptyLongClickListener;
	private PaneDragListener listener;
	private int autoScrollDelayMillis;
	private boolean scrollRight;
	private DragDropListener dragListener;
	private PaneDataSource dataSource;
	private boolean mirrored;

	/**
	 * Moves one pane in the scrollRight direction every autoScrollDelayMillis (60 ms) until
	 * onDrop, onDragEnd or startDrag removes it.
	 */
	class AutoScroller implements Runnable {

		@Override
		public void run() {
			if (scrollRight) {
				paneView.moveToRightPane();
			} else {
				paneView.moveToLeftPane();
			}
			paneView.postDelayed(this, autoScrollDelayMillis);
		}
	}

	public interface PaneDragListener {
	}

	private Rect tempRect = new Rect();

	private DragDropListener createDragListener() {
		
	return  new DragDropListener() {
			private Runnable autoScroller = new AutoScroller();
			private boolean autoScrollScheduled;
			private Rect hitRect = new Rect();
			// lastIndex and currentPane start at 0, so a first report at pane 0, index 0 counts as
			// unchanged.
			private int lastIndex;
			private GridCell tempCell = new GridCell();
			
			@Override
			public void onDragEnd(FloatLayer dragLayer) {
				paneView.removeCallbacks(autoScroller);
				autoScrollScheduled = false;
			}

			@Override
			public void startDrag(View originView, FloatLayer dragLayer,
					DropFinishedListener finishListener) {
				// Ends the drop, reports to finishListener and cancels any pending auto-scroll.
				finishDrop(dragLayer);
				finishListener.dropFinished(1);
				paneView.removeCallbacks(autoScroller);
				autoScrollScheduled = false;
			}

			/**
			 * Moves the picked item to the cell under the dragged view and keeps auto-scrolling.
			 */
			@Override
			public boolean onDrop(View v, int dropPointX, int dropPointY,
					FloatLayer dragLayer) {
				if (!enabled) {
					return false;
				}
				final int pane = paneView.getCurrentPane();
				v.getHitRect(hitRect);
				// Auto-scroll runs only while the dragged view crosses the left or right edge.
				boolean atLeft = hitRect.left < 0;
				boolean atRight = hitRect.right > paneView.getWidth();
				if (atLeft || atRight) {
					scrollRight = atRight;
					// Posted once per edge crossing. The runnable reposts itself and reads
					// scrollRight on each run, so moving to the other edge redirects it.
					if (!autoScrollScheduled) {
						paneView.removeCallbacks(autoScroller);
						paneView.postDelayed(autoScroller, autoScrollDelayMillis);
						autoScrollScheduled = true;
					}
				} else if (autoScrollScheduled) {
					paneView.removeCallbacks(autoScroller);
					autoScrollScheduled = false;
				}
				// Shifts the hit rect from the pane view's coordinates into the current pane's
				// content coordinates, so mapRectToCell sees grid positions.
				int xoffset = paneView.getPaneRelativeOffset(pane)
						- paneView.getPaddingLeft();
				int yoffset = paneView.getScrollOffset() - paneView.getPaddingTop();
				hitRect.offset(xoffset, yoffset);

				layout.mapRectToCell(hitRect, tempCell);
				final int index;
				// This is the inverse of PaneAdapter.insertPane: with 4 columns, row 1 and column
				// 2 give index 6, or 5 when mirrored.
				if (!mirrored) {
					index = tempCell.row * layout.getColumnCount()
							+ tempCell.column;
				} else {
					index = tempCell.row * layout.getColumnCount()
							+ (layout.getColumnCount() - tempCell.column - 1);
				}
				// Skipping repeated cells avoids moving and redrawing on every drag event over the
				// same spot.
				if (pane == currentPane && index == lastIndex) {
					return true;
				} else {
					currentPane = pane;
					lastIndex = index;
					dataSource.movePickedTo(pane, index);
					dataSource.notifyObservers();
					return true;
				}
			}
		};
	}

	/**
	 * settlePane runs first and makes room, so the branch depends on the pane's contents after
	 * settling. If the pane were still full, the layer would animate toward the origin index and
	 * the item stay picked. Otherwise the layer animates, in window coordinates, to the picked
	 * index and the item is put back into the store.
	 */
	private void finishDrop(FloatLayer dragLayer) {
		dataSource.settlePane(currentPane);
		if (dataSource.isPaneNonEmpty(currentPane)) {
			if (dragLayer != null) {
				// Only the pane offset is applied here; the other branch also subtracts the view's
				// window position.
				dragLayer.move(paneView.getPaneAbsoluteOffset(currentPane), 0,
						SystemClock.uptimeMillis());
				renderer.cacheAnimation(dragLayer,
						dataSource.getOriginAbsoluteIndex());
			}
		} else {
			if (dragLayer != null) {
				// Borrowed from RectPool and released right after use.
				Rect windowBound = RectPool.obtain();
				paneView.getGlobalVisibleRect(windowBound);
				dragLayer.move(paneView.getPaneAbsoluteOffset(currentPane)
						- windowBound.left, -windowBound.top,
						SystemClock.uptimeMillis());
				RectPool.recycle(windowBound);
				renderer.cacheAnimation(dragLayer,
						dataSource.getPickedAbsoluteIndex());
			}
			dataSource.dropPicked();
		}
		// Called in both branches, so the adapter redraws after settling.
		dataSource.notifyObservers();
		if (listener != null) {
			PaneDragListener paneDragListener = listener;
		}
	}

	private PaneAdapter.ItemEnabledChecker createEnabledChecker() {
		PaneAdapter.ItemEnabledChecker temp = new PaneAdapter.ItemEnabledChecker(){

			@Override
			public boolean isEnabled(int position) {
				return true;
			}
			
		};
		return temp;
	}

	private OnItemLongClickListener createLongClickListener(
			TransferController transferController) {
		final TransferController finalTransferController = transferController;
		return new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterview, View view,
					int position, long id) {
				renderer.setSkipExit(true);
				// Takes the pressed item out of the store before the transfer starts; dropPicked
				// in finishDrop puts it back.
				dataSource.pickUp(position);
				dataSource.notifyObservers();
				if (listener != null) {
					PaneDragListener paneDragListener = listener;
				}
				// Whenever the transformer runs, it finishes the drop and returns null instead of
				// a layer.
				finalTransferController.transferView(new ViewTransformer() {

					@Override
					public FloatLayer transform(View content,
							FloatLayer dragLayer) {
						PaneDragController.this.finishDrop(dragLayer);
						return null;
					}
				}, view, adapterview);
				return true;
			}
		};
	}

	public void setDragMode(boolean dragMode, boolean multiPage) {
		if (dragMode) {
			// Multi-page mode removes long click and makes every item enabled. Otherwise long
			// click starts drags and the alternate layer pool is used.
			if (multiPage) {
				paneView.setOnItemLongClickListener(null);
				adapter.setEnabledChecker(enabledChecker);
			} else {
				paneView.setOnItemLongClickListener(longClickListener);
			}
			renderer.setUseAlternate(!multiPage);
			paneView.setEnableStandardRenderers(true);
		} else {
			// Leaving drag mode cancels any transfer and long press and sends stop to all active
			// layers.
			paneView.setOnItemLongClickListener(emptyLongClickListener);
			transferController.cancelTransfer();
			paneView.cancelLongPress();
			paneView.setEnableStandardRenderers(false);
			renderer.stopAll();
			adapter.setEnabledChecker(null);
		}
		// onDrop ignores reports while this is false.
		enabled = dragMode;
	}

	public void setListener(PaneDragListener listener) {
		this.listener = listener;
	}

}
