/*
 * Picks and caches one OemHelper based on the OEM type id reported by PlatformInfo. On the first
 * call getOemHelper compares the id against each known constant in turn, creates the matching
 * nested class and stores it in a static field; later calls return that object even if the id
 * would now differ. Only RestrictedOemHelper answers false from isAvailable; every other class
 * inherits true from DefaultOemHelper, DeltaOemHelper by way of GammaOemHelper. An id matching
 * none of the constants throws and caches nothing.
 */
package app.filesafe;

public class OemHelperFactory {

	private static OemHelper helper;
	
	public static OemHelper getOemHelper() {
		if (helper == null) {
			// The id is read only while nothing is cached, so PlatformInfo is consulted once per
			// successful selection.
			int oemId = PlatformInfo.getInstance().getOemType();
			
			if (oemId == PlatformInfo.OemTypes.DEFAULT){
				helper = new DefaultOemHelper();
			}else if (oemId == PlatformInfo.OemTypes.RESTRICTED){
				helper = new RestrictedOemHelper();
			}else if (oemId == PlatformInfo.OemTypes.GAMMA){
				helper = new GammaOemHelper();
			}else if (oemId == PlatformInfo.OemTypes.BETA){
				helper = new BetaOemHelper();
			}else if (oemId == PlatformInfo.OemTypes.ALPHA){
				helper = new AlphaOemHelper();
			}else if (oemId == PlatformInfo.OemTypes.DELTA){
				helper = new DeltaOemHelper();
			}else if (oemId == PlatformInfo.OemTypes.EPSILON){
				helper = new EpsilonOemHelper();
			}else if (oemId == PlatformInfo.OemTypes.ETA){
				helper = new EtaOemHelper();
			}else if (oemId == PlatformInfo.OemTypes.THETA){
				helper = new ThetaOemHelper();
			}else if (oemId == PlatformInfo.OemTypes.ZETA){
				helper = new ZetaOemHelper();
			}else if (oemId == PlatformInfo.OemTypes.IOTA){
				helper = new IotaOemHelper();
			}else if (oemId == PlatformInfo.OemTypes.KAPPA){
				helper = new KappaOemHelper();
			}else if (oemId == PlatformInfo.OemTypes.LAMBDA){
				helper = new LambdaOemHelper();
			}else if (oemId == PlatformInfo.OemTypes.MU){
				helper = new MuOemHelper();
			}else if (oemId == PlatformInfo.OemTypes.NU){
				helper = new NuOemHelper();
			}else if (oemId == PlatformInfo.OemTypes.XI){
				helper = new XiOemHelper();
			}else{
				// helper stays null here, so each later call reads the id again and throws again
				// until it matches a known constant.
				throw new RuntimeException("^^ no such PLATFORM_OEM");
			}
			
		}
		return helper;
	}
	
	/**
	 * The single query callers make; each implementation returns a constant, so the answer never
	 * changes for a given helper.
	 */
	public static interface OemHelper {
		public boolean isAvailable();
	}
	
	private static class DefaultOemHelper implements OemHelper {

		public boolean isAvailable() {
			return true;
		}
	}
	
	/**
	 * The only override, and the only helper that reports unavailable.
	 */
	private static class RestrictedOemHelper extends DefaultOemHelper {
		
		@Override
		public boolean isAvailable() {
			return false;
		}
	}
	
	private static class GammaOemHelper extends DefaultOemHelper {
	}
	
	private static class BetaOemHelper extends DefaultOemHelper {
	}
	
	private static class AlphaOemHelper extends DefaultOemHelper {
	}
	
	/**
	 * Inherits from GammaOemHelper rather than DefaultOemHelper, yet still answers true, since
	 * neither class overrides isAvailable.
	 */
	private static class DeltaOemHelper extends GammaOemHelper {
	}
	
	private static class EpsilonOemHelper extends DefaultOemHelper {
	}
	
	private static class EtaOemHelper extends DefaultOemHelper {
	}
	
	private static class ThetaOemHelper extends DefaultOemHelper {
	}
	
	private static class ZetaOemHelper extends DefaultOemHelper {
	}
	
	private static class IotaOemHelper extends DefaultOemHelper {
	}
	
	private static class KappaOemHelper extends DefaultOemHelper {
	}
	
	private static class LambdaOemHelper extends DefaultOemHelper {
	}
	
	private static class MuOemHelper extends DefaultOemHelper {
	}
	
	private static class NuOemHelper extends DefaultOemHelper {
	}
	
	private static class XiOemHelper extends DefaultOemHelper {
	}
}
