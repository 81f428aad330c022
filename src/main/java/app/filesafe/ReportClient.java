/*
 * Sends two kinds of service requests through a shared ServiceApi: download reports (type 6) and
 * replacement-URL lookups (type 11). Both attach the phone type and user info and return the send
 * result code, where 0 means success.
 */
package app.filesafe;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public class ReportClient
{
  private static ReportClient instance;
  private ServiceApi service = com.tencent.tmsecure.common.h.f(MarketEngine.class).getServiceApi();

  private ReportClient()
  {
  }

  public static ReportClient getInstance()
  {
    if (instance == null)
      instance = new ReportClient();
    return instance;
  }

  public static void close()
  {
    instance = null;
  }

  public int reportDownload(ReportRequest downInfo)
  {
    ServiceRequest request = ReportTypes.createRequest(6);
    HashMap params = new HashMap(3);
    params.put("phonetype", this.service.getPhoneType());
    params.put("userinfo", this.service.getUserInfo());
    params.put("downinfo", downInfo);
    request.params = params;
    int j = this.service.send(request);
    return j == 0 ? 0 : j;
  }

  public int requestUrl(ChangeUrlReq urlReq, AtomicReference<UrlResponseInfo> result)
  {
    ServiceRequest request = ReportTypes.createRequest(11);
    HashMap params = new HashMap(3);
    params.put("phonetype", this.service.getPhoneType());
    params.put("userinfo", this.service.getUserInfo());
    params.put("urlreqinfo", urlReq);
    request.params = params;
    int i = this.service.send(request);
    // Only a successful send is parsed. The caller's reference is set only when parsing yields a
    // response, so a 0 return can still leave it empty.
    if (i == 0)
    {
      UrlResponseInfo responseInfo = (UrlResponseInfo)this.service.parseResult(request.response, "urlresinfo", new UrlResponseInfo());
      if (responseInfo != null)
        result.set(responseInfo);
      i = 0;
    }
    return i;
  }
}
