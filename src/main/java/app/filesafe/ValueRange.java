package app.filesafe;

public class ValueRange
{
	public int start;
	public int end;
	public float step;
	public float ratio;
	public int level;

	public ValueRange(int start, int end)
	{
		this.start = start;
		this.end = end;
		// Step is one hundredth of the span, counted inclusively unless start is 0: 1..100 gives
		// 100 * 0.01 = 1.0, and 0..100 also gives 1.0.
		if (start != 0)
			this.step = ((float) ((end - start + 1) * 0.01D));
		else
			this.step = ((float) ((end - start) * 0.01D));
	}

	public ValueRange(int start, int end, float ratio)
	{
		this(start, end);
		this.ratio = ratio;
	}

	public ValueRange(int start, int end, float ratio, int level)
	{
		this(start, end, ratio);
		this.level = level;
	}
}
