package app.filesafe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.tencent.pluginsdk.PluginContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 图片缓存封装类,对图片的读写做了封装的类，同时对外接口为同步的
 * ImageCache 
 */
public class ImageCache
{
  /**
   * Message codes are 0 for timed images and 1 for icon images. Every public method locks this one
   * instance, so nested calls such as listImages into getImage do not block.
   */
  private final int MSG_IMAGE = 0;
  private final int MSG_ICON = 1;

  private CacheStore store;

  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler(PluginContext.getApplicationContext().getMainLooper()) {
    @Override
    public void handleMessage(Message msg)
    {
      switch (msg.what)
      {
    }
    }
  };
  private static ImageCache instance;

  /**
   * get singleton of image cache 
   */
  public static synchronized ImageCache getInstance(Context context)
  {
    // The context argument is not read. The first call creates the instance and later calls return
    // it.
    if (instance == null) {
      instance = new ImageCache();
    }
    return instance;
  }

  private ImageCache()
  {
    this.store = CacheStore.getInstance();
  }

  /**
   * store image into cache
   * @param eggInfo {@link ToggleDetail}
   */
  public synchronized void storeTimedImage(ToggleDetail eggInfo)
  {
    this.store.putTimedImage(eggInfo);
    Message msg = new Message();
    msg.what = 0;
    msg.obj = eggInfo;
    this.mHandler.sendMessage(msg);
  }

  /**
   * get colorize timed image
   * @param tick tick of image
   * @return {@link ToggleDetail}
   */
  public synchronized ToggleDetail getTimedImage(int tick)
  {
    ToggleDetail egg = null;

    // An expired entry is removed and null returned. Without storage, the entry is returned as is,
    // loaded or not. Otherwise a ready entry comes back with a drawable from memory or disk. In
    // every other case a code 0 message is posted and null returned.
    ToggleDetail cachedEgg = this.store.getTimedImage(tick);
    if (cachedEgg != null) {
      if (cachedEgg.getExpireTime() < System.currentTimeMillis())
      {
        this.store.removeTimedImage(Integer.valueOf(cachedEgg.getIndex()));
      } else if ((FileDeleter.getSdCardState() == 0)) {
        if (cachedEgg.isImageReady())
        {
          long now = System.currentTimeMillis();
          if (cachedEgg.getExpireTime() < now)
          {
            return null;
          }

          if (cachedEgg.getDrawable() != null)
          {
            egg = cachedEgg;
            return egg;
          }

          Drawable dw = loadDiskBitmap(cachedEgg.getImageKey());
          if (dw != null)
          {
            cachedEgg.setDrawable(dw);
            egg = cachedEgg;
            return egg;
          }

          Message msg = new Message();
          msg.what = 0;
          msg.obj = cachedEgg;
          this.mHandler.sendMessage(msg);
          return egg;
        } else {
          Message msg = new Message();
          msg.what = 0;
          msg.obj = cachedEgg;
          this.mHandler.sendMessage(msg);
          return egg;
        }
      }
      else {
        // Storage is unavailable, so the disk is not consulted and the drawable may be null.
        egg = cachedEgg;
      }
    }
    return egg;
  }

  /**
   * store image into cache
   * @param eggInfo {@link ToggleInfo}
   */
  public synchronized void storeImage(ToggleInfo eggInfo)
  {
    this.store.putImage(eggInfo);
    Message msg = new Message();
    msg.what = 1;
    msg.obj = eggInfo;
    this.mHandler.sendMessage(msg);
  }

  /** 
   * get image from cache 
   * @param key most time key of special image
   * @return {@link ToggleInfo} instance
   */
  public synchronized ToggleInfo getImage(String key)
  {
    ToggleInfo egg = null;

    ToggleInfo cachedEgg = this.store.getImage(key);
    if (cachedEgg != null) {
      // Unlike getTimedImage, no storage means no result at all.
      if (!(FileDeleter.getSdCardState() == 0)) return egg;
      if (cachedEgg.isImageReady())
      {
        long now = System.currentTimeMillis();
        // An expired entry yields null but stays in the store until clearExpired runs.
        if (cachedEgg.getExpireTime() < now)
        {
          return null;
        }

        if (cachedEgg.getDrawable() != null)
        {
          egg = cachedEgg;
          return egg;
        }

        // The loaded drawable is kept on the entry so later lookups skip the disk.
        Drawable dw = loadDiskBitmap(cachedEgg.getImageKey());
        if (dw != null)
        {
          cachedEgg.setDrawable(dw);
          egg = cachedEgg;
          return egg;
        }

        Message msg = new Message();
        msg.what = 1;
        msg.obj = cachedEgg;
        this.mHandler.sendMessage(msg);
        return egg;
      }

      Message msg = new Message();
      msg.what = 1;
      msg.obj = cachedEgg;
      this.mHandler.sendMessage(msg);
    }

    return egg;
  }

  /**
   * list all of image in cache
   * @return {@link ToggleInfo} list
   * 
   */
  public synchronized List<ToggleInfo> listImages()
  {
    List result = null;
    long now = System.currentTimeMillis();
    // Expired entries are purged first so none are listed. Returns null, not an empty list, when
    // there are no keys. An element is null for a key whose image is not available.
    this.store.clearExpired(now);
    List lisKeys = this.store.getImageKeys();
    if ((lisKeys != null) && (lisKeys.size() != 0)) {
      result = new ArrayList();
      Iterator keyIterator = lisKeys.iterator();
      while (keyIterator.hasNext())
      {
        String key = (String)keyIterator.next();
        result.add(getImage(key));
      }
    }
    return result;
  }

  /**
   * store switch status into cache
   * @param record {@link ShortcutRecord} that try to save
   * 
   */
  public synchronized void storeRecord(ShortcutRecord record)
  {
    this.store.putRecord(record);
  }

  /**
   * get switch status by key
   * @param key most time for switched status image
   * @return {@link ShortcutRecord}
   */
  public synchronized ShortcutRecord getRecord(String key)
  {
    return this.store.getRecord(key);
  }

  /**
   * list all of switch status in cache
   * @return {@link ShortcutRecord} list
   */
  public synchronized List<ShortcutRecord> listRecords()
  {
    // Also null, not empty, when no records exist.
    List result = null;
    long now = System.currentTimeMillis();
    this.store.clearExpired(now);
    List lisKeys = this.store.getRecordKeys();
    if ((lisKeys != null) && (lisKeys.size() != 0)) {
      result = new ArrayList();
      Iterator keyIterator = lisKeys.iterator();
      while (keyIterator.hasNext())
      {
        String key = (String)keyIterator.next();
        result.add(getRecord(key));
      }
    }
    return result;
  }

  /** Where the image downloaded for key is kept. */
  static File getImageFile(String key)
  {
    return new File(StoragePaths2.HIDDEN_CACHE_CE_IMAGE_DIR + File.separator + String.valueOf(key).hashCode() + ".png" + ".temp");
  }

  private Drawable loadDiskBitmap(String key)
  {
    BitmapDrawable bitmapDrawable = null;
    // The file name is the key's hashCode plus ".png.temp", so a key hashing to 42 reads
    // 42.png.temp.
    String filePath = getImageFile(key).getPath();
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Decode at the file's own pixel size and apply the display density when drawing. A missing or
    // undecodable file gives null.
    options.inScaled = false;
    Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

    if (bitmap != null)
    {
      bitmapDrawable = new BitmapDrawable(bitmap);
      bitmapDrawable.setTargetDensity(PluginContext.getApplicationContext().getResources().getDisplayMetrics());
    }

    return bitmapDrawable;
  }

  /**
   * remove image by key
   * @param key key of image
   */
  public synchronized void removeImage(String key)
  {
    this.store.removeImage(key);
  }

  /**
   * whether or not image be existed in cache
   * @param key the key of image
   * @return true means exist and others not
   */
  public synchronized boolean hasImage(String key)
  {
    return this.store.hasImage(key);
  }
}
