/*
 * Runs the render loop for the balls on a SurfaceHolder, aiming for one frame every 70 ms (about
 * 14 per second). Each pass locks the canvas, paints a solid background and every ball while
 * holding the holder's lock, then sleeps for whatever time is left. It posts the canvas in a
 * finally block, and after the first posted frame it calls liveView.resetBackgroundColor once. A
 * ball that has moved more than edgeMargin past the screen and is still heading outward is put
 * back on the edge its motion comes from. The loop waits on the balls list while the list is
 * empty. screenWidth and screenHeight are static and are also read by LiveBall.
 */
package com.tencent.wesecure.plugin.main.page.cust.widget;

import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.util.ArrayList;

class LiveBallThread extends Thread {

    private boolean running = true;

    /**
     * Target frame period in milliseconds.
     */
    private final int frameDelay = 70;

    private SurfaceHolder surfaceHolder;

    private LiveView liveView;

    public static int screenWidth = 480;

    public static int screenHeight = 800;

    private ArrayList<LiveBall> balls = new ArrayList<LiveBall>();

    private ArrayList<LiveBall> spareBalls = new ArrayList<LiveBall>();

    public LiveBallThread(SurfaceHolder surfaceHolder, LiveView liveView) {
        this.surfaceHolder = surfaceHolder;
        this.liveView = liveView;
    }

    @Override
    public void run() {
        // Called once, before the first frame.
        liveView.startPowerShow(10);
        while (running) {
            Canvas c = null;
            try {
                // The time taken covers lockCanvas as well as the drawing. If a frame takes 30 ms,
                // the thread sleeps the remaining 40 ms.
                long delta = SystemClock.uptimeMillis();
                c = surfaceHolder.lockCanvas(null);
                synchronized (surfaceHolder) {
                    drawFrame(c);
                }
                delta = SystemClock.uptimeMillis() - delta;
                if (delta < frameDelay) {
                    sleep(frameDelay - delta);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // lockCanvas can return null when the surface is not ready, so the canvas is
                // posted only when it was actually locked.
                if (c != null) {
                    surfaceHolder.unlockCanvasAndPost(c);
                    if (!backgroundReset) {
                        backgroundReset = true;
                        liveView.resetBackgroundColor();
                    }
                }
            }

            synchronized (balls) {
                if (balls.size() == 0) {
                    try {
                        // The thread parks here until another thread calls notify on this list
                        // while holding its monitor. running is checked only at the top of the
                        // loop, so stopRendering takes effect only after that wake-up.
                        balls.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private boolean backgroundReset = false;

    /**
     * 绘制每帧数据
     */
    private void drawFrame(Canvas c) {
        if (c != null) {
            synchronized (balls) {
                c.drawColor(0xFF366DBF);

                for (int i = 0; i < balls.size(); i++) {
                    LiveBall ball = balls.get(i);
                    ball.draw(c, System.currentTimeMillis());
                    // A ball is moved only when it is beyond the margin and still moving outward,
                    // so a ball that just entered from the edge is not moved again. The velocity
                    // read here changes only while the ball draws itself.
                    if ((ball.x < -edgeMargin && ball.velocity.x < 0)
                            || (ball.x > screenWidth + edgeMargin && ball.velocity.x > 0)
                            || (ball.y < -edgeMargin && ball.velocity.y < 0)
                            || (ball.y > screenHeight + edgeMargin && ball.velocity.y > 0)) {
                        Point pt = randomEdgePoint();
                        ball.setPosition(pt.x, pt.y);
                    }
                }
            }
        }
    }

    private int edgeMargin = 100;

    /**
     * 生成屏幕外、位于运动方向起始一侧边缘的随机点，用来重置球位置
     */
    private Point randomEdgePoint() {
        Point pt = new Point();
        double cosVal = Math.cos(LiveBall.angle);
        double sinVal = Math.sin(LiveBall.angle);
        double val = Math.random();
        // t is the share of |cos| in |cos|+|sin|. For angle π/6, t ≈ 0.634. A roll of 0.3 gives
        // the point (-100, 0.3·height) on the left edge. A roll of 0.8 gives (0.166·width, -100)
        // above the top edge.
        double t = Math.abs(cosVal) / (Math.abs(sinVal) + Math.abs(cosVal));
        if (val > t) {
            pt.x = (int) (screenWidth * (val - t));
            if (sinVal > 0) {
                pt.y = -edgeMargin;
            } else {
                pt.y = screenHeight + edgeMargin;
            }
        } else {
            pt.y = (int) (screenHeight * val);
            // The ball starts on the side it moves away from: a rightward cos places it left of
            // the screen, otherwise right of it.
            if (cosVal > 0) {
                pt.x = -edgeMargin;
            } else {
                pt.x = screenWidth + edgeMargin;
            }
        }

        return pt;
    }

    public void stopRendering() {
        running = false;
    }

    /**
     * Returns the live list, which run() reads, iterates and waits on, all while holding this
     * list's monitor.
     */
    public ArrayList<LiveBall> getBalls() {
        return balls;
    }

    public ArrayList<LiveBall> getSpareBalls() {
        return spareBalls;
    }

    /**
     * 设置最新的画布尺寸
     * 
     * @param width 画布宽度
     * @param height 画布高度
     */
    public void setScreenSize(int width, int height) {
        // These fields are static, so the new size also applies to LiveBall's retry placement and
        // to every thread instance.
        screenWidth = width;
        screenHeight = height;
    }
}
