/*
 * Sends a list of software features to a remote analysis service and copies the returned ad items
 * into a list the caller supplies. One lazily created instance gets its service handle once, in
 * the constructor, and analyse reuses that handle for every request.
 */
package pelmelix.fg.module.qscanner;


import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import app.filesafe.AdItem;
import app.filesafe.MarketEngine;
import app.filesafe.RequestFactory;
import app.filesafe.ServiceApi;
import app.filesafe.ServiceRequest;
import app.filesafe.SoftFeature;

public class CloudScanRequester {
	
	private ServiceApi service = null;
	
	private static CloudScanRequester instance;
	
	private CloudScanRequester() {
		service = com.tencent.tmsecure.common.h.f(MarketEngine.class)
				.getServiceApi();
	}
	
	public static CloudScanRequester getInstance() {
		if (instance == null) {
			instance = new CloudScanRequester();
		}
		return instance;
	}

	public int analyse(List<SoftFeature> features, ArrayList<AdItem> adItemList, boolean debug) {
		ServiceRequest request = RequestFactory.create(6);
		service.getUserInfo().setProductId(((short) 1033));
		HashMap<String, Object> params = new HashMap<String, Object>(3);
		params.put("phonetype", service.getPhoneType());
		params.put("userinfo", service.getUserInfo());
		params.put("vecSoftFeature", features);
		request.params = params;
		// A zero code means success; any other code goes back to the caller unchanged and leaves
		// adItemList as it was.
		int errcode = service.send(request);
		if (errcode == 0) {
			ArrayList<AdItem> tmp = new ArrayList<AdItem>();
			tmp.add(new AdItem());
			// The one-element template list tells the parser which element type to build for the
			// "vecAnalyseInfo" field.
			Object lis = service.parseResult(request.response, "vecAnalyseInfo", tmp);
			if (lis != null) {
				// The caller's list is cleared only after a non-null parse, so it keeps its
				// previous items when parsing yields nothing.
				adItemList.clear();
				adItemList.addAll((Collection<? extends AdItem>) lis);
			}
		}
		return errcode;
	}
	
}
