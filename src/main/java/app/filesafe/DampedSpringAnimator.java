package app.filesafe;

public class DampedSpringAnimator extends PhysicsAnimator
{
	// 摩擦系数
	protected float friction;
	// 弹力系数
	protected float stiffness;
	// 阻尼系数
	protected float damping;
	protected float mass = 1.0F;

	// f(c) * stiffness  - velocity * damping  或 -friction * velocity
	private float computeAcceleration()
	{
		float f = getClampDelta();
		float af;
		if (f != 0.0F)
			af = (f * this.stiffness - this.velocity * this.damping) / this.mass;
		else 
			af = -this.friction * this.velocity;
		return af;
	}

	@Override
	protected void step(int millis)
	{
		// 移动  速度 * t  + 0.5 * a * t * t
		float f1 = millis / 1000.0F;
		// F / M  这里 M 是质量
		float f2 = computeAcceleration();
		this.position += this.velocity * f1 + 0.5F * f2 * f1 * f1;
		// 速度增量
		this.velocity = ( f2 * (0.5F * f1) + this.velocity);
		// 计算一次加速 速度再加一点
		this.velocity = ( f1 * (0.5F * computeAcceleration()) + this.velocity);
	}

	public void setSpring(float stiffness, float dampingRatio)
	{
		this.stiffness = stiffness;
		this.damping = (2.0F * dampingRatio * (float) Math.sqrt(stiffness));
	}

	public void setMass(float mass)
	{
		this.mass = mass;
	}

	public float getVelocity()
	{
		return this.velocity;
	}
}
