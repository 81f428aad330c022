package app.filesafe;

/** The switch grid's store: each pane holds as many switches as the grid has cells. */
public class SwitchItemStore extends PaneStore {
    public SwitchItemStore(int cellsPerPane) {
        super(cellsPerPane);
    }
}
