/*
 * A SurfaceView with a transparent pixel format that hosts a LiveBallThread drawing LiveBall
 * particles. Touches and startPowerShow steer the particles. Surface callbacks go through the
 * main-looper mHandler: creation builds and starts the thread 300 ms later, size changes forward
 * the size, and destruction stops and joins the thread. The particle lists come from the thread
 * and are shared with it. List updates here hold the lock on particles, and notify or notifyAll on
 * it wakes the thread. The view shows a solid blue background until resetBackgroundColor makes it
 * transparent.
 */
package com.tencent.wesecure.plugin.main.page.cust.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Random;

import app.filesafe.PooledBitmapSprite;
import app.filesafe.RectPool;

public class LiveView extends SurfaceView implements SurfaceHolder.Callback
{
  /**
   * Message codes handled by mHandler.
   */
  public static final int CREATE_DRAWING_THREAD   = 1;
  public static final int SET_SURFACE_SIZE        = 2;
  public static final int RESET_BACKGROUND_COLOR  = 3;
  
  private int surfaceWidth;
  private int surfaceHeight;
  
  private LiveBallThread renderThread;
  
  private ArrayList<LiveBall> particles;
  private ArrayList<LiveBall> spareParticles;
  /**
   * Replaced in both constructors by 66.6dp in pixels. At density 3.0 that is (int)199.8 = 199.
   */
  private int touchRadius = 100;
  /**
   * Ten x,y pairs given as fractions of touchRadius. Ball i uses pair i, so only the first ten
   * balls get offset targets.
   */
  private float[] touchPoints = new float[] {
      0.06f, 0.2f, 0.81f, 0.2f, 0.11f, 0.42f, 0.77f, 0.42f, 0.24f, 0.64f, 0.65f,
      0.64f, 0.24f, 0.08f, 0.65f, 0.08f, 0.44f, 0.8f, 0.44f, 0.04f
  };
  
  
  private Context mContext;
  public LiveView(Context context)
  {
    super(context);
    SurfaceHolder holder = getHolder();
    holder.setFormat(PixelFormat.TRANSPARENT);
    holder.addCallback(this);
    mContext = context;
    
    touchRadius = (int)(context.getResources().getDisplayMetrics().density*66.6f);
    // An opaque color drawn behind the surface until resetBackgroundColor switches it to
    // transparent.
    setBackgroundColor(0xFF366DBF);
  }

  public LiveView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    mContext = context;
    
    SurfaceHolder holder = getHolder();
    holder.setFormat(PixelFormat.TRANSPARENT);
    holder.addCallback(this);
    
    touchRadius = (int)(context.getResources().getDisplayMetrics().density*66.6f);
    setBackgroundColor(0xFF366DBF);
  }
  
  public void resetBackgroundColor()
  {
    final Message message = mHandler.obtainMessage();
    message.what = RESET_BACKGROUND_COLOR;
    message.obj = this;
    // Dropping a still-pending reset keeps at most one queued.
    mHandler.removeMessages(RESET_BACKGROUND_COLOR);
    mHandler.sendMessage(message);    
  }
  
  @Override
  public void surfaceChanged( SurfaceHolder holder, int format, int width, int height)
  {
    surfaceWidth = width;
    surfaceHeight = height;

    // The handler reads the latest size from the fields, so dropping an earlier pending message
    // loses nothing.
    mHandler.removeMessages(SET_SURFACE_SIZE);
    mHandler.sendEmptyMessage(SET_SURFACE_SIZE);
  }

  @Override
  public void surfaceCreated( SurfaceHolder holder)
  {
    Message message = mHandler.obtainMessage();
    message.what = CREATE_DRAWING_THREAD;
    message.obj = this;
    
    mHandler.removeMessages(CREATE_DRAWING_THREAD);
    
    // Starts the thread 300 ms later. If the surface is destroyed first, surfaceDestroyed removes
    // this message.
    mHandler.sendMessageDelayed(message, 300);
  }

  @Override
  public void surfaceDestroyed( SurfaceHolder holder)
  {
    mHandler.removeMessages(CREATE_DRAWING_THREAD);
    
    if (renderThread != null)
    {
      boolean retry = true;
      // particles is non-null here because it is set in the same handler branch as renderThread.
      // notifyAll wakes the thread if it waits on that lock, so join can return. The loop retries
      // until join completes without interruption.
      renderThread.stopRendering();

      while (retry == true)
      {
        try
        {
          synchronized(particles)
          {
            particles.notifyAll();
          }
          
          renderThread.join();
          retry = false;
        }
        catch (InterruptedException e)
        {
        }
      }
      renderThread = null;
    }
    
    // Restores the solid color once the surface is gone.
    setBackgroundColor(0xFF366DBF);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Acts only while the static LiveBall.angle is exactly PI/6 and the render thread has been
    // created.
    if( LiveBall.angle == Math.PI / 6 && this.particles != null)
    {
      synchronized(particles)
      {
        int lenght = particles.size();
        // A single pooled Rect carries each ball's position into setup and is returned to the pool
        // after the loop.
        Rect bounds = RectPool.obtain();
        
        for (int i = 0; i < lenght; ++i)
        {
          LiveBall coloredBall = particles.get(i);
          if( coloredBall.getSprite() == null)
            coloredBall.attachSprite(PooledBitmapSprite.obtain());
          
          bounds.left = (int)coloredBall.x;
          bounds.top = (int)coloredBall.y;
          
          coloredBall.resetRetryCount();
          
          // The target is the touch point plus the pair's offset minus half the radius. With
          // radius 200, touch (500, 800) and pair (0.06, 0.2), the first ball aims at (412, 740).
          if( i * 2 < touchPoints.length)
            coloredBall.getSprite().setup(bounds,
                        (int)(event.getX() + (touchPoints[i * 2] * touchRadius) - touchRadius / 2),
                        (int)(event.getY() + (touchPoints[i * 2 + 1] * touchRadius) - touchRadius / 2),
                        0.3f, 53.0f, System.currentTimeMillis());
          else
            coloredBall.getSprite().setup(bounds,
                (int)event.getX(), (int)event.getY(),
                0.3f, 53.0f, System.currentTimeMillis());
        }
        
        RectPool.recycle(bounds);
      }
      
    }
    
    return super.onTouchEvent(event);
  }
  
  @SuppressLint("HandlerLeak")
  public Handler mHandler = new Handler( Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message message)
    {
      super.handleMessage(message);
      switch (message.what) {
      case CREATE_DRAWING_THREAD:
        LiveView self = (LiveView)message.obj;
        
        if( renderThread == null)
        {
          renderThread = new LiveBallThread( self.getHolder(), self);
          
          // Both lists belong to the new thread and are kept here for the touch and power-show
          // code.
          particles = renderThread.getBalls();
          spareParticles = renderThread.getSpareBalls();
          
          if( surfaceWidth > 0 && surfaceHeight > 0)
            renderThread.setScreenSize(surfaceWidth, surfaceHeight );
          
          renderThread.start();
        }
        break;
      case SET_SURFACE_SIZE:
        if( renderThread != null)
          renderThread.setScreenSize(surfaceWidth, surfaceHeight );
        break;
      case RESET_BACKGROUND_COLOR:
        LiveView self2 = (LiveView)message.obj;
        self2.setBackgroundColor(Color.TRANSPARENT);
      default:
        break;
      }
    }
  };
  
  
  /**
   * Needs the render thread created, and the view's width and height positive for Random.nextInt.
   * Up to ParticleNum spare balls move into particles near the bottom edge, at y from height-29 to
   * height+100. Then ParticleNum new balls are added inside the view. For example, 5 requested
   * with 3 spares adds 8 balls.
   */
  public void startPowerShow(int ParticleNum)
  {
    if(ParticleNum == 0)
      return;
    
    int newParticleNum = spareParticles.size() > ParticleNum ? ParticleNum : spareParticles.size();
    synchronized (particles)
    {
      for (int i = 0; i < newParticleNum; ++i)
      {
        LiveBall coloredBall = spareParticles.remove(0);
        coloredBall.setPosition(new Random().nextInt(this.getWidth()),
            this.getHeight()+100 - new Random().nextInt(130));
        particles.add(coloredBall);
      }
      for (int i = 0; i < ParticleNum; ++i)
      {
        LiveBall coloredBall = new LiveBall(mContext, new Random().nextInt(this.getWidth()),
            new Random().nextInt(this.getHeight()));
        particles.add(coloredBall);
      }
      // Wakes one thread waiting on particles.
      particles.notify();
    }
  }
}
