/*
 * Bitmap sprite whose x, y, scale and alpha each follow a damped spring toward a target, reused
 * through a static pool. A caller obtains a sprite, calls setup with the start rectangle and
 * targets, then calls drawFrame with the current time each frame; drawFrame returns true while x
 * or y is still moving, and recycle hands the sprite back to the pool.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.LinkedList;

public class PooledBitmapSprite
{
	// 对象池
	private static final LinkedList<PooledBitmapSprite> pool = new LinkedList();
	private Paint paint;
	// 边界
	private RectF bounds;
	private DampedSpringAnimator xAnim;
	private DampedSpringAnimator yAnim;
	private DampedSpringAnimator scaleAnim;
	private DampedSpringAnimator alphaAnim;

	private PooledBitmapSprite()
	{
		this.paint = new Paint();
		this.bounds = new RectF();
		this.xAnim = new DampedSpringAnimator();
		this.yAnim = new DampedSpringAnimator();
		this.scaleAnim = new DampedSpringAnimator();
		this.scaleAnim.setSpring(50.0F, 1.0F);

		this.alphaAnim = new DampedSpringAnimator();
		this.alphaAnim.setSpring(50.0F, 1.0F);
	}

	public void setScale(float scale)
	{
		// Time 0 means the next update sees a large gap, which PhysicsAnimator caps at 500 ms of
		// stepping; setup later restarts the clock at the real time.
		this.scaleAnim.reset(scale, 0.0F, 0L);
	}

	public void setAlpha(float alpha)
	{
		this.alphaAnim.reset(alpha, 0.0F, 0L);
	}

	// 画图片方法
	private void drawBitmap(Bitmap bitmap, Canvas canvas, RectF rect, float scale)
	{
		if (bitmap == null) {
		}

		else if (bitmap.isRecycled())
		{

		}

		else
			{
				Paint spritePaint = this.paint;
				canvas.save();
				// 移动
				canvas.translate(rect.left, rect.top);
				// 放缩
				float x = this.scaleAnim.getPosition();
				canvas.scale(x, x);
				// Paint alpha runs from 0 to 255, so alpha targets are on that scale; the cast
				// truncates, e.g. 127.8 becomes 127.
				spritePaint.setAlpha((int) this.alphaAnim.getPosition());
				canvas.drawBitmap(bitmap, 0.0F, 0.0F, spritePaint);
				canvas.restore();
			}

	}

	// 从 对象池缓存 取出 或 new 一个 返回
	public static PooledBitmapSprite obtain()
	{
		if (!pool.isEmpty())
			return pool.removeLast();
		else
			return new PooledBitmapSprite();

	}

	private float updateAnim(Rect rect, long time)
	{
		this.scaleAnim.update(time);
		this.alphaAnim.update(time);
		float f = this.scaleAnim.getPosition();
		if (f < 0.0F)
			f = -f;
		this.xAnim.update(time);
		this.yAnim.update(time);
		return f;
	}

	public boolean drawFrame(Bitmap bitmap, Canvas canvas, Rect rect, long time)
	{
		float f = updateAnim(rect, time);
		this.bounds.offsetTo(this.xAnim.getPosition(), this.yAnim.getPosition());
		drawBitmap(bitmap, canvas, this.bounds, f);
		// With max equal to min, isAtRest(1, 1) holds once speed is under 1 and the position is
		// within 1 of the target; the sprite reports motion while either axis fails that.
		return (!this.xAnim.isAtRest(1.0F, 1.0F)) || (!this.yAnim.isAtRest(1.0F, 1.0F));
	}

	public void getBounds(Rect rect)
	{
		if (rect != null)
		{
			rect.left = (int) this.bounds.left;
			rect.right = (int) this.bounds.right;
			rect.top = (int) this.bounds.top;
			rect.bottom = (int) this.bounds.bottom;
		}
	}

	// 对象池相关 把这个对象还回缓存
	public void recycle()
	{
		pool.addLast(this);
	}

	// 设置位置 范围等
	public void setup(Rect rect, int minx, int miny, float scale, float alpha, long time)
	{
		this.bounds.set(rect);
		this.xAnim.reset(rect.left, 0.0F, time);
		// Setting max and min to the same target makes getClampDelta return target minus position
		// on either side, so the spring always pulls toward it; e.g. position 40 and target 100
		// give a pull of 60 times stiffness.
		this.xAnim.setMax(minx);
		this.xAnim.setMin(minx);

		this.yAnim.reset(rect.top, 0.0F, time);
		this.yAnim.setMax(miny);
		this.yAnim.setMin(miny);

		this.xAnim.setSpring(50.0F, 1.2F);
		this.yAnim.setSpring(50.0F, 1.2F);

		// Scale and alpha keep their current position but restart with zero velocity at this time,
		// so they move from wherever they were to the new targets.
		this.scaleAnim.reset(this.scaleAnim.getPosition(), 0.0F, time);
		this.scaleAnim.setMax(scale);
		this.scaleAnim.setMin(scale);
		this.scaleAnim.setSpring(50.0F, 1.0F);

		this.alphaAnim.reset(this.alphaAnim.getPosition(), 0.0F, time);
		this.alphaAnim.setMax(alpha);
		this.alphaAnim.setMin(alpha);
		this.alphaAnim.setSpring(50.0F, 1.0F);
	}
}
