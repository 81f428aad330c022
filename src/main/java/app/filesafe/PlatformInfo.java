package app.filesafe;

import android.os.Build;

import java.util.Arrays;
import java.util.Locale;

/**
 * The device maker as an OEM type. Each type stands for the maker of its name, read from
 * Build.MANUFACTURER; any other maker is DEFAULT.
 */
public class PlatformInfo {
	private static final String[] NAMES = { "DEFAULT", "RESTRICTED", "ALPHA", "BETA", "GAMMA", "DELTA",
			"EPSILON", "ZETA", "ETA", "THETA", "IOTA", "KAPPA", "LAMBDA", "MU", "NU", "XI" };
	private static PlatformInfo instance;

	public static final class OemTypes {
		public static final int DEFAULT = 0, RESTRICTED = 1, ALPHA = 2, BETA = 3, GAMMA = 4, DELTA = 5,
				EPSILON = 6, ZETA = 7, ETA = 8, THETA = 9, IOTA = 10, KAPPA = 11, LAMBDA = 12, MU = 13,
				NU = 14, XI = 15;
	}

	public static synchronized PlatformInfo getInstance() {
		if (instance == null) {
			instance = new PlatformInfo();
		}
		return instance;
	}

	public int getOemType() {
		int type = Arrays.asList(NAMES).indexOf(String.valueOf(Build.MANUFACTURER).toUpperCase(Locale.US));
		return type < 0 ? OemTypes.DEFAULT : type;
	}
}
