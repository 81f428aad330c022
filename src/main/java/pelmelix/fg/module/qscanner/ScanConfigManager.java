/*
 * Loads an encrypted, checksummed XML scan configuration from a file whose path is stored under
 * ScanUpdateRegistry.SCAN_PATH_KEY. It splits the enabled items into a plugin list and a driver
 * list. The single instance loads the file once when it is created and registers a listener under
 * code 4, so any update carrying that code reloads the file. Callers receive the live lists, which
 * a reload clears and refills in place.
 */
package pelmelix.fg.module.qscanner;

import android.content.Context;

import com.tencent.tccdb.TccCryptor;
import com.tencent.tmsecure.common.TMSApplication;
import com.tencent.tmsecure.module.update.UpdateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.filesafe.DataUtils;
import app.filesafe.FileHeader;
import app.filesafe.FileHeaderReader;
import app.filesafe.FileUtils2;
import app.filesafe.Md5Utils;
import app.filesafe.ScanConfig;
import app.filesafe.ScanItem;
import app.filesafe.TagNames;
import app.filesafe.XmlParser;

public class ScanConfigManager {
	
	private ScanConfig config;
	private Context mContext;
	
	private List<ScanItem> pluginItems = new ArrayList<ScanItem>();
	private List<ScanItem> driverItems = new ArrayList<ScanItem>();
	
	private com.tencent.tmsecure.module.update.d updateListener = new com.tencent.tmsecure.module.update.d() {

		@Override
		public void a(UpdateInfo info) {
			switch (info.bjE) {
			case 4:
				loadConfig();
				break;
			}
		}
		
	};
	
	private ScanConfigManager(Context c) {
		this.mContext = c;
		// The listener is registered before the first load, so later updates of this kind trigger
		// loadConfig again.
		ScanUpdateRegistry.getInstance(mContext).addListener(4, updateListener);
		loadConfig();
	}
	
	private static ScanConfigManager instance;
	
	static ScanConfigManager getInstance(Context c) {
		if (instance == null) {
			synchronized (ScanConfigManager.class) {
				if (instance == null) {
					instance = new ScanConfigManager(c);
				}
			}
		}
		return instance;
	}
	
	List<ScanItem> getPluginItems() {
		return this.pluginItems;
	}
	
	List<ScanItem> getDriverItems() {
		return this.driverItems;
	}
	
	/**
	 * A missing path, a missing file, a checksum mismatch or any exception leaves the previous
	 * lists untouched. The lists are cleared only once a config with items has been parsed.
	 */
	protected void loadConfig() {
		String filePath = FileUtils2.getString(mContext, ScanUpdateRegistry.SCAN_PATH_KEY, null);
		if (filePath == null || filePath.length() == 0) {
			return;
		}
		File targetFile = new File(filePath);
		if (!targetFile.exists()) {
			return;
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(targetFile);
			FileHeader fh = FileHeaderReader.read(fis);
			// The header has already been consumed from the stream, so the remaining available
			// bytes form the encrypted payload that is decrypted after the check.
			byte[] configData = new byte[fis.available()];
			fis.read(configData);
			// the payload checksum must match the one stored in the header
			String curMd5 = Md5Utils.bytesToHex(DataUtils.md5(configData));
			if (!curMd5.equals(Md5Utils.bytesToHex(fh.getChecksum()))) {
				return;
			}
			configData = TccCryptor.decrypt(
					TMSApplication.getApplicaionContext(), configData, null);
			XmlParser parser = new XmlParser();
			parser.setEncoding("UTF-8");
			parser.decode(configData);
			config = parser.getValue(
					TagNames.ROOT_TAG.toString(),
					new ScanConfig());
			if (config != null && config.items != null) {
				pluginItems.clear();
				driverItems.clear();
				for (ScanItem i : config.items) {
					// Of the enabled items, only type 12 goes to the plugin items and type 11 to
					// the driver items; all other types are dropped.
					if (i.enabled == 0) {
						/*invalid*/
						continue;
					}
					if (i.type == 12) {
						pluginItems.add(i);
					} else if (i.type == 11) {
						driverItems.add(i);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
