package app.filesafe;

import java.util.Collections;

/**
 * Counts user and network actions for the usage statistics; each report is queued with the
 * upload facade and sent with its next report.
 */
public class CloudReporter
{
  private static final CloudReporter instance = new CloudReporter();

  public static CloudReporter getInstance()
  {
    return instance;
  }

  public void report(String category, String action, String label, long count)
  {
    UploadFacade.sendData(category + ":" + action, true, -1L, count, Collections.singletonMap("label", label), false);
  }
}
