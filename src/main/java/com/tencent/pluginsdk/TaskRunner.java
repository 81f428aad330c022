package com.tencent.pluginsdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The host's worker threads. Each task runs on a pooled thread renamed after the task.
 */
public class TaskRunner
{
  private static final TaskRunner instance = new TaskRunner();
  private final ExecutorService pool = Executors.newCachedThreadPool();

  public static TaskRunner getInstance()
  {
    return instance;
  }

  public void execute(final Runnable task, final String name)
  {
    pool.execute(new Runnable()
    {
      public void run()
      {
        Thread t = Thread.currentThread();
        String old = t.getName();
        if (name != null)
          t.setName(name);
        try
        {
          task.run();
        }
        finally
        {
          t.setName(old);
        }
      }
    });
  }
}
