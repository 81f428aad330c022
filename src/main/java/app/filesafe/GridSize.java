/*
 * Column and row counts that GridCellMapper checks spans and positions against.
 */
package app.filesafe;

public class GridSize {
	public int columnCount;
	public int rowCount;
}
