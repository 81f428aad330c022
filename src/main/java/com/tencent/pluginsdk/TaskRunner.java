package com.tencent.pluginsdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A plugin's worker thread: its tasks run one at a time in the order given (a plugin's handlers,
 * e.g. the scan of each added package and its counters, expect no second task of theirs at once),
 * each on the thread renamed after the task.
 */
public class TaskRunner
{
  private final ExecutorService pool = Executors.newSingleThreadExecutor();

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
