package app.filesafe;

import java.util.ArrayList;

/**
 * Fixed grid of TriPoint stored row-major: point (x, y) is at index y * width + x.
 */
public class MeshGrid {
	private final int width;
	private final int height;
	private final ArrayList<TriPoint> points;

	public MeshGrid(int width, int height) {
		this.width = width;
		this.height = height;

		points = new ArrayList<TriPoint>(this.width * this.height);

		for (int y = 0; y < this.height; y++) {
			for (int x = 0; x < this.width; x++) {
				points.add(new TriPoint());
			}
		}
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Update a vertex array for use by Canvas according to current mesh
	 * positions. The vertex array is constructed as a series of 2D points in
	 * the following format:
	 * 
	 * { x0, y0, x1, y1, ... }
	 * 
	 * The points are written row by row.
	 * 
	 * @see android.graphics.Canvas#drawBitmapMesh(android.graphics.Bitmap, int, int, float[],
	 *      int, int[], int, android.graphics.Paint)
	 */
	public float[] fillPositions(float[] vertices) {
		// Needs at least 2 * width * height floats; entries past that are left untouched.
		if (vertices.length < width * height * 2) {
			throw new IllegalArgumentException("Output array too small.");
		}

		int i = 0;
		for (TriPoint point : points) {
			vertices[i++] = point.x;
			vertices[i++] = point.y;
		}
		return vertices;
	}

	/**
	 * Returns the live list; callers move its points in place.
	 */
	public ArrayList<TriPoint> getPoints() {
		return points;
	}

	public int getWidth() {
		return width;
	}
}
