/*
 * Loads item icons in the background and then refreshes the rows that show them. Callers such as
 * ItemListAdapter.getView hand items to enqueue, which wakes one worker thread. The worker drains
 * the queue through loadImage until stop clears running. The thread object serves both as the
 * worker and as the monitor that guards running and carries wait and notify. bind must run before
 * loaded icons can reach the list.
 */
package com.tencent.wesecure.uilib.components.list;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Process;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import app.filesafe.CrashLogCollector;
import app.filesafe.StatefulItemIcon;
import app.filesafe.ListItem2;
import app.filesafe.ItemIcon;

/**
 * Loads item icons on one worker thread from a queue of ListItem2. The worker sleeps on the thread
 * object's monitor until wakeWorker notifies it.
 */
public class ImageLoader {
   /**
    * Replaced with a fresh thread by wakeWorker if the worker has terminated, so code that locks
    * it must read the field at that moment.
    */
   private Thread thread;
   private LoaderRunnable loaderTask = new LoaderRunnable();
   private final ArrayList<ListItem2> pendingQueue = new ArrayList<ListItem2>();
   /**
    * Read and written only under the thread monitor. The worker sets it true on start, and stop
    * sets it false.
    */
   private boolean running = false;
   private int threadTid;
   private QListView listView;
   private ItemListAdapter adapter;

   public ImageLoader() {
      this.thread = new Thread(this.loaderTask);
      this.thread.start();
      this.awaitStarted();
   }

   public ImageLoader(String name) {
      this.thread = new Thread(this.loaderTask, name);
      this.thread.start();
      this.awaitStarted();
   }

   /**
    * Spins until run has set running. Otherwise a stop that came early would later be undone when
    * run sets running back to true. It also guarantees that threadTid is assigned before the
    * constructor returns.
    */
   private void awaitStarted() {
      while(true) {
         boolean started;
         synchronized(this.thread) {
            started = this.thread.isAlive() && this.running;
         }

         if(started) {
            return;
         }

         Thread.yield();
      }
   }

   /**
    * Uses the tid that the worker recorded. Any failure from Process.setThreadPriority is
    * swallowed.
    */
   protected void raisePriority() {
      try {
         Process.setThreadPriority(this.threadTid, 10);
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Returns null once the queue is empty or running is false, which ends the worker's inner loop.
    * A stop therefore halts draining mid-batch.
    */
   private ListItem2 pollTask() {
      ListItem2 task = null;
      synchronized(this.pendingQueue) {
         if(this.pendingQueue.size() > 0 && this.running) {
            task = this.pendingQueue.remove(0);
         }

         return task;
      }
   }

   /**
    * Items are compared with contains, so an item already pending is not queued twice and the call
    * returns false.
    */
   public boolean enqueue(ListItem2 item) {
      synchronized(this.pendingQueue) {
         if(this.pendingQueue.contains(item)) {
            return false;
         } else {
            this.pendingQueue.add(item);
            this.wakeWorker();
            return true;
         }
      }
   }

   public void clearQueue() {
      synchronized(this.pendingQueue) {
         this.pendingQueue.clear();
      }
   }

   /**
    * Runs on the worker thread. The soft reference lets the drawable be reclaimed, and getView
    * re-enqueues the item when the reference is empty. The row refresh is posted to the main
    * thread by notifyPart.
    */
   public void loadImage(ListItem2 data) {
      ItemIcon icon = data.getItemIcon();
      Drawable drawable = icon.getIconLoader().loadDrawable();
      if (drawable != null) {
         icon.setCachedIcon(new SoftReference<Drawable>(drawable));
         if(this.listView!= null) {
            this.adapter.notifyPart(listView, data);
         }
      }
   }

   public void onLoopStart() {
   }

   /**
    * Recycles pending bitmaps before clearing the queue, since clearing first would leave
    * recycleBitmaps nothing to visit. Any exception is swallowed.
    */
   public void stop() {
      try {
         this.recycleBitmaps();
         this.clearQueue();
         synchronized(this.thread) {
            this.running = false;
            if(this.thread.isAlive()) {
               this.thread.notify();
            }
         }
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Only items still waiting in the queue are visited, and only those whose icon is a
    * StatefulItemIcon.
    */
   private void recycleBitmaps() {
      synchronized(pendingQueue) {
      for (int i = 0; i < pendingQueue.size(); ++i) {
         ItemIcon itemIcon = pendingQueue.get(i).getItemIcon();
         if (itemIcon instanceof StatefulItemIcon) {
            // icons in state 1 or 2 are left alone
            switch (((StatefulItemIcon)itemIcon).getState()) {
               default: {
                  SoftReference<Drawable> cachedIcon = pendingQueue.get(i).getItemIcon().getCachedIcon();
                  if (cachedIcon != null) {
                     Drawable drawable = cachedIcon.get();
                     if (drawable instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                        // Skips bitmaps that are missing or already recycled, so recycle runs at
                        // most once per bitmap.
                        if (bitmap == null || bitmap.isRecycled()) {
                           continue;
                        }
                        bitmap.recycle();
                        CrashLogCollector.addLogEntry("ListViewImageLoader-1");
                     }
                  }
               }
               case 1:
               case 2:
            }
         }
      }
      }
   }

   /**
    * If the worker has died it is restarted, and the restarted run sets running to true again.
    */
   protected void wakeWorker() {
      synchronized(this.thread) {
         try {
            if(this.thread.getState().equals(Thread.State.TERMINATED)) {
               this.thread = new Thread(this.loaderTask);
               this.thread.start();
            }
            // Locks the current thread object, possibly the new one, because notify must hold the
            // monitor of the object the worker waits on.
            synchronized(this.thread) {
               this.thread.notify();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Returns false only when running is false, which ends run. After any wakeup it returns true,
    * and an empty poll simply loops back here.
    */
   private boolean waitForTask() {
      synchronized(this.thread) {
         if(!this.running) {
            return false;
         } else if(!this.pendingQueue.isEmpty()) {
            return true;
         } else {
            try {
               this.thread.wait();
            } catch (InterruptedException e) {
               ;
            }

            return true;
         }
      }
   }

   /**
    * Called from ItemListAdapter.attachLoader.
    */
   protected void bind(QListView listView, ItemListAdapter listViewAdapter) {
      this.listView = listView;
      this.adapter = listViewAdapter;
   }

   private class LoaderRunnable implements Runnable {
      private LoaderRunnable() {
      }

      public void run() {
         // Stored before running is set, so awaitStarted guarantees raisePriority sees the real
         // tid.
         ImageLoader.this.threadTid = Process.myTid();
         synchronized(ImageLoader.this.thread) {
            ImageLoader.this.running = true;
         }

         ImageLoader.this.onLoopStart();

         while(ImageLoader.this.waitForTask()) {
            ListItem2 data;
            for(; (data = ImageLoader.this.pollTask()) != null; ImageLoader.this.loadImage(data)) {
               ;
            }
         }

      }
   }
}
