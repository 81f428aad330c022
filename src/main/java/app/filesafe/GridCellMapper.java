/*
 * Converts between pixel rects and GridCell placements using fixed cell sizes and a GridSize
 * limit. mapRectToCell rounds a rect up to whole cells and centers them on the rect; mapCellToRect
 * multiplies back to pixels.
 */
package app.filesafe;

import android.graphics.Rect;

public class GridCellMapper {
	private final int cellWidth;
	private final int cellHeight;
	private GridSize gridSize;

	public GridCellMapper(int cellWidth, int cellHeight, GridSize gridSize) {
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		this.gridSize = gridSize;
	}

	public boolean mapRectToCell(Rect rect, GridCell cell) {
		if ((rect.right < rect.left)
				|| (rect.bottom < rect.top))
			throw new IllegalArgumentException();
		// Spans round up: with cellWidth 100, a width of 180 gives 2 columns. A rect wider or
		// taller than the grid returns false and leaves cell untouched.
		int columnSpan = columnsFor(rect.right - rect.left);
		int rowSpan = rowsFor(rect.bottom - rect.top);
		if ((columnSpan > this.gridSize.columnCount) || (rowSpan > this.gridSize.rowCount))
			return false;
		cell.columnSpan = columnSpan;
		cell.rowSpan = rowSpan;
		// Center the span on the rect's midpoint, then clamp it into the grid
		cell.column = ((int) ((rect.left + rect.right)
				/ (2.0F * this.cellWidth) - (cell.columnSpan - 1.0F) / 2.0F));
		cell.row = ((int) ((rect.top + rect.bottom)
				/ (2.0F * this.cellHeight) - (cell.rowSpan - 1.0F) / 2.0F));
		// Example with cellWidth 100 and 4 columns: left 300 and right 480 give 780/200 - 0.5 =
		// 3.4, truncated to 3. Since 3 + 2 exceeds 4, the column shifts back to 2.
		if (cell.column < 0)
			cell.column = 0;
		else if (cell.column + cell.columnSpan > this.gridSize.columnCount)
			cell.column -= cell.column + cell.columnSpan
					- this.gridSize.columnCount;
		if (cell.row < 0)
			cell.row = 0;
		else if (cell.row + cell.rowSpan > this.gridSize.rowCount)
			cell.row -= cell.row + cell.rowSpan
					- this.gridSize.rowCount;
		return true;
	}

	public void mapCellToRect(GridCell cell, Rect rect) {
		rect.left = (cell.column * this.cellWidth);
		rect.top = (cell.row * this.cellHeight);
		rect.right = ((cell.column + cell.columnSpan) * this.cellWidth);
		rect.bottom = ((cell.row + cell.rowSpan) * this.cellHeight);
	}

	public int columnsFor(int width) {
		// Ceiling division for positive widths; a zero width still yields 1 because -1 / cellWidth
		// truncates to 0.
		return (width - 1) / this.cellWidth + 1;
	}

	public int rowsFor(int height) {
		return (height - 1) / this.cellHeight + 1;
	}

	public int getColumnCount() {
		return this.gridSize.columnCount;
	}

	public int getCellHeight() {
		return this.cellHeight;
	}
}
