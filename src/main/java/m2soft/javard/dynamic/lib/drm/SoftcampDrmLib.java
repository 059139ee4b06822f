/*
 * Encrypts an exported file in place through an external DRM library that is loaded at run time
 * from a jar and called only by reflection. Construction records the jar name, shares one static
 * class loader across instances unless Global.isSSRD is set, and resolves the library class that
 * SLDsFile wraps. applyDrm checks that ExportInfo.drmProperties is present, builds the static
 * DrmParam once from those properties and checks the info file. It then picks grade or MAC
 * encryption from the user id and writes the output to a sibling "_enc" file, which its finally
 * block moves over the export file. The SLDsFile wrappers read the shared drmParam, so it must be
 * set before they run.
 */
package m2soft.javard.dynamic.lib.drm;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLClassLoader;

import m2soft.javard.mrd.ExportInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

public class SoftcampDrmLib extends m2soft.javard.dynamic.lib.ClassLoader {
	/**
	 * Library class resolved by init; every SLDsFile built from this instance wraps it.
	 */
	private Class<?> drmClass = null;

	/**
	 * Shared by all instances and filled at most once by setParam; volatile so a value published
	 * under the class lock is seen by the unlocked null check in applyDrm.
	 */
	private static volatile DrmParam drmParam = null;
	/**
	 * Created by the first instance to run init and reused by later ones; read and written only
	 * while holding the SoftcampDrmLib.class lock.
	 */
	private static URLClassLoader classLoader = null;

	/**
	 * Jar file name reported by getJarList; the no-argument constructor uses "scsl.jar".
	 */
	private String drmJarName = null;

	public SoftcampDrmLib() throws Exception {
		init("scsl.jar");
	}

	public SoftcampDrmLib(String drmJarName) throws Exception {
		init(drmJarName);
	}

	/**
	 * Stores the jar name before anything else, since the loader set-up that follows may ask
	 * getJarList for it.
	 */
	public final void init(String drmJarName) throws Exception {
		this.drmJarName = drmJarName;
		// When Global.isSSRD is true no loader is created or shared here, and the class is
		// resolved by whatever loader the base class already holds.
		if(!Global.isSSRD) {
			// The class lock makes the create-or-reuse choice atomic, so two instances built at
			// once cannot each create a separate loader.
			synchronized (SoftcampDrmLib.class) {
				if(classLoader == null) {
					classLoader = createClassLoader();
				} else {
					setClassLoader(classLoader);
				}
			}
		}
		// Runs on every construction, so each instance holds its own reference to the library
		// class even when the loader is shared.
		drmClass = loadClass("SCSL.SLDsFile");
	}

	@Override
	public String[] getJarList() {
		String[] jarList = new String[1];
		jarList[0] = drmJarName;
		return jarList;
	}

	/**
	 * Returns true only when the chosen library call returns 0; every other outcome shows a
	 * message box and returns false.
	 */
	public boolean applyDrm(String userId, String exportFilename) throws Exception {

		String drmType = "0";

		// Without the properties object no parameter can be read, so the call stops before
		// touching the library.
		if(ExportInfo.drmProperties == null) {
			CxLogger.getInstance().MessageBoxRD("[SoftcampDRM] /rsetdrmproperties parameter is required for apply the DRM.", Global.msgTitle, 2, null);
			return false;
		}

		// Cheap unlocked check; setParam repeats it under the lock, so concurrent first calls
		// build DrmParam once.
		if(drmParam == null) {
			if(setParam() == false) {
				CxLogger.getInstance().MessageBoxRD("[SoftcampDRM] \"softcamp.docu.gradeid\" or \"softcamp.category.id\" is empty.", Global.msgTitle, 2, null);
				return false; 
			}
		}

		// The info path comes from "softcamp.drminfo.path"; an empty value names no existing file
		// and fails here.
		File infoFile = new File(drmParam.drmInfoPath);
		if(infoFile.exists() == false || infoFile.canRead() == false) {
			CxLogger.getInstance().MessageBoxRD("[SoftcampDRM] " + drmParam.drmInfoPath + " file is not exist or cannot read.", Global.msgTitle, 2, null);
			return false;
		}

		// For example "report.pdf" gives the output name "report.pdf_enc".
		String encodedFilename = exportFilename + "_enc";

		try {
			// Each call gets a fresh wrapper, so instance state set by SLDsEnvSet or SLDsInitGrade
			// does not carry over between calls.
			SLDsFile clSLDsFile = newSLDsFile();
			clSLDsFile.SLDsEnvSet(0);
			clSLDsFile.SettingPathForProperty(drmParam.drmInfoPath);

			// A null id is treated as empty, so the split below always returns at least one
			// element.
			if(userId == null) userId = "";

			String[] inputArray = userId.split("@");
			drmType = "0";
			if(inputArray.length > 0) {
				
				// The part before the first "@" is parsed as an integer whose bit 1 enables the
				// mode suffix. For example "5@MAC" gives 5, bit 1 is set and the second part is
				// "MAC", so drmType becomes "1"; "4@MAC" and "1@mac" both stay "0".
				int input = Global._ttoi(inputArray[0]);
				if((input & 1) > 0) {
					
					if(inputArray.length > 1 && inputArray[1].equals("MAC")) {
						drmType = "1";
					}
				}
			}

			switch(drmType)
			{
			case "0" :
				{
					//Grade
					clSLDsFile.SLDsInitGrade();
					// Passes the whole userId string, including any "@" suffix, as the user
					// argument.
					int ret = clSLDsFile.DSSLDocuGradeEncAddCreator(exportFilename, encodedFilename, userId);
					if(ret != 0) {
						// The message shows both the raw code and the name strGetErrorMessage
						// gives it, such as "ERROR_FILE_EXIST" for -31.
						CxLogger.getInstance().MessageBoxRD("[SoftcampDRM.DSSLDocuGradeEncAddCreator] error code : " + ret + " / error : " + clSLDsFile.strGetErrorMessage(ret), Global.msgTitle, 2, null);
						return false;
					}
					return true;
				}

			case "1" :
				{
					//MAC
					int ret = clSLDsFile.DSAPIEncFileV2(exportFilename, encodedFilename);
					if(ret != 0) {
						CxLogger.getInstance().MessageBoxRD("[SoftcampDRM.DSAPIEncFileV2] error code : " + ret + " / error : " + clSLDsFile.strGetErrorMessage(ret), Global.msgTitle, 2, null);
						return false;
					}
					return true;
				}

			default:
				{
					//Unsupported type
					CxLogger.getInstance().MessageBoxRD("[SoftcampDRM] It is not a supported drm type yet.", Global.msgTitle, 2, null);
					return false;
				}

			}
		} finally {
			// Runs on every exit from the try, including returns and exceptions thrown by the
			// library calls.
			File originalFile = new File(exportFilename);
			File newFile = new File(encodedFilename);
			// The export file is deleted first, then the "_enc" output, if one was written, is
			// renamed to the export file's name.
			originalFile.delete();
			if(newFile.exists()) newFile.renameTo(originalFile);
		}
	}

	/**
	 * Leaves the cached parameters unset when validation fails, so the next applyDrm call retries
	 * reading them.
	 */
	private synchronized boolean setParam() {
		// The static class lock is needed because the method's own synchronized modifier only
		// locks this instance, while drmParam is shared by all instances.
		synchronized (SoftcampDrmLib.class) {
			if (drmParam == null) {
				DrmParam param = new DrmParam();
				if(!param.setParam()) {
					return false;
				}
				// Published only after validation passes, so other threads never see a half-filled
				// DrmParam.
				drmParam = param;
			}
		}
		return true;
	}

	public SLDsFile newSLDsFile() throws Exception {
		return new SLDsFile();
	}

	/**
	 * Inner class, so each wrapper reads the outer drmClass and the static drmParam. The cls and
	 * obj it invokes on come from LoadedClass.
	 */
	public class SLDsFile extends LoadedClass {

		public SLDsFile() throws Exception {
			super(drmClass);
		}

		/**
		 * Each wrapper looks up the method by exact name and parameter types on every call; a
		 * mismatch makes getDeclaredMethod throw NoSuchMethodException.
		 */
		public void SettingPathForProperty(String drmInfoPath) throws Exception {
			Method SettingPathForProperty = cls.getDeclaredMethod("SettingPathForProperty", String.class);
			SettingPathForProperty.invoke(obj, drmInfoPath);
		}

		public int DSSLDocuGradeEncAddCreator(String fileName, String destfileName,  String userId) throws Exception {
			// Twelve String parameters followed by two ints; the order of arguments below must
			// match this list.
			Method DSSLDocuGradeEncAddCreator = cls.getDeclaredMethod("DSSLDocuGradeEncAddCreator", String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class);
			// The boxed Integer returned by invoke is unboxed by the int cast.
			return (int)DSSLDocuGradeEncAddCreator.invoke(obj,
					drmParam.docuKeyFilePath,
					drmParam.systemName,
					drmParam.documentKind,
					drmParam.documentGradeID,
					userId,
					drmParam.groupPath,
					drmParam.extraInfo,
					fileName,
					destfileName,
					drmParam.creatorID,
					drmParam.creatorGroupPath,
					drmParam.keyFileDACName,
					drmParam.simple,
					drmParam.option);
		}

		public void SLDsInitGrade() throws Exception {
			Method SLDsInitGrade = cls.getDeclaredMethod("SLDsInitGrade");
			SLDsInitGrade.invoke(obj);
		}

		public  void SLDsEnvSet(int checkExt) throws Exception {
			Method SLDsEnvSet = cls.getDeclaredMethod("SLDsEnvSet", int.class);
			SLDsEnvSet.invoke(obj, checkExt);
		}

		/**
		 * Takes five String parameters from drmParam and the caller, in the order passed below,
		 * plus the int option.
		 */
		public  int DSAPIEncFileV2(String fileName, String destfileName) throws Exception {
			Method DSAPIEncFileV2 = cls.getDeclaredMethod("DSAPIEncFileV2", String.class, String.class, String.class, String.class, String.class, String.class, int.class);
			return (int)DSAPIEncFileV2.invoke(obj,
					drmParam.docuKeyFilePath,
					drmParam.categoryID,
					drmParam.categoryName,
					drmParam.systemName,
					fileName,
					destfileName,
					drmParam.option);
		}

		/**
		 * Turns a library return code into its constant name; any code not listed, such as 0 or
		 * -1, gives "UnKnown error".
		 */
		public  String strGetErrorMessage(int errorCode) throws Exception {
	        String ErrorMsg = "UnKnown error";

	        switch (errorCode)
	        {
	            case 1:
	                ErrorMsg = "RETVAL_FAIL";
	                break;
	            case -31:
	                ErrorMsg = "ERROR_FILE_EXIST";
	                break;
	            case -33:
	                ErrorMsg = "ERROR_FILE_ACCESS";
	                break;
	            case -61:
	                ErrorMsg = "ERROR_EXCEPTION";
	                break;
	            case -71:
	                ErrorMsg = "ERROR_EXT_IMPOSSIBLE";
	                break;
	            case -72:
	                ErrorMsg = "ERROR_USER_NOT_FOUND";
	                break;
	            case -75:
	                ErrorMsg = "ERROR_INDEXINFO";
	                break;
	            case -76:
	                ErrorMsg = "ERROR_NOT_DEFINE_INDEXINFO";
	                break;
	            case -81:
	                ErrorMsg = "RETVAL_BYPASS";
	                break;
	            case -12: 
	                ErrorMsg = "ERROR_MEM_ACCESS";
	                break;
	            case -36: 
	                ErrorMsg = "ERROR_FILE_NOTENCRYPTED";
	                break;
	            case 3000:
	                ErrorMsg = "NO_KEYFILE_EXISTS";
	                break;
	            case 3001:
	                ErrorMsg = "NO_SEARCH_IDs_KEY";
	                break;
	            case 3002:
	                ErrorMsg = "MAKE_DOCUMENT_KEY_FAIL";
	                break;
	            case 3003:
	                ErrorMsg = "NOT_FOUND_KEYFILE";
	                break;
	            case 3010:
	                ErrorMsg = "DIFFERENT_TYPE_OF_KEYFILE";
	                break;
	            case 3011:
	                ErrorMsg = "KEYFILE_IS_NOT_DAC";
	                break;
	            case 3012:
	                ErrorMsg = "KEYFILE_IS_NOT_MAC";
	                break;
	            case 3013:
	                ErrorMsg = "KEYFILE_IS_NOT_GRADE";
	                break;
	            case 3014:
	                ErrorMsg = "UNKNOWN_TYPE_OF_KEYFILE";
	                break;
	            case 3020:
	                ErrorMsg = "KEYFILE_PARSING_FAIL";
	                break;
	            case 3021:
	                ErrorMsg = "KEYFILE_HEADER_INFO_FAIL";
	                break;
	            case 3022:
	                ErrorMsg = "KEYFILE_SIZE_FAIL";
	                break;
	            case 3030:
	                ErrorMsg = "NOT_AUTHENTICATION_KEYFILE";
	                break;
	            case 3031:
	                ErrorMsg = "NOT_SUPPORT_KEYFILE_V3";
	                break;
	            case 3040:
	                ErrorMsg = "KEYFILE_DECRYPT_FAIL";
	                break;
	            case 3050:
	                ErrorMsg = "NOT_SUPPORT_ALGORITHM";
	                break;
	            case 1000:
	                ErrorMsg = "NO_SOURCE_FILE_EXISTS";
	                break;
	            case 1001:
	                ErrorMsg = "SOURCE_FILESIZE_ZERO";
	                break;
	            case 1002:
	                ErrorMsg = "UNKNOWN_TYPE_OF_FILE";
	                break;
	            case 1003:
	                ErrorMsg = "ENCFILE_SIZE_FAIL";
	                break;
	            case 1004:
	                ErrorMsg = "ENCFILE_IS_NOT_DAC";
	                break;
	            case 1005:
	                ErrorMsg = "ENCFIEL_IS_NOT_MAC";
	                break;
	            case 1006:
	                ErrorMsg = "ENCFILE_IS_NOT_GRADE";
	                break;
	            case 1010:
	                ErrorMsg = "ERROR_ENCFILE_HASH_VALUE";
	                break;
	            case 1020:
	                ErrorMsg = "NO_MATCH_HEADER_KEY";
	                break;
	            case 2000:
	                ErrorMsg = "NULL_PARAMETER";
	                break;
	            case 2001:
	                ErrorMsg = "INVALID_PARAMETER";
	                break;
	            case 2002:
	                ErrorMsg = "SAME_FILEPATH";
	                break;
	            case 2010:
	                ErrorMsg = "INVALID_AUTHINFO";
	                break;
	            case 4001:
	                ErrorMsg = "DECRYPT_FAIL";
	                break;
	            case 4010:
	                ErrorMsg = "NO_SUCH_ALGORITHM";
	                break;
	            case 4020:
	                ErrorMsg = "INVALID_KEY";
	                break;
	            case 4030:
	                ErrorMsg = "INVALID_ARGUMENT";
	                break;
	            case 4040:
	                ErrorMsg = "ERROR_ALGORITHM";
	                break;
	            case 5010:
	                ErrorMsg = "NOT_SECURE_PROPERTY_FILE";
	                break;
	            case 5020:
	                ErrorMsg = "PROPERTY_FILE_DECRYPT_FAIL";
	                break;
	            case 6000:
	                ErrorMsg = "EXCEPT_DECRYPT_ID";
	                break;
	            case 6001:
	                ErrorMsg = "NOT_ALLOW_READ_AUTH";
	                break;
	            case 6003:
					ErrorMsg = "NOT_ALLOW_EDIT_AUTH";
	                break;
	            case 6010:
	                ErrorMsg = "NOT_ALLOW_SERVER_ID";
	                break;
	        }
	        return ErrorMsg;
	    }
	}
	
	/**
	 * Inner class, so it can only be created through an outer instance, as setParam does.
	 */
	public class DrmParam {
		public String drmInfoPath;
		public String docuKeyFilePath;
		public String systemName;
		public String documentKind;
		public String documentGradeID;
		public String groupPath;
		public String extraInfo;
		public String creatorID;
		public String creatorGroupPath;
		public String keyFileDACName;
		public String categoryID;
		public String categoryName;
		/**
		 * Parsed from "softcamp.enc.simple" and "softcamp.enc.opt" by Global._ttoi, each
		 * defaulting to "0".
		 */
		public int simple;
		public int option;
		/**
		 * Target encoding used to reinterpret every property value read in setParam.
		 */
		public String charset = "UTF-8";

		public boolean setParam() {

			// Each value is turned back into bytes as ISO-8859-1, one byte per char, and those
			// bytes are decoded as charset. A UTF-8 properties file read as ISO-8859-1 therefore
			// yields the intended text.
			drmInfoPath = new String(ExportInfo.drmProperties.getProperty("softcamp.drminfo.path", "").getBytes(Global.getCharset("ISO-8859-1")), Global.getCharset(charset));
			
			docuKeyFilePath = new String(ExportInfo.drmProperties.getProperty("softcamp.key.path", "").getBytes(Global.getCharset("ISO-8859-1")), Global.getCharset(charset));
			
			systemName = new String(ExportInfo.drmProperties.getProperty("softcamp.sys.name", "").getBytes(Global.getCharset("ISO-8859-1")), Global.getCharset(charset));
			
			// Unlike most keys, which default to empty, "softcamp.docu.kind" and
			// "softcamp.extra.info" default to "none" and "softcamp.category.name" defaults to
			// "Server".
			documentKind = new String(ExportInfo.drmProperties.getProperty("softcamp.docu.kind", "none").getBytes(Global.getCharset("ISO-8859-1")), Global.getCharset(charset));
			
			documentGradeID = new String(ExportInfo.drmProperties.getProperty("softcamp.docu.gradeid", "").getBytes(Global.getCharset("ISO-8859-1")), Global.getCharset(charset));
			
			groupPath = new String(ExportInfo.drmProperties.getProperty("softcamp.group.path", "").getBytes(Global.getCharset("ISO-8859-1")), Global.getCharset(charset));
			
			extraInfo = new String(ExportInfo.drmProperties.getProperty("softcamp.extra.info", "none").getBytes(Global.getCharset("ISO-8859-1")), Global.getCharset(charset));
			
			creatorID = new String(ExportInfo.drmProperties.getProperty("softcamp.creator.id", "").getBytes(Global.getCharset("ISO-8859-1")), Global.getCharset(charset));
			
			creatorGroupPath = new String(ExportInfo.drmProperties.getProperty("softcamp.creator.gpath", "").getBytes(Global.getCharset("ISO-8859-1")), Global.getCharset(charset));
			
			keyFileDACName = new String(ExportInfo.drmProperties.getProperty("softcamp.key.dacpath", "").getBytes(Global.getCharset("ISO-8859-1")), Global.getCharset(charset));
			
			categoryID = new String(ExportInfo.drmProperties.getProperty("softcamp.category.id", "").getBytes(Global.getCharset("ISO-8859-1")), Global.getCharset(charset));
			
			categoryName = new String(ExportInfo.drmProperties.getProperty("softcamp.category.name", "Server").getBytes(Global.getCharset("ISO-8859-1")), Global.getCharset(charset));
			
			simple = Global._ttoi(new String(ExportInfo.drmProperties.getProperty("softcamp.enc.simple", "0").getBytes(Global.getCharset("ISO-8859-1")), Global.getCharset(charset)));

			option = Global._ttoi(new String(ExportInfo.drmProperties.getProperty("softcamp.enc.opt", "0").getBytes(Global.getCharset("ISO-8859-1")), Global.getCharset(charset)));

			// Fails only when both the grade id and the category id are empty; one of them is
			// enough to pass, even if the other one is needed by the encryption path chosen later.
			if(documentGradeID.isEmpty() && categoryID.isEmpty()) {
				return false;
			}
			return true;
		}
	}
}
