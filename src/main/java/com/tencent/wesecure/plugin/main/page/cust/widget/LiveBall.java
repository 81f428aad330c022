/*
 * Holds one drifting ball that either hands its drawing to an attached pooled sprite or moves and
 * draws itself. The heading comes from static angle and speed fields that all balls share, and
 * setMotion writes them. Each ball rebuilds its own velocity only when those values change. Each
 * call to draw borrows a Rect from RectPool and returns it when done. If the sprite twice in a row
 * reports that it did not update, the sprite is recycled and dropped, and the ball goes back to
 * moving and drawing itself.
 */
package com.tencent.wesecure.plugin.main.page.cust.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.tencent.wesecure.R;

import java.util.Random;

import app.filesafe.PooledBitmapSprite;
import app.filesafe.RectPool;
import app.filesafe.StringResolver;

public class LiveBall {
    private Bitmap ballBitmap;

    private Paint paint;

    public float x;

    public float y;

    public PointF velocity;

    public static double angle;

    public static double speed;

    private double lastAngle;

    private double lastSpeed;

    /**
     * Each ball gets a random scale in [0.2, 1.0), which is used for the canvas scale or passed to
     * the sprite.
     */
    public float scale = (0.2f + (float) Math.random() * 0.8f);

    /**
     * nextInt(5) returns 0..4, so alpha is 15..19 out of 255.
     */
    public int alpha = new Random().nextInt(5) + 15;

    public int counter = 0;

    /**
     * Counts frames in a row where the sprite reported no update; the second such frame drops the
     * sprite.
     */
    public int retryCount = 0;

    private PooledBitmapSprite sprite;

    /**
     * 创建一个空气球对象
     * 
     * @param context 上下文
     * @param x 初始横坐标
     * @param y 初始纵坐标
     */
    public LiveBall(Context context, int x, int y) {
        Resources resource = StringResolver.getInstance().getResources();
        ballBitmap = BitmapFactory.decodeResource(resource, R.drawable.live_ball);

        paint = new Paint();

        velocity = new PointF(0, 0);

        // angle and speed are static, so building any ball resets the motion of every existing
        // ball to π/6 and 0.67.
        setMotion(Math.PI / 6d, 0.67d);
        setPosition(x, y);
    }

    public PooledBitmapSprite getSprite() {
        return sprite;
    }

    public void attachSprite(PooledBitmapSprite sprite) {
        retryCount = 0;
        this.sprite = sprite;
        this.sprite.setScale(scale);
        this.sprite.setAlpha(alpha);
    }

    public void setPosition(int x, int y) {
        counter = 0;
        retryCount = 0;
        this.x = x;
        this.y = y;
    }

    public void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * update angle and speed
     * 
     * @param aAngle 运动方向角（弧度）
     * @param aSpeed 基础速度
     */
    public static void setMotion(double aAngle, double aSpeed) {
        angle = aAngle;
        speed = aSpeed;
    }

    private synchronized void updateVelocity() {
        // lastAngle and lastSpeed start at 0.0, so the first call after a nonzero setMotion
        // rebuilds the velocity; later calls reuse it until the shared values change.
        if (lastAngle != angle || lastSpeed != speed) {
            lastAngle = angle;
            lastSpeed = speed;

            double cos = Math.cos(lastAngle);
            double sin = Math.sin(lastAngle);

            // x and y each draw their own random factor in [1, 5) times speed. For π/6 and 0.67, x
            // lands in [0.58, 2.9) and y in [0.335, 1.675), so the true direction strays from the
            // angle.
            velocity.x = (float) (cos * (lastSpeed + Math.random() * 4 * lastSpeed));
            velocity.y = (float) (sin * (lastSpeed + Math.random() * 4 * lastSpeed));
        }

        x += velocity.x;
        y += velocity.y;
    }

    public void draw(Canvas c, long currentTimeMillis) {
        Rect tempRect = RectPool.obtain();
        tempRect.left = (int) x;
        tempRect.top = (int) y;
        if (sprite != null) {
            boolean viewUpdated = sprite.drawFrame(ballBitmap, c, tempRect, currentTimeMillis);
            // The sprite's bounds are copied back into x and y so the off-screen checks in
            // LiveBallThread follow the sprite's position.
            sprite.getBounds(tempRect);
            this.x = tempRect.left;
            this.y = tempRect.top;
            if (!viewUpdated) {
                // On the first failure the sprite is set up again at a random point inside
                // LiveBallThread's static screen size; a second failure in a row recycles it.
                if (retryCount > 0) {
                    sprite.recycle();
                    sprite = null;
                    retryCount = 0;
                } else {
                    retryCount++;
                    sprite.setup(tempRect, (int) (Math.random() * LiveBallThread.screenWidth),
                            (int) (Math.random() * LiveBallThread.screenHeight), scale, alpha,
                            System.currentTimeMillis());
                }
            }
        } else {
            updateVelocity();
            // save and restore keep this ball's translate and scale from carrying over to the next
            // ball drawn on the same canvas.
            c.save();
            c.translate(x, y);
            c.scale(scale, scale);
            paint.setAlpha(alpha);
            c.drawBitmap(ballBitmap, 0, 0, paint);
            c.restore();
        }
        RectPool.recycle(tempRect);
    }

}
