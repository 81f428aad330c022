/*
 * Hands out float layers for pane items and tracks each one until it becomes the dragged layer, so
 * stopAll can send "stop" to every layer still active. The flag set by setUseAlternate picks which
 * pool getItemAt draws from.
 */
package app.filesafe;

import java.util.HashSet;
import java.util.Iterator;

@SuppressWarnings("rawtypes")
public class DragRendererFactory extends AnimationProvider {
	
	private boolean useAlternate;
	HashSet<Object> activeLayers = new HashSet<Object>();

	public DragRendererFactory(PaneAdapter adapter) {
	}

	public void setUseAlternate(boolean useAlternate) {
		this.useAlternate = useAlternate;
	}
	
	@Override
	public FloatLayer getItemAt(int position) {
		Object holder;
		if (useAlternate) {
			holder = FloatRenderer.obtain();
		} else {
			holder = BadgeDrawable.obtain();
		}
		activeLayers.add(holder);
		return (FloatLayer) holder;
	}
	
	@Override
	public void setDraggedItem(FloatLayer dragLayer) {
		// Once dropped from the set, the dragged layer is not stopped by stopAll.
		activeLayers.remove(dragLayer);
		super.setDraggedItem(dragLayer);
	}
	
	public void stopAll() {
		Iterator iterator = activeLayers.iterator();
		
		while(iterator.hasNext()){
			FloatLayer list = (FloatLayer) iterator.next();
			list.onCommand("stop", 0, 0, null);
		}
	}
}
