/*
 * Builds and lays out the spring mesh for a MeshGrid, whose points are stored row by row at index
 * y * width + x. createLinks makes one SpringConstraint between each pair of horizontal neighbours
 * and each pair of vertical neighbours. setLinkSpacing later walks the same list in the same order
 * to set rest lengths, so both must be called with the same grid dimensions. initGridBounds
 * spreads the points evenly across a rectangle, and findNearestPoint picks the point closest to a
 * position.
 */
package app.filesafe;

import com.tencent.wesecure.plugin.ud.deskassistant.transfer.SpringConstraint;

import java.util.ArrayList;
import java.util.List;

public class MeshUtils {
	static List<SpringConstraint> createLinks(MeshGrid grid, float k) {
		ArrayList<SpringConstraint> links = new ArrayList<SpringConstraint>();
		int width = grid.getWidth();
		int height = grid.getHeight();
		ArrayList<TriPoint> points = grid.getPoints();

		// Horizontal links come first, height * (width - 1) of them; a 2x2 grid has 2 of these
		// followed by 2 vertical links.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width - 1; x++) {
				SpringConstraint l = new SpringConstraint();
				l.anchor = points.get((y * width) + x);
				l.target = points.get((y * width) + x + 1);
				l.stiffness = k;

				links.add(l);
			}
		}

		for (int y = 0; y < height - 1; y++) {
			for (int x = 0; x < width; x++) {
				SpringConstraint l = new SpringConstraint();
				l.anchor = points.get((y * width) + x);
				l.target = points.get(((y + 1) * width) + x);
				l.stiffness = k;

				links.add(l);
			}
		}

		return links;
	}

	static TriPoint findNearestPoint(float x, float y, List<TriPoint> points) {
		float minDist = Float.MAX_VALUE;
		TriPoint nearest = null;

		float dist;
		for (TriPoint point : points) {
			float dx = point.x - x;
			float dy = point.y - y;
			dist = (dx * dx) + (dy * dy);
			// Squared distances are compared, and strict less-than keeps the first of any tied
			// points; an empty list returns null.
			if (dist < minDist) {
				minDist = dist;
				nearest = point;
			}
		}

		return nearest;
	}

	static void setLinkSpacing(List<SpringConstraint> links, int width,
			int height, float targetWidth, float targetHeight) {
		// For a 2-wide grid the whole target width becomes a single link's rest length.
		float columnWidth = targetWidth / (width - 1.f);
		float rowHeight = targetHeight / (height - 1.f);

		int j = 0;

		// This must follow the same horizontal-then-vertical order as createLinks, or the rest
		// lengths land on the wrong links.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width - 1; x++) {
				SpringConstraint l = links.get(j++);
				l.restX = columnWidth;
				l.restY = 0;
			}
		}

		for (int y = 0; y < height - 1; y++) {
			for (int x = 0; x < width; x++) {
				SpringConstraint l = links.get(j++);
				l.restX = 0;
				l.restY = rowHeight;
			}
		}
	}

	/**
	 * Set the grid's initial positions according to the outer bounds. Use linear
	 * scaling to fill in the bounds.
	 */
	public static void initGridBounds(MeshGrid grid, float left, float top,
			float right, float bottom) {
		final int columnCount = grid.getWidth();
		final int rowCount = grid.getHeight();

		final ArrayList<TriPoint> gridPoints = grid.getPoints();
		// For example, with left 10, right 110 and 2 columns, columnWidth is 100, which places the
		// points at x = 10 and x = 110.
		final float columnWidth = (right - left) / (columnCount - 1.f);
		final float rowHeight = (bottom - top) / (rowCount - 1.f);

		TriPoint p;

		for (int row = 0; row < rowCount; row++) {
			for (int column = 0; column < columnCount; column++) {
				p = gridPoints.get((row * columnCount) + column);
				p.x = left + (column * columnWidth);
				p.y = top + (row * rowHeight);

				// The control offsets are cleared so each point starts from the new layout.
				p.ctrl1X = 0;
				p.ctrl1Y = 0;
			}
		}
	}

}
