package app.filesafe;

import java.util.ArrayList;

/** Items kept in panes (pages); an absolute index counts through the panes in order. */
public class PaneStore {
    private final ArrayList<ArrayList<Object>> panes = new ArrayList<ArrayList<Object>>();
    private final int paneCapacity;
    private int locatedPane;
    private int locatedIndex;

    public PaneStore(int paneCapacity) {
        this.paneCapacity = paneCapacity;
        addPane();
    }

    /** Appends to the last pane, opening a new one when it is full. */
    public void addLast(Object o) {
        if (panes.get(panes.size() - 1).size() >= paneCapacity) {
            addPane();
        }
        panes.get(panes.size() - 1).add(o);
    }

    public void addPane() {
        panes.add(new ArrayList<Object>());
    }

    public void removePane(int pane) {
        panes.remove(pane);
    }

    public void insertAt(int pane, int index, Object o) {
        panes.get(pane).add(index, o);
    }

    public Object getAt(int pane, int index) {
        return panes.get(pane).get(index);
    }

    public Object removeAt(int pane, int index) {
        return panes.get(pane).remove(index);
    }

    public boolean remove(Object o) {
        for (ArrayList<Object> p : panes) {
            if (p.remove(o)) {
                return true;
            }
        }
        return false;
    }

    /** Finds the pane and offset of an absolute index; an index past the end lands after the last item. */
    public void locate(int index) {
        int pane = 0;
        while (pane < panes.size() - 1 && index >= panes.get(pane).size()) {
            index -= panes.get(pane).size();
            pane++;
        }
        locatedPane = pane;
        locatedIndex = index;
    }

    public int getLocatedPane() {
        return locatedPane;
    }

    public int getLocatedIndex() {
        return locatedIndex;
    }

    public void putAt(int index, Object o) {
        locate(index);
        panes.get(locatedPane).set(locatedIndex, o);
    }

    public int size() {
        int n = 0;
        for (ArrayList<Object> p : panes) {
            n += p.size();
        }
        return n;
    }

    public int getPaneCount() {
        return panes.size();
    }

    public int getPaneSize(int pane) {
        return panes.get(pane).size();
    }

    /** True when the pane's items fill all its cells, so settlePane must push one on to make room. */
    public boolean hasItems(int pane) {
        return pane >= 0 && pane < panes.size() && panes.get(pane).size() >= paneCapacity;
    }
}
