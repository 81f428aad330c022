/*
 * Sets a fixed group of public static device flags, plus one int, once, in the static initializer
 * when the class is first loaded. The initializer works in three ordered steps: it assigns every
 * default, then adjusts a few flags from the manufacturer name, then applies at most one
 * model-specific branch. Later steps overwrite earlier ones. isStandardDevice derives its answer
 * from one of these flags. Two nested enums pair contact account categories with lookup strings,
 * and the two has* methods test a string against those strings. The fields are public and not
 * final, so code outside this class can change them after initialization.
 */
package app.filesafe;

import android.os.Build;

public final class DeviceQuirks
{
	public static boolean modelQuirkA;
	public static boolean modelQuirkB;
	public static boolean modelQuirkC;
	public static boolean modelQuirkD;
	public static boolean modelQuirkE;
	public static boolean modelQuirkF;
	public static boolean modelQuirkG;
	public static boolean modelQuirkH;
	public static boolean modelQuirkI;
	public static boolean modelQuirkJ;
	public static boolean modelQuirkK;
	public static boolean modelQuirkL;
	public static boolean modelQuirkM;
	public static boolean modelQuirkN;
	public static boolean modelQuirkO;
	public static boolean modelQuirkP;
	public static boolean modelQuirkQ;
	public static boolean modelQuirkR;
	public static boolean modelQuirkS;
	public static boolean modelQuirkT;
	public static boolean modelQuirkU;
	public static boolean modelQuirkV;
	public static boolean modelQuirkW;
	public static boolean modelQuirkX;
	public static boolean modelQuirkY;
	public static boolean modelQuirkZ;
	public static boolean modelQuirkPa;
	public static boolean modelQuirkPb;
	public static boolean modelQuirkPc;
	public static boolean modelQuirkPd;
	public static boolean modelQuirkPe;
	public static boolean modelQuirkPf;
	public static boolean modelQuirkPg;
	public static boolean modelQuirkPh;
	public static boolean modelQuirkPi;
	public static boolean modelQuirkPj;
	public static boolean modelQuirkPk;
	/**
	 * The only non-boolean field. The initializer sets it to 0, and the single model branch that
	 * touches it also assigns 0.
	 */
	public static int modelIndex;
	public static boolean modelQuirkPm;
	public static boolean modelQuirkPn;
	public static boolean modelQuirkPo;
	public static boolean modelQuirkPp;
	public static boolean modelQuirkOd;
	public static boolean modelQuirkOe;
	public static boolean modelQuirkOf;
	public static boolean modelQuirkOg;
	public static boolean modelQuirkOh;
	public static boolean modelQuirkOi;
	public static boolean modelQuirkOj;
	public static boolean modelQuirkOk;
	public static boolean modelQuirkOl;
	public static boolean modelQuirkOm;
	public static boolean modelQuirkOn;
	public static boolean modelQuirkOo;
	public static boolean modelQuirkOp;
	public static boolean modelQuirkOq;
	public static boolean modelQuirkOr;
	public static boolean modelQuirkOs;
	public static boolean modelQuirkOt;
	public static boolean modelQuirkOu;
	public static boolean modelQuirkOv;
	public static boolean modelQuirkOw;
	public static boolean modelQuirkXx;
	public static boolean modelQuirkOy;
	public static boolean modelQuirkOz;

	// Per-device compatibility flags, chosen by manufacturer and model.
	static
	{
		// Every default is written before any device check, because the manufacturer and model
		// steps only overwrite selected flags. Most defaults are false. Oj, Oo, M, N, Q, Pf and Pk
		// start true, and those are the ones some branches below set back to false.
		modelQuirkOd = false;
		modelQuirkOe = false;
		modelQuirkOf = false;
		modelQuirkOg = false;
		modelQuirkOh = false;
		modelQuirkOi = false;
		modelQuirkOj = true;
		modelQuirkOk = false;
		modelQuirkOl = false;
		modelQuirkOm = false;
		modelQuirkOn = false;
		modelQuirkOo = true;
		modelQuirkOp = false;
		modelQuirkOq = false;
		modelQuirkOr = false;
		modelQuirkOs = false;
		modelQuirkOt = false;
		modelQuirkOu = false;
		modelQuirkOv = false;
		modelQuirkOw = false;
		modelQuirkXx = false;
		modelQuirkOy = false;
		modelQuirkOz = false;
		modelQuirkA = false;
		modelQuirkB = false;
		modelQuirkC = false;
		modelQuirkD = false;
		modelQuirkE = false;
		modelQuirkF = false;
		modelQuirkG = false;
		modelQuirkH = false;
		modelQuirkI = false;
		modelQuirkJ = false;
		modelQuirkK = false;
		modelQuirkL = false;
		modelQuirkM = true;
		modelQuirkN = true;
		modelQuirkO = false;
		modelQuirkP = false;
		modelQuirkQ = true;
		modelQuirkR = false;
		modelQuirkS = false;
		modelQuirkT = false;
		modelQuirkU = false;
		modelQuirkV = false;
		modelQuirkW = false;
		modelQuirkX = false;
		modelQuirkY = false;
		modelQuirkZ = false;
		modelQuirkPa = false;
		modelQuirkPb = false;
		modelQuirkPc = false;
		modelQuirkPd = false;
		modelQuirkPe = false;
		modelQuirkPf = true;
		modelQuirkPg = false;
		modelQuirkPh = false;
		modelQuirkPi = false;
		modelQuirkPj = false;
		modelQuirkPk = true;
		modelIndex = 0;
		modelQuirkPm = false;
		modelQuirkPn = false;
		modelQuirkPo = false;
		modelQuirkPp = false;
		// Both Build fields are read once. The manufacturer step runs before the model chain, so a
		// model branch has the last word. For example, a manufacturer match clears Oo, but the
		// "C8500" model branch sets Oo true again.
		final String model = Build.MODEL;
		final String mfr = Build.MANUFACTURER;
		// A null manufacturer skips this step entirely. Otherwise each test is a case-insensitive
		// substring check done through toLowerCase().indexOf(), so the name only has to contain
		// the text.
		if (mfr != null)
		{
			if (mfr.toLowerCase().indexOf("huawei") >= 0)
			{
				// For this manufacturer Oo is turned off and Om turned on, whatever the model. A
				// model branch can still reassign either flag.
				modelQuirkOo = false;
				modelQuirkOm = true;
			}
			else
			{
				// This if has no braces, so the next if is its only body. F is therefore set only
				// when the name lacks the first substring and contains the second.
				if (mfr.toLowerCase().indexOf("htc") < 0)
				if (mfr.toLowerCase().indexOf("samsung") >= 0)
				{
					modelQuirkF = true;
				}
			}
		}
		// This else-if chain runs at most one branch, and the first matching model wins. Most
		// tests ignore case. A few use equals and need an exact-case match, for example "HTC
		// Wildfire", "HE-N6E", "GT-S5830", "C8500S" and "XT701". A null model matches nothing
		// here, because equals and equalsIgnoreCase both return false for null.
		if ("A6388".equalsIgnoreCase(model))
		{
			modelQuirkOd = true;
			modelQuirkOf = true;
			modelQuirkG = true;
			modelQuirkOi = true;
			modelQuirkOq = true;
			modelQuirkPp = true;
			modelQuirkPj = true;
		}
		else if ("EG968B".equalsIgnoreCase(model))
		{
			modelQuirkOe = true;
		}
		else if ("E90".equalsIgnoreCase(model) || "HS-E90".equalsIgnoreCase(model))
		{
			modelQuirkOd = true;
		}
		else if ("Pulse".equalsIgnoreCase(model))
		{
			modelQuirkOg = true;
			modelQuirkOf = true;
		}
		else if ("E10i".equalsIgnoreCase(model))
		{
			modelQuirkOg = true;
			modelQuirkM = true;
		}
		else if ("X10i".equalsIgnoreCase(model))
		{
			modelQuirkOw = true;
			modelQuirkG = true;
		}
		else if ("GT540".equalsIgnoreCase(model))
		{
			modelQuirkOg = true;
		}
		else if ("3GW100".equalsIgnoreCase(model))
		{
			modelQuirkOd = true;
		}
		else if ("3GW100".equalsIgnoreCase(model))
		{
			modelQuirkOd = true;
		}
		else if ("ZTE-C N600".equalsIgnoreCase(model))
		{
			// This model and "ZTE-T U880", the next branch, get the same ten flags. Keep the two
			// blocks in step if either changes.
			modelQuirkOd = true;
			modelQuirkH = true;
			modelQuirkOn = true;
			modelQuirkL = true;
			modelQuirkM = true;
			modelQuirkN = true;
			modelQuirkS = true;
			modelQuirkW = true;
			modelQuirkOf = true;
			modelQuirkPm = true;
		}
		else if ("ZTE-T U880".equalsIgnoreCase(model))
		{
			modelQuirkOd = true;
			modelQuirkH = true;
			modelQuirkOn = true;
			modelQuirkL = true;
			modelQuirkM = true;
			modelQuirkN = true;
			modelQuirkS = true;
			modelQuirkW = true;
			modelQuirkOf = true;
			modelQuirkPm = true;
		}
		else if ("ZTE-C N760".equalsIgnoreCase(model))
		{
			modelQuirkM = true;
			modelQuirkN = true;
		}
		else if ("HTC Aria A6380".equalsIgnoreCase(model))
		{
			modelQuirkOh = false;
			modelQuirkPo = true;
		}
		else if ("meizu_m9".equalsIgnoreCase(model))
		{
			modelQuirkOg = true;
			modelQuirkOi = true;
			// Oj defaults to true, so this branch, like the "HTC Tattoo" and "A8188" branches,
			// clears it for this model.
			modelQuirkOj = false;
		}
		else if ("ZTE-C R750".equalsIgnoreCase(model))
		{
			modelQuirkOd = true;
			modelQuirkOp = true;
			modelQuirkL = true;
			modelQuirkOf = true;
		}
		else if ("ZTE-U V880".equalsIgnoreCase(model))
		{
			modelQuirkOf = true;
			modelQuirkH = true;
			modelQuirkOn = true;
			modelQuirkM = true;
			modelQuirkN = true;
		}
		else if ("U20i".equalsIgnoreCase(model))
		{
			modelQuirkOg = true;
			modelQuirkPe = true;
			modelQuirkG = true;
		}
		else if ("SHW-M110S".equalsIgnoreCase(model))
		{
			modelQuirkOk = false;
		}
		else if ("E15i".equalsIgnoreCase(model))
		{
			modelQuirkOg = true;
			modelQuirkOs = true;
			modelQuirkOp = true;
		}
		else if ("ME511".equalsIgnoreCase(model))
		{
			modelQuirkOl = true;
		}
		else if ("U8500 HiQQ".equalsIgnoreCase(model))
		{
			modelQuirkOm = true;
			modelQuirkP = true;
			modelQuirkOf = true;
			modelQuirkQ = true;
			modelQuirkM = true;
			modelQuirkN = true;
			modelQuirkPb = true;
		}
		else if ("Pulse Mini".equalsIgnoreCase(model))
		{
			modelQuirkOm = true;
		}
		else if ("C8600".equalsIgnoreCase(model))
		{
			modelQuirkOm = true;
			modelQuirkOf = true;
			modelQuirkPb = true;
			modelQuirkP = true;
		}
		else if ("D530".equalsIgnoreCase(model))
		{
			modelQuirkOp = true;
			modelQuirkOv = true;
		}
		else if ("HTC Tattoo".equalsIgnoreCase(model))
		{
			modelQuirkOp = true;
			modelQuirkOq = true;
			modelQuirkE = true;
			modelQuirkG = true;
			modelQuirkOw = true;
			modelQuirkOj = false;
			modelQuirkO = true;
			modelQuirkOf = true;
		}
		else if ("A8188".equalsIgnoreCase(model))
		{
			modelQuirkOq = true;
			modelQuirkOw = true;
			modelQuirkOj = false;
		}
		else if ("LG-P500".equalsIgnoreCase(model))
		{
			modelQuirkOp = true;
			modelQuirkOr = true;
		}
		else if ("W606".equalsIgnoreCase(model))
		{
			modelQuirkOp = true;
		}
		else if ("PC36100".equalsIgnoreCase(model))
		{
			modelQuirkOf = true;
		}
		else if ("ME501".equalsIgnoreCase(model))
		{
			modelQuirkOg = true;
			modelQuirkOp = true;
		}
		else if ("MB525".equalsIgnoreCase(model) || "ME525".equalsIgnoreCase(model))
		{
			// Two model names share this branch through ||. Each one gets Ot, T and U.
			modelQuirkOt = true;
			modelQuirkT = true;
			modelQuirkU = true;
		}
		else if ("Alcatel OT-980".equalsIgnoreCase(model))
		{
			modelQuirkOu = true;
			modelQuirkOp = true;
		}
		else if ("XT800".equalsIgnoreCase(model))
		{
			modelQuirkOy = true;
			modelQuirkXx = true;
		}
		else if ("Liquid".equalsIgnoreCase(model))
		{
			modelQuirkOg = true;
			modelQuirkM = true;
			modelQuirkN = true;
			modelQuirkOq = true;
			modelQuirkP = true;
			modelQuirkQ = true;
			modelQuirkPd = true;
		}
		else if ("HTC Legend".equalsIgnoreCase(model))
		{
			modelQuirkOt = true;
		}
		else if ("T-Mobile myTouch 3G Slide".equalsIgnoreCase(model))
		{
			modelQuirkOz = true;
			modelQuirkA = true;
		}
		else if ("SCH-i909".equalsIgnoreCase(model))
		{
			modelQuirkB = true;
			modelQuirkC = true;
			modelQuirkF = true;
		}
		else if ("XT882".equalsIgnoreCase(model))
		{
			modelQuirkD = true;
		}
		else if ("GT-I5700".equalsIgnoreCase(model))
		{
			modelQuirkF = true;
			modelQuirkOg = true;
		}
		else if ("ZTE-U X850".equalsIgnoreCase(model))
		{
			modelQuirkOf = true;
			modelQuirkH = true;
			modelQuirkOn = true;
			modelQuirkS = true;
		}
		else if ("MB502".equalsIgnoreCase(model) || "ME502".equalsIgnoreCase(model))
		{
			modelQuirkI = true;
			modelQuirkJ = true;
			modelQuirkOl = true;
		}
		else if ("Nexus S".equalsIgnoreCase(model))
		{
			modelQuirkK = true;
			modelQuirkV = true;
			// Pf defaults to true. This branch and the "ME860" and "DROIDX" branches are the ones
			// that turn it off.
			modelQuirkPf = false;
		}
		else if ("XT806".equalsIgnoreCase(model))
		{
			modelQuirkR = true;
			modelQuirkN = true;
		}
		else if ("HTC Wildfire S A510e".equalsIgnoreCase(model))
		{
			modelQuirkH = true;
			modelQuirkM = true;
			modelQuirkOf = true;
			modelQuirkPo = true;
		}
		else if ("Huawei u8800".equalsIgnoreCase(model))
		{
			modelQuirkOo = true;
			modelQuirkM = true;
			modelQuirkN = true;
			modelQuirkPc = true;
			modelQuirkOf = true;
			modelQuirkPb = true;
		}
		else if ("C8500".equalsIgnoreCase(model))
		{
			modelQuirkOo = true;
			modelQuirkOm = true;
			modelQuirkP = true;
			modelQuirkL = true;
			modelQuirkM = true;
			modelQuirkN = true;
			modelQuirkPb = true;
		}
		else if ("MT15i".equalsIgnoreCase(model))
		{
			modelQuirkM = true;
			modelQuirkN = true;
			modelQuirkOf = true;
		}
		else if ("R800i".equalsIgnoreCase(model))
		{
			modelQuirkOf = true;
			modelQuirkM = true;
		}
		else if ("LG-P990".equalsIgnoreCase(model))
		{
			modelQuirkOf = true;
			modelQuirkM = true;
			modelQuirkN = true;
			modelQuirkOf = true;
		}
		else if ("SCH-i579".equalsIgnoreCase(model))
		{
			modelQuirkM = true;
			modelQuirkN = true;
			modelQuirkF = true;
			modelQuirkZ = true;
			modelQuirkPa = true;
		}
		else if ("Motorola-XT502".equalsIgnoreCase(model))
		{
			modelQuirkX = true;
			modelQuirkG = true;
			modelQuirkOf = true;
		}
		else if ("HTC Desire S".equalsIgnoreCase(model))
		{
			modelQuirkH = true;
			modelQuirkPo = true;
		}
		else if ("GT-I6500U".equalsIgnoreCase(model))
		{
			modelQuirkF = true;
		}
		else if ("XT301".equalsIgnoreCase(model))
		{
			modelQuirkY = true;
			modelQuirkXx = true;
		}
		else if ("SCH-i569".equalsIgnoreCase(model))
		{
			modelQuirkF = true;
		}
		else if ("C8650".equalsIgnoreCase(model))
		{
			modelQuirkOf = true;
			modelQuirkP = true;
		}
		else if ("GT-I9008L".equalsIgnoreCase(model))
		{
			modelQuirkF = true;
		}
		else if ("HTC A6390".equalsIgnoreCase(model))
		{
			modelQuirkOf = true;
		}
		else if ("GT-S5570".equalsIgnoreCase(model))
		{
			modelQuirkF = true;
		}
		else if ("HTC Wildfire".equals(model))
		{
			modelQuirkOf = true;
		}
		else if (("unknown".equals(StringUtil.emptyIfNull(mfr).toLowerCase()) || "lenovo".equals(StringUtil.emptyIfNull(mfr).toLowerCase()))
				&& ("Lenovo A60".equalsIgnoreCase(model) || "Lenovo P70".equalsIgnoreCase(model)))
		{
			if ("Lenovo A60".equalsIgnoreCase(model) || "Lenovo P70".equalsIgnoreCase(model))
			{
				// Reached only when the manufacturer equals one of the two listed values and the
				// model is one of the two names. The manufacturer is first passed through
				// StringUtil.emptyIfNull and lowercased. This is the only model branch that also
				// checks the manufacturer. The same model under another manufacturer matches no
				// later branch and gets no model flags.
				modelQuirkPg = true;
				modelQuirkPh = true;
				modelQuirkY = true;
			}
		}
		else if ("ME860".equalsIgnoreCase(model))
		{
			modelQuirkPf = false;
		}
		else if ("DROIDX".equalsIgnoreCase(model))
		{
			modelQuirkPf = false;
		}
		else if ("HE-N6E".equals(model))
		{
			modelQuirkPi = true;
			// Og is already false by default. Clearing it here also keeps isStandardDevice true
			// for this model.
			modelQuirkOg = false;
		}
		else if ("U8510".equalsIgnoreCase(model))
		{
			modelQuirkP = true;
		}
		else if ("GT-S5830".equals(model))
		{
			modelQuirkF = true;
		}
		else if ("Garmin-Asus A10".equalsIgnoreCase(model))
		{
			modelQuirkOf = true;
			modelQuirkPj = true;
			modelQuirkF = true;
			modelQuirkPh = true;
			modelQuirkPi = true;
			modelQuirkPn = true;
		}
		else if ("SK17I".equalsIgnoreCase(model))
		{
			// This is the only branch that clears Pk, which otherwise stays at its default of
			// true.
			modelQuirkPk = false;
		}
		else if ("C8500S".equals(model))
		{
			modelQuirkP = true;
			modelQuirkPb = true;
		}
		else if ("E16i".equalsIgnoreCase(model))
		{
			modelIndex = 0;
		}
		else if ("XT701".equals(model))
		{
			modelQuirkPn = true;
		}
		else if ("LG-P970".equalsIgnoreCase(model))
		{
			modelQuirkOf = true;
		}
		else if ("U8510".equalsIgnoreCase(model))
		{
			modelQuirkPh = true;
		}
		else if ("Desire HD".equalsIgnoreCase(model))
		{
			modelQuirkPo = true;
		}
		else if ("HTC Sensation Z710e".equalsIgnoreCase(model))
		{
			modelQuirkPo = true;
			modelQuirkOf = true;
		}
	}

	/**
	 * Each constant carries the lookup string returned by getName. hasPhoneContactType compares
	 * against these strings without regard to case.
	 */
	public enum PhoneContactType
	{
		PHONE_CONTACT_COMMON("phone"),
		PHONE_CONTACT_SUMSUNG("vnd.sec.contact.phone"),
		PHONE_CONTACT_HTC("pcsc")
		;

		/**
		 * Assigned once in the constructor and only read through getName, even though it is not
		 * declared final.
		 */
		private String lookupName;

		private PhoneContactType(String lookupName)
		{
			this.lookupName = lookupName;
		}

		public String getName()
		{
			return lookupName;
		}
	}

	/**
	 * Two constants carry the same lookup string. values() therefore yields that string twice, but
	 * hasSimContactType stops at the first hit, so its result is the same either way.
	 */
	public enum SimContactType
	{
		SIM_CONTACT_COMMON("sim"),
		SIM_CONTACT_SUMSUNG("vnd.sec.contact.sim"),
		SIM_CONTACT_SUMSUNG_SIM2("vnd.sec.contact.sim2"),
		SIM_CONTACT_SUMSUNG_SIM("vnd.sec.contact.sim"),
		SIM_CONTACT_MOTO("g-contacts"),
		SIM_CONTACT_COOLPAD("c-contacts"),
		SIM_CONTACT_HUAWEI("uim");
		private String lookupName;

		private SimContactType(String lookupName)
		{
			this.lookupName = lookupName;
		}

		public String getName()
		{
			return lookupName;
		}
	}

	/**
	 * Does a linear scan over every constant, using case-sensitive equals. A null value returns
	 * false, because String.equals(null) is false. For example, "sim" returns true and "SIM"
	 * returns false.
	 */
	public static boolean hasSimContactType(String value)
	{
		final SimContactType[] array = SimContactType.values();
		boolean ok = false;
		for (SimContactType item : array)
		{
			if (item.getName().equals(value))
			{
				ok = true;
				break;
			}
		}
		return ok;
	}

	/**
	 * Unlike hasSimContactType, this check ignores case. For example, "PHONE" returns true. A null
	 * value still returns false.
	 */
	public static boolean hasPhoneContactType(String value)
	{
		final PhoneContactType[] array = PhoneContactType.values();
		boolean ok = false;
		for (PhoneContactType item : array)
		{
			if (item.getName().equalsIgnoreCase(value))
			{
				ok = true;
				break;
			}
		}
		return ok;
	}

	/**
	 * True unless Og is set. Og defaults to false, and several model branches set it, for example
	 * "Pulse", "E10i" and "GT540". The field is read on every call, so a later write to the public
	 * flag changes the result.
	 */
	public static boolean isStandardDevice()
	{
		return !modelQuirkOg;
	}
}
