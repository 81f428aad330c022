package app.filesafe;

import android.content.Context;

import com.tencent.wesecure.R;
import com.tencent.wesecure.plugin.privacyspace.model.FileCryptInfo;
import com.tencent.wesecure.plugin.privacyspace.model.FileCryptInfoOld;
import com.tencent.wesecure.plugin.privacyspace.model.FileSafeConstants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves file safe data to the ".wefs" layout under each selected storage root. The migrated flag
 * is set only from the combined result.
 */
public class FileSafeMigrator2 {
		
	/**
	 * make sure the place holder file exists in .wefs
	 * @param wefs
	 */
	private static void ensureCautionFile(File wefs) {
			File placeholder = new File(wefs, PluginSession.getInstance().
					getString(R.string.tmfs_directory_caution_hint));  
	  		// A directory with this name is replaced by a file. A failed create is only logged.
	  		if (!placeholder.exists() || placeholder.isDirectory()) { 
	 			if (placeholder.isDirectory()) {
	 				placeholder.delete();
	 			}
	 			try {
					placeholder.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}	
		    }
	}
	
	/**
	 * verify if this file path describes an existing file
	 * @param filePath
	 */
	private static boolean fileExists(String filePath) {
		return (new File(filePath)).exists();
	}
	
	/**
	 * copy the FileCryptInfoOld entries of the old database into the dao, skipping those already present
	 * @param oldDb
	 * @param dao 
	 */
	private static boolean migrateOldInfos(FileCryptDbOld oldDb, FileSafeInfoDao dao) {
		List<FileCryptInfoOld> oldInfos = oldDb.findByState(1);
		oldInfos.addAll(oldDb.findByState(2));
		List<FileCryptInfo> curInfos = dao.findByState(1);;
		
		curInfos.addAll(dao.findByState(2));
		
		List<String> allExistingDstPathes = new ArrayList<String>();
		for (FileCryptInfo info : curInfos) {
			// Entries match by file name alone, the text after the last slash. The same name under
			// another root counts as already present.
			int pos = info.dstPath.lastIndexOf("/");;
			String dstPath = info.dstPath.substring(pos + 1);
			allExistingDstPathes.add(dstPath);
		}

		List<FileCryptInfo> infos = new ArrayList<FileCryptInfo>();
		for (FileCryptInfoOld oldInfo : oldInfos) {
			int pos = oldInfo.dstPath.lastIndexOf("/");
			String dstName = oldInfo.dstPath.substring(pos + 1);
			if (!allExistingDstPathes.contains(dstName)) {
				FileCryptInfo info = new FileCryptInfo();
				// Copied entries get status 2 and times of -1. updateFileInfos treats a
				// lastModifyTime of -1 as not yet updated.
				info.status = 2;
				info.fileType = oldInfo.fileType;
				info.srcPath = oldInfo.srcPath;
				info.dstPath = oldInfo.dstPath;
				info.suffix = oldInfo.suffix;
				info.encryptTime = -1;
				info.lastModifyTime = -1;
				info.takenTime = -1;
				infos.add(info);
			}
		}
		boolean success = false;
		// Having nothing new to insert counts as success.
		if (infos.size() > 0) {
			success = dao.insertAll(infos);
		} else {
			success = true;
		}
		return success;
	}
	
	
	/**
	 * copy the dao entries into the FileCryptDb, skipping those already present
	 */
	private static boolean migrateInfos() {
		FileSafeInfoDao dao = new FileSafeInfoDao();
		FileCryptDb db = new FileCryptDb();
		List<FileCryptInfo> infos = dao.findByState(1);
		
		infos.addAll(dao.findByState(2));
		List<FileCryptInfo> curInfos = db.findByState(1);
		curInfos.addAll(db.findByState(2));
		List<String> allExistingDstPathes = new ArrayList<String>();
		for (FileCryptInfo info : curInfos) {
			int pos = info.dstPath.lastIndexOf("/");;
			String dstPath = info.dstPath.substring(pos + 1);
			allExistingDstPathes.add(dstPath);
		}

		List<FileCryptInfo> newInfos = new ArrayList<FileCryptInfo>();
		for (FileCryptInfo oldInfo : infos) {
			int pos = oldInfo.dstPath.lastIndexOf("/");
			String dstName = oldInfo.dstPath.substring(pos + 1);
			if (!allExistingDstPathes.contains(dstName)) {
				FileCryptInfo info = new FileCryptInfo();
				info.status = oldInfo.status;
				info.fileType = oldInfo.fileType;
				info.srcPath = oldInfo.srcPath;
				info.dstPath = oldInfo.dstPath;
				info.suffix = oldInfo.suffix;
				info.encryptTime = oldInfo.encryptTime;
				info.lastModifyTime = oldInfo.lastModifyTime;
				info.takenTime = oldInfo.takenTime;
				newInfos.add(info);
			}
		}
		boolean success = false;
		if (newInfos.size() > 0) {
			success = db.insertAll(newInfos);
		} else {
			success = true;
		}
		return success;
	}
	
	/**
	 * if not exists, create the destination directory
	 * 
	 * @param destinationPath the path of the directory to be created
	 * @return true if successful
	 */
	private static boolean ensureDirectory(String destinationPath) {
		File destDirectory = new File(destinationPath);
		boolean success = true;
		if (!destDirectory.exists()) {
			success = destDirectory.mkdirs();
		} else if (!destDirectory.isDirectory()) {
			// A plain file in the way is deleted first. If that fails, mkdirs is not attempted.
			success = destDirectory.delete();
			if (success) {
				success = destDirectory.mkdirs();
			}
		}
		
		return success;
	}
	
	
	/**
	 * fill in status, file type and times of the entries whose lastModifyTime is still unset
	 */
	private static boolean updateFileInfos() {
		FileSafeInfoDao dao = new FileSafeInfoDao();
		List<FileCryptInfo> infos = dao.findByState(1);
		
		infos.addAll(dao.findByState(2));
		
		if (infos.isEmpty()) {
			return true;
		}
		
		List<FileCryptInfo> outInfos = new ArrayList<FileCryptInfo>();
		List<String> outCryptPaths = new ArrayList<String>();

		
		for (FileCryptInfo info : infos) {
			//skip those already updated
			if (info.getLastModifyTime() != -1) {
				continue;
			}
			final String srcPath = info.getSrcPath();
			final File cryptFile = new File(info.getDstPath());
			// Entries whose encrypted file is missing are left unchanged, with lastModifyTime
			// still -1.
			if (cryptFile.exists()) {
				info.setStatus(1);
				final String suffix = info.getSuffix();
				final int fileType = FileUtils.getFileType(suffix);							
				info.setFileType(fileType);
				final long lastMod = cryptFile.lastModified();
				info.setEncryptTime(lastMod);
				info.setLastModifyTime(lastMod);
				// Only file type 0 takes its taken time from the file date.
				if (fileType == 0) {
					info.setTakenTime(lastMod);
				}
				outInfos.add(info);
				outCryptPaths.add(srcPath);
			}
		}			
		
		boolean success = false;
		if (outInfos.size() > 0) {
			// Source paths are passed in the same order as outInfos.
			success = dao.updateAll(outInfos,outCryptPaths);		
		} else {
			success = true;
		}
		
		return success;	
	}

	
	/**
	 * prepare the destination directory and update the stored file infos if the old directory exists
	 * 
	 * @param oldDir path of the directory where old implementation stored the user content
	 * @param destDir path of the directory where the new implementation stores the user content
	 * @return whether the operation is a success
	 */
	private static boolean migrateDirectory(String oldDir, String destDir) {
		File oldDirectory = new File(oldDir);
		File destDirectory = new File(destDir);
		// The destination and its caution file are prepared even when no old directory exists.
		final boolean success1 = ensureDirectory(destDir);
		ensureCautionFile(destDirectory);
		
		//if old directory is present, we update the stored file infos
		if (oldDirectory.exists()) {
			//if the destination directory was not created successfully, there's no point in continuing
			if (!success1) {
				return false;
			}
			boolean success2 = updateFileInfos();
			if (!success2) {
				return false;
			}
			return true;
		} else {
			return true;
		}
	}

	
	/**
	 * migrate the file safe data of all selected storage roots
	 * @param context
	 */
	public static void migrateFileSafe(Context context) {
		boolean success = true;
		
		// With no selection, all storage roots are used. If there are still none, nothing runs and
		// migration stays unmarked.
		if (FileSafeConstants.selectedPaths == null || FileSafeConstants.selectedPaths.size() == 0) {
			FileSafeConstants.selectedPaths = FileSafeUtil.getStorageRoots();
		}
		
		if (FileSafeConstants.selectedPaths == null ||
			FileSafeConstants.selectedPaths.size() == 0) {
			return;
		}
		FileSafeState state = LockSettingsProvider.getInstance();
		
		if (!state.isInitialized()) {
			String name = FileSafeConstants.externalRoot;
			String canonicalName = "";
			try {
				File file = new File(name);
				// The external root is matched both as given and in canonical form, since the
				// selection may hold either.
				canonicalName = file.getCanonicalPath();
				String msg = name + " canonicalPath ---> " + canonicalName;
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (FileSafeConstants.selectedPaths.contains(name)
					|| FileSafeConstants.selectedPaths.contains(canonicalName)) {
				// The external root moves to the front so it is migrated first. A differing
				// canonical form ends up ahead of it.
				if (FileSafeConstants.selectedPaths.contains(name)) {
					FileSafeConstants.selectedPaths.remove(name);
					FileSafeConstants.selectedPaths.add(0, name);
				}
				if (!canonicalName.equals(name)
						&& FileSafeConstants.selectedPaths.contains(canonicalName)) {
					FileSafeConstants.selectedPaths.remove(canonicalName);
					FileSafeConstants.selectedPaths.add(0, canonicalName);
				}
			} else {
				// Without the external root in the selection, nothing runs and migration stays
				// unmarked.
				return;
			}

			final String wefsDirectory = FileSafeConstants.wefsDir;		
			final File wefs = new File(wefsDirectory);
			// A missing ".wefs" directory or database returns without marking migration done.
			if (!wefs.exists()) {
				return;
			}
			
			if (!fileExists(FileSafeConstants.dbPath)) {
				return;
			}
			ensureCautionFile(wefs);
	
			//convert the database file to the new format
			if (fileExists(FileSafeDatabase.dbPath)) {
				success = migrateOldInfos(new FileCryptDbOld(), new FileSafeInfoDao());
				if (!success) {
					return;
				} else {
					FileDeleter.deleteFile(FileSafeDatabase.dbPath);
				}
			}
			
			for (int i = 0; i < FileSafeConstants.selectedPaths.size(); i++) {
				// Every root is processed even after one fails. migrateInfos runs only when the
				// directory step for that root succeeded.
				final String oldPath = FileSafeConstants.selectedPaths.get(i) + "/Tencent/QQSecure/.wefs/";
				final String newPath = FileSafeConstants.selectedPaths.get(i) + "/.wefs/";
				boolean intermediateResult = migrateDirectory(oldPath, newPath);
				if (intermediateResult) {
					intermediateResult = migrateInfos();
					
				}			
				success &= intermediateResult;
			}					
			
			// A failure on any root leaves the flag false, so the whole migration runs again on
			// the next call.
			state.setInitialized(success);
		}
	}
}
