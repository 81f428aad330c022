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

  public int reportDownload(ReportRequest paramReportRequest)
  {
    ServiceRequest localServiceRequest = ReportTypes.createRequest(6);
    HashMap localHashMap = new HashMap(3);
    localHashMap.put("phonetype", this.service.getPhoneType());
    localHashMap.put("userinfo", this.service.getUserInfo());
    localHashMap.put("downinfo", paramReportRequest);
    localServiceRequest.params = localHashMap;
    int j = this.service.send(localServiceRequest);
    return j == 0 ? 0 : j;
  }

  public int requestUrl(ChangeUrlReq paramChangeUrlReq, AtomicReference<UrlResponseInfo> paramAtomicReference)
  {
    ServiceRequest localServiceRequest = ReportTypes.createRequest(11);
    HashMap localHashMap = new HashMap(3);
    localHashMap.put("phonetype", this.service.getPhoneType());
    localHashMap.put("userinfo", this.service.getUserInfo());
    localHashMap.put("urlreqinfo", paramChangeUrlReq);
    localServiceRequest.params = localHashMap;
    int i = this.service.send(localServiceRequest);
    if (i == 0)
    {
      UrlResponseInfo localUrlResponseInfo = (UrlResponseInfo)this.service.parseResult(localServiceRequest.response, "urlresinfo", new UrlResponseInfo());
      if (localUrlResponseInfo != null)
        paramAtomicReference.set(localUrlResponseInfo);
      i = 0;
    }
    return i;
  }
}
