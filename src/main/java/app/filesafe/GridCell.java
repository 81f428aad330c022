/*
 * A grid placement given as a column and row origin plus column and row spans, filled in by
 * GridCellMapper. equals requires the exact same class and all four fields equal, and toString
 * prints "(column, row) + (columnSpan, rowSpan)".
 */
package app.filesafe;

public class GridCell {
	public int column;
	public int columnSpan;
	public int row;
	public int rowSpan;

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if ((obj == null) || (getClass() != obj.getClass()))
			return false;
		GridCell other = (GridCell) obj;
		return (this.column == other.column)
				&& (this.row == other.row)
				&& (this.columnSpan == other.columnSpan)
				&& (this.rowSpan == other.rowSpan);
	}

	@Override
	public int hashCode() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String toString() {
		return "(" + this.column + ", " + this.row + ") + (" + this.columnSpan
				+ ", " + this.rowSpan + ")";
	}
}
