package app.filesafe;

import android.content.Context;

import com.tencent.tccdb.TccCryptor;
import com.tencent.tmsecure.common.BaseManager;
import com.tencent.tmsecure.module.update.f;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads the cloud conf files the update manager keeps in files/: each is a SafeConfig in the wire
 * encoding, encrypted with TccCryptor, named after its feature flag (see ConfigKeys).
 */
public class ScanService extends BaseManager {
	private Context context;

	@Override
	public void init(Context context) {
		this.context = context;
		registerDelegate(context);
	}

	/** Null when the conf file is missing or unreadable. */
	public SafeConfig getConfig(int key) {
		try {
			byte[] data = TccCryptor.decrypt(context,
					Files.readAllBytes(new File(context.getFilesDir(), f.eZ(key)).toPath()), null);
			if (data == null) {
				return null;
			}
			SafeConfig config = new SafeConfig();
			config.readFrom(new JceInputStream(data));
			return config;
		} catch (IOException | JceInputStream.JceDecodeException e) {
			return null;
		}
	}
}
