/*
 * Copies packaged assets out to files, reads key/value settings from a UTF-8 properties asset,
 * unpacks zip assets and appends lines to a dated log file. Asset reads first try the plugin
 * manager's assets and fall back to the context's own assets when that call throws anything. Most
 * methods swallow errors, print them only when GlobalConfig.isTestMode is set, and return a
 * default. initResourceApk and unZip instead rethrow through sneakyThrow. assetFile2sd records
 * success in GlobalConfig.isOffline, which initResourceApk reads to decide whether to extract.
 */
package com.lanritra.basicprj.utils;

import android.content.Context;
import android.os.Environment;

import com.lanritra.basicprj.base.BaseYLException;
import com.lanritra.basicprj.common.AppConstants;
import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.common.GlobalConfig;
import com.ylwl.virtualapk.YLPluginManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {
	/**
	 * 获取assets的properties的内容
	 * 
	 * @param key
	 * @return
	 */
	private static String getAssetProperty(Context context, String key) {
		// Stays null when the asset cannot be read or the key is absent; an absent key makes
		// toString throw NullPointerException, which the second catch absorbs.
		String value = null;
		try {
			Properties properties = new Properties();
			InputStream inputStream = context.getResources().getAssets().open("YL-CsdkPramsConfig.ini");
			InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");
			properties.load(isr);
			inputStream.close();
			isr.close();
			value = properties.get(key).toString();
		} catch (IOException e) {
			if (GlobalConfig.isTestMode) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			if (GlobalConfig.isTestMode) {
				e.printStackTrace();
			}
		}
		return value;
	}
	
	/**
	 * 渠道的资源apk
	 * @param context
	 * @param fromFile asset里面的文件
	 * @param toPath 输出的文件的存储位置，ex:c:\\test\\123.txt
	 */
	public static void assetFile2Out(Context context,String fromFile,String toPath){
		try { 
			File toFile = new File(toPath); 
			// A bare file name with no parent directory makes this constructor throw. The outer
			// catch swallows that, so nothing is written.
			File file = new File(toFile.getParent());
			file.mkdirs(); 
			OutputStream myOutput = new FileOutputStream(toPath); 
			byte[] buffer = new byte[1024]; 
			int length; 

			InputStream myInput;
			try {
				// Catching Throwable means any failure of the plugin path, errors included, falls
				// back to the context's own assets.
				myInput = YLPluginManager.getInstance().getAssets(context).open(fromFile);
			} catch (Throwable totallyIgnored) {
				myInput = context.getAssets().open(fromFile);
			}
			// read returns -1 at end of stream, which ends the loop; each pass copies at most 1024
			// bytes.
			while ((length = myInput.read(buffer))>0){ 
				myOutput.write(buffer, 0, length); 
			} 
			myOutput.flush(); 
			myInput.close(); 
			myOutput.close(); 
		} catch (Exception e) {
			if (GlobalConfig.isTestMode) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 功能：渠道的资源apk
	 * @param context
	 * @param fromFile asset里面的文件
	 * @param toPath 输出的文件的存储位置，ex:c:\\test\\123.txt
	 */
	public static void assetFile2sd(Context context,String fromFile,String toPath){
		try { 
			File toFile = new File(toPath); 
			File file = new File(toFile.getParent());
			file.mkdirs(); 
			OutputStream myOutput = new FileOutputStream(toPath); 
			byte[] buffer = new byte[1024]; 
			int length; 

			InputStream myInput;
			try {
				myInput = YLPluginManager.getInstance().getAssets(context).open(fromFile);
			} catch (Throwable totallyIgnored) {
				myInput = context.getAssets().open(fromFile);
			} 
			while ((length = myInput.read(buffer))>0){ 
				myOutput.write(buffer, 0, length); 
			} 
			myOutput.flush(); 
			myInput.close(); 
			myOutput.close(); 
			// Set only after the whole copy succeeded.
			GlobalConfig.isOffline=true;
		} catch (Exception e) {
			// Any failure, including a missing asset, clears the flag.
			GlobalConfig.isOffline=false;
			if (GlobalConfig.isTestMode) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 功能:读取assets里面的对应的渠道参数,将其转成int类型输出
	 * @param key
	 * @return
	 */
	public static int getIntConfigFassets(Context context,String key){
		// Stays 0 when the asset is missing, the key is absent or the value is not an integer; for
		// example "12" gives 12, while "abc" throws NumberFormatException, which is caught, so 0
		// is returned.
		int param=0;
		try {
			Properties properties =  new Properties();
			InputStream  inputStream;
			try {
				inputStream = YLPluginManager.getInstance().getAssetsConfigParameter(context, "YL-CsdkPramsConfig.ini");
			} catch (Throwable totallyIgnored) {
				inputStream = context.getResources().getAssets().open("YL-CsdkPramsConfig.ini");
			}
			InputStreamReader inputReader = new InputStreamReader(inputStream, "UTF-8");
			properties.load(inputReader);
			inputStream.close();
			inputReader.close();
			String text = properties.get(key).toString();
			param = Integer.parseInt(text);
		} catch (IOException e) {
			if (GlobalConfig.isTestMode) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			if (GlobalConfig.isTestMode) {
				e.printStackTrace();
			}
		}
		return param;
	}
	
	
	public static String getPhotoPath(){
		String path = Environment.getExternalStorageDirectory() + "/lulu/picCache";
		File dirFile = new File(path);
		dirFile.mkdirs();
		return path;
	}
	
	/**
	 * 功能:获取assets里面的多个渠道参数
	 * @param context
	 * @param key
	 * @return
	 */
	public static String[] getStrArrayConfigFassets(Context context,String[] key){
		// Only IOException is caught here: an I/O failure returns null, while an absent key makes
		// toString throw NullPointerException out to the caller.
		String[] params=new String[0];
		try {
			Properties properties =  new Properties();
			InputStream  inputStream;
			try {
				inputStream = YLPluginManager.getInstance().getAssetsConfigParameter(context, "YL-CsdkPramsConfig.ini");
			} catch (Throwable totallyIgnored) {
				inputStream = context.getResources().getAssets().open("YL-CsdkPramsConfig.ini");
			} 
			InputStreamReader inputReader = new InputStreamReader(inputStream, "UTF-8");
			properties.load(inputReader);
			inputStream.close();
			inputReader.close();
			// Result positions match the positions in key, one value per requested key.
			params = new String[key.length];
			for(int i=0;i<key.length;i++){
				params[i] = properties.get(key[i]).toString();
			}
		} catch (IOException e) {
			if (GlobalConfig.isTestMode) {
				e.printStackTrace();
			}
			params=null;
		} 
		return params;
	}
	
	/**
	 * 功能:读取assets里面的对应的渠道参数
	 * @param key
	 * @return
	 */
	public static String getStrConfigFassets(Context context,String key){
		// Null on any failure, including an absent key.
		String param=null;
		try {
			Properties properties =  new Properties();
			InputStream  inputStream;
			try {
				inputStream = YLPluginManager.getInstance().getAssetsConfigParameter(context, "YL-CsdkPramsConfig.ini");
			} catch (Throwable totallyIgnored) {
				inputStream = context.getResources().getAssets().open("YL-CsdkPramsConfig.ini");
			}  
			InputStreamReader inputReader = new InputStreamReader(inputStream, "UTF-8");
			properties.load(inputReader);
			inputStream.close();
			inputReader.close();
			param = properties.get(key).toString();
		}  catch (Exception e) {
			if (GlobalConfig.isTestMode) {
				e.printStackTrace();
			}
		}
		return param;
	}
	/**
	 * 初始化资源apk
	 * @param context
	 */
	public static void initResourceApk(Context context) {
		try {
			// Extraction runs only while the flag is false; a successful assetFile2sd sets it to
			// true.
			if (!GlobalConfig.isOffline) {
				// 加载资源包apk
				try {
					String fileName = AppConstants.RESOURCE_APK_FILE;
					// The target sits in the app's private files directory.
					String outDirPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + fileName;
					String fromFile = AppConstants.RESOURCE_APK_ASSET;
					File file = new File(outDirPath);
					if(file.exists()){
						// 校验已有资源包的MD5
						String filemd5 = FileHasher.hashOf(file);
						// An existing file whose digest differs from the expected constant is
						// deleted and extracted again; a matching file is kept and not copied.
						if(!filemd5.equals("FF40B040F665CD1EA634D971F5C85F9D")){
							//删除
							file.delete();
							assetFile2sd(context, fromFile, outDirPath);
						}
					}else{
						assetFile2sd(context, fromFile, outDirPath);
					}
				} catch (Exception e) {
					//资源包引起的异常，将资源包标记为false
					GlobalConfig.isOffline=false;
					// Any extraction failure resets the flag and becomes a BaseYLException, which
					// the outer catch passes on through sneakyThrow.
					throw new BaseYLException(0, "示例资源包初始化异常");
				}
			}
		} catch (Exception e) {
			// Rethrows the original exception unchanged without declaring it, so callers receive
			// it as is.
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * 功能：将文件以一定目的复制到指定路径中。
	 * @param context
	 * @param fromFile 原文件
	 * @param toPath 复制出来的文件地址,ex:c://...//123.txt
	 */
	public static void inputFile2Out(Context context,String fromFile,String toPath){
		try { 
			/**创建上级目录，防止原先没有该目录，防止出现exception**/
			File toFile = new File(toPath);
			// The parent may be null for a bare name; the resulting exception is swallowed below.
			File file = new File(toFile.getParent());
			file.mkdirs();
			OutputStream myOutput = new FileOutputStream(toPath); 
			byte[] buffer = new byte[1024]; 
			int length; 
			// Unlike assetFile2Out, fromFile here is a file system path, not an asset name.
			InputStream myInput = new FileInputStream(fromFile);
			while ((length = myInput.read(buffer))>0){ 
				myOutput.write(buffer, 0, length); 
			} 
			myOutput.flush(); 
			myInput.close(); 
			myOutput.close(); 
		} catch (Exception e) {
			if (GlobalConfig.isTestMode) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 测试properties读写
	 */
	public static void test(){
		try {
			// Loads a fixed properties path, prints two keys, then rewrites the whole file. Loaded
			// keys are kept in memory, so only url1 and url2 change.
			FileInputStream is = new FileInputStream("D:\\initest.ini");
			Properties prop = new Properties();
			prop.load(is);
			System.out.println(prop.getProperty("url1"));
			System.out.println(prop.getProperty("url11"));
			OutputStream outputStream = new FileOutputStream("D:\\initest.ini");
			prop.setProperty("url2", "v2");
			prop.setProperty("url1", "v1");
			prop.store(outputStream, null);
			outputStream.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param fileName 压缩文件名
	 * @param outputDirectory 解压文件路径
	 * @param isReWrite       是否可覆盖，如果为true，每次都会解压，如果为false，已经解压过不会再解压
	 */
	public static void unZip(Context context, String fileName, String outputDirectory, boolean isReWrite){
		try {
			File file = new File(outputDirectory);
			// The output root is created up front; nested directories come from directory entries
			// in the archive.
			if (!file.exists()) {
				file.mkdirs();
			}
			InputStream inputStream = null;
			try {
				inputStream = YLPluginManager.getInstance().getAssets(context).open(fileName);
			} catch (Throwable totallyIgnored) {
				inputStream = context.getAssets().open(fileName);
			}
			ZipInputStream inZip = new ZipInputStream(inputStream);
			ZipEntry zipEntry = inZip.getNextEntry();
			// One 1 MiB buffer is reused for every entry.
			byte buffer[] = new byte[1024*1024];
			while (zipEntry != null) {
				if (zipEntry.isDirectory()) {
					// 如果可覆盖或者当前解压目录不存在才解压
					file = new File(outputDirectory + File.separator + zipEntry.getName());
					// Existing directories are left alone unless isReWrite is true.
					if (isReWrite || !file.exists()) {
						file.mkdirs();
					}
				} else {
					// 如果可覆盖或者当前解压目录不存在才解压
					file = new File(outputDirectory + File.separator + zipEntry.getName());
					// An existing file is skipped unless isReWrite is true. inZip.read returns
					// only the current entry's bytes and -1 at its end, so the copy loop stops per
					// entry. A file entry whose parent directory was not created earlier makes
					// createNewFile throw, which is rethrown below.
					if (isReWrite || !file.exists()) {
						file.createNewFile();
						// 将解压的内容写入到这个文件中
						FileOutputStream fos = new FileOutputStream(file);
						int len;
						while ((len = (inZip.read(buffer))) > 0) {
							fos.write(buffer, 0, len);
						}
						fos.close();
					}
				}
				// 定位到下一个文件入口
				zipEntry = inZip.getNextEntry();
			}
			inZip.close();
		} catch (Exception e) {
			// Checked exceptions escape undeclared through sneakyThrow.
			throw sneakyThrow(e);
		}
	}
	
	

	public static void writeCharToLogFile(String head,String words){
		// The full timestamp goes into each line; the day-only format names the folder, so each
		// day gets its own Log.txt.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat simpleDateFormat_month = new SimpleDateFormat("yyyy-MM-dd");
		String date = simpleDateFormat.format(new Date());
		String date_month = simpleDateFormat_month.format(new Date());
		try {
			// Each record is one line such as "dData||||||<timestamp>||||||message".
			String logInfo = head+"||||||"+date +"||||||"+words+"\n";
			// External storage is used when StorageChecker reports it available; otherwise the
			// download cache directory is used.
			String path = StorageChecker.isExternalStorageAvailable() ? 
					Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConstants.ROOT_FOLDER + File.separator + AppConstants.SUB_FOLDER + File.separator + CsdkContants.PACKAGE_NAME + File.separator + date_month + File.separator +"Log.txt"
					: Environment.getDownloadCacheDirectory().getAbsolutePath() + File.separator + AppConstants.ROOT_FOLDER + File.separator + AppConstants.SUB_FOLDER + File.separator + CsdkContants.PACKAGE_NAME + File.separator + date_month + File.separator +"Log.txt";
			File file = new File(path);
			if (!file.exists()) {
				new File(file.getParent()).mkdirs();
				file.createNewFile();
			} 
			// true opens in append mode, so earlier lines of the day are kept.
			FileOutputStream outputStream = new FileOutputStream(file, true);
			// Encoded with the platform default charset.
			byte[] bytes = logInfo.getBytes();  
			outputStream.write(bytes);
			outputStream.close();
		} catch (Exception e) {
			if (GlobalConfig.isTestMode) {
				e.printStackTrace();
			}
		}
		
	}

	// 不声明受检异常而原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown. The
		// RuntimeException return type only lets callers write "throw sneakyThrow(e)".
		throw (T) thrown;
	}
	
}
