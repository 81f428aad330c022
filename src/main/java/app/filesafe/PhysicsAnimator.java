package app.filesafe;

public abstract class PhysicsAnimator
{
	protected float velocity;
	// 位置
	protected float position;
	protected float max = 3.4028235E+38F;
	protected float min = 1.4E-45F;
	protected long lastTime = 0L;

	// 实际是起到限定 max 与 min 区间 超出时 计算一边的值 ,没超出返回 0.0F
	protected float getClampDelta()
	{
		float f = 0.0F;
		if (this.position > this.max)
			f = this.max - this.position;
		else if (this.position < this.min)
		{
			float f2 = this.min - this.position;
			f = f2;
		}
		return f;
	}

	public float getPosition()
	{
		return this.position;
	}
	
	//  True if animator is at rest. this is when small velocity and small distance (to one side).
	public boolean isAtRest(float velocityLimit, float distance)
	{
		int i;
		if (Math.abs(this.velocity) < velocityLimit)
		{
			
			i = 1;
		}
		else i = 0;
		int j;
		if ((this.position - distance < this.max) && (this.position + distance > this.min))
		{
			j = 1;
		}
		else j = 0;
		return (i != 0) && (j != 0);
	}

	public void setMax(float max)
	{
		this.max = max;
	}

	public void setMin(float min)
	{
		this.min = min;
	}

	public void reset(float p, float v, long time)
	{
		
		this.velocity = v;
		this.position = p;
		this.lastTime = time;
	}

	public void update(long time)
	{
		int i = (int) (time - this.lastTime);
		// 单次只走 500
		if (i > 500)
		{
			int i2 = 500;
			i = i2;
		}
		for (; i > 0; i -= 10)
		{
			step(Math.min(i, 10));
		}
		this.lastTime = time;
	}

	protected abstract void step(int millis);
}
