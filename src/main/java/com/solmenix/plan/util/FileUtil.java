/*
 * Static helpers for reading, writing and copying local files, plus a few path-string operations.
 * Every writeFile variant ends in writeFile(byte[], String, boolean), which first calls
 * makesureFileExist so that missing parent folders and the file itself exist before the stream
 * opens. Reading decodes with the shared characterEncoding field, and setCharacterEncoding changes
 * it for every later call. copyBrinaryFile and copyTextFile log through GLog and return quietly
 * when the source is missing. The private-data methods log and swallow every failure rather than
 * throw.
 */
package com.solmenix.plan.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class FileUtil {
	/**
	 * Only readFile and readFileToList use this charset; no write path reads it.
	 */
	private static String characterEncoding = "UTF-8";
	private static boolean isWindows = true;
	private static String osName = "windows";
	public static String spearator = "\\";
	private static String separator;

	static {
		// Chosen once at class load. An os.name containing "windows" keeps "\\", and any other
		// value gives "/". getParentDir and getFileName split only on this value.
		osName = System.getProperty("os.name").toLowerCase();
		if (osName == null || !osName.contains("windows")) {
			isWindows = false;
			spearator = "/";
		} else {
			isWindows = true;
			spearator = "\\";
		}
	}

	public static void setCharacterEncoding(String characterEncoding) {
		FileUtil.characterEncoding = characterEncoding;
	}

	public static void writeFile(byte[] data, String path) throws Exception {
		writeFile(data, path, false);
	}

	public static void writeFileAppend(byte[] data, String path)
			throws Exception {
		writeFile(data, path, true);
	}

	public static void writeFile(String content, String path) throws Exception {
		writeFile(content, path, false);
	}

	public static void writeFileAppend(String content, String path)
			throws Exception {
		writeFile(content, path, true);
	}

	public static void writeFileAppendLine(String content, String path)
			throws Exception {
		writeFile(content + "\n", path, true);
	}

	public static void writeFileAppendLine(String[] contentArr, String path)
			throws Exception {
		StringBuffer sb = new StringBuffer();
		for (String content : contentArr) {
			sb.append(content);
			sb.append("\n");
		}
		writeFile(sb.toString(), path, true);
	}

	/**
	 * 写入内容到文件
	 *
	 * @param content
	 * @param path
	 * @param isAppend
	 * @throws Exception
	 */
	public static void writeFile(String content, String path, boolean isAppend)
			throws Exception {
		// getBytes() with no argument encodes with the platform default charset, not
		// characterEncoding, so readFile returns the same text only when the two charsets agree.
		writeFile(content.getBytes(), path, isAppend);
	}

	/**
	 * 写入内容到文件
	 *
	 * @param content
	 * @param path
	 * @param isAppend
	 * @throws Exception
	 */
	public static void writeFile(byte[] content, String path, boolean isAppend)
			throws Exception {
		try {

			// Runs before the stream opens so that missing parent directories get created.
			// FileOutputStream alone fails with FileNotFoundException when the parent folder is
			// absent.
			makesureFileExist(path);
			File f = new File(path);

			// 第二个参数为true 代表往文件中追加 ，为false则代表从文件开头写起，把文件中原来的内容覆盖
			FileOutputStream fos = new FileOutputStream(f, isAppend);

			fos.write(content);
			fos.close();
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * 读取文件内容
	 *
	 * @param path
	 * @return
	 * @throws Exception
	 */
	public static String readFile(String path) throws Exception {
		return new String(readFileToByte(path), characterEncoding);
	}

	/**
	 * 读取文件内容
	 *
	 * @param path
	 * @return
	 * @throws Exception
	 */
	public static byte[] readFileToByte(String path) throws Exception {
		byte[] content = null;
		try {
			File f = new File(path);
			FileInputStream fis = new FileInputStream(f);

			// For a local file, available() gives the bytes left to read, so the array is sized to
			// the whole file. An empty file yields a zero-length array.
			content = new byte[fis.available()];// 获取字节数据块的长度
			// This guard is needed because read() into a zero-length array returns 0, never -1, so
			// an empty file would otherwise loop forever.
			if (fis.available() != 0) {

				// 读入字节
				while (fis.read(content) != -1) {
				}
			}
			fis.close();
		} catch (Exception e) {
			throw e;
		}
		return content;
	}

	/**
	 * 读取文件内容 返回字节数组的16进制字符串
	 *
	 * @param path
	 * @return
	 * @throws Exception
	 */
	public static String readFileToHexString(String path) throws Exception {
		// Checking first makes a missing file fail with this message instead of the
		// FileNotFoundException from readFileToByte.
		if (!isExist(path)) {
			throw new Exception("文件不存在");
		}

		return StringUtil.bytesToHexString(readFileToByte(path));
	}

	/**
	 * 读取文件内容，加入到一个List<String>中，一个文件行作为List中的一个元素
	 *
	 * @param path
	 * @return
	 * @throws Exception
	 */
	public static List<String> readFileToList(String path) throws Exception {
		List<String> fileLines = new ArrayList<String>();

		try {
			FileInputStream fis = new FileInputStream(path);
			BufferedReader br = new BufferedReader(new InputStreamReader(fis,
					characterEncoding));

			String line = null;
			// readLine strips the \n, \r or \r\n terminator, so each element holds bare text. An
			// empty file gives an empty list.
			while ((line = br.readLine()) != null) {
				fileLines.add(line);
			}

			br.close();

		} catch (Exception e) {
			throw e;
		}
		return fileLines;
	}

	/**
	 * 去除PC文件的BOM标志
	 *
	 * @param path
	 * @throws Exception
	 */
	public static void cutUtfFlgHeadOfPcFile(String path) throws Exception {
		try {
			String content = readFile(path);

			// Removes every U+FEFF in the text, not only a leading one. The writeFile call below
			// truncates the file and re-encodes it with the platform default charset.
			content = content.replaceAll("\ufeff", "");

			writeFile(content, path);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 复制二进制文件
	 *
	 * @param srcFilePath  源文件地址
	 * @param destFilePath 目标文件地址
	 * @throws Exception
	 */
	public static void copyBrinaryFile(String srcFilePath, String destFilePath)
			throws Exception {

		File srcFile = new File(srcFilePath);
		File destFile = new File(destFilePath);

		// A missing source is logged and ignored, so the caller gets no exception and the
		// destination is not touched.
		if (srcFile.exists() == false) {
			GLog.logE("拷贝源文件不存在:" + srcFilePath);
			return;
		}

		makesureFileExist(destFilePath);

		try {
			FileInputStream fis = new FileInputStream(srcFile);
			FileOutputStream fos = new FileOutputStream(destFile);
			int b;
			// Copies one byte per read call. The destination stream is opened without append, so
			// its old contents are replaced.
			while ((b = fis.read()) != -1) {
				fos.write(b);
			}
			fis.close();
			fos.close();

		} catch (Exception e) {
			throw e;
		}
	}

	public static void makesureFileExist(String path) throws Exception {

		// A null or empty path does nothing, because TextUtils.isEmpty returns true for both.
		if (TextUtils.isEmpty(path)) {
			return;
		}
		// 当文件不存在时，创建文件
		try {
			File f = new File(path);
			if (f.exists() == false) {
				File folder = f.getParentFile();

				// A bare file name has no parent, so getParentFile returns null and only the file
				// is created, relative to the working directory.
				if (folder != null && !folder.exists()) {
					folder.mkdirs();
				}

				f.createNewFile();
			}

		} catch (Exception e) {
			throw e;
		}
	}

	public static void makesureDirExist(String path) throws Exception {

		if (TextUtils.isEmpty(path)) {
			return;
		}
		// 当目录不存在时，创建目录
		try {
			File f = new File(path);
			if (f.exists() == false) {

				// mkdirs also creates every missing ancestor folder.
				f.mkdirs();
			}

		} catch (Exception e) {
			throw e;
		}
	}

	public static void copyTextFile(String srcFilePath, String destFilePath)
			throws Exception {
		File srcFile = new File(srcFilePath);
		File destFile = new File(destFilePath);

		if (srcFile.exists() == false) {
			GLog.logE("拷贝源文件不存在:" + srcFilePath);
			return;
		}

		makesureFileExist(destFilePath);

		try {
			// FileReader and FileWriter use the platform default charset, so the text is decoded
			// and re-encoded one character at a time.
			FileReader fr = new FileReader(srcFile);
			FileWriter fw = new FileWriter(destFile);
			int b;
			while ((b = fr.read()) != -1) {
				fw.write(b);
			}
			fr.close();
			fw.close();

		} catch (Exception e) {
			System.out.println(e);
			throw e;
		}
	}

	/**
	 * 写Context的私有数据文件 新建的文件只有自己的app才能读取，其他Android软件不可读取
	 *
	 * @param context
	 * @param fileName
	 * @param data
	 */
	public static void writeDataFile(Context context, String fileName,
									 String data) {
		try {
			// Mode 0 is Context.MODE_PRIVATE. The file in the app's internal files directory is
			// created or overwritten, not appended to.
			FileOutputStream os = context.getApplicationContext().openFileOutput(
					fileName, 0);
			StreamUtil.writeStream(os, data);
		} catch (Exception e) {
			GLog.logE(e);
		}
	}

	/**
	 * 读Context的私有数据文件
	 *
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static String readDataFile(Context context, String fileName) {
		// Stays empty when the file is missing or the read fails, because openFileInput's
		// exception is caught and only logged.
		String content = "";
		try {
			FileInputStream is = context.getApplicationContext().openFileInput(
					fileName);
			content = StreamUtil.readStream(is);
		} catch (Exception e) {
			GLog.logE(e);
		}
		return content;
	}

	/**
	 * 复制文件到流
	 *
	 * @param filePath 文件路径
	 * @param fos      写入流
	 * @throws Exception
	 */
	public static void copyFileToStream(String filePath, OutputStream fos)
			throws Exception {
		try {
			FileInputStream fis = new FileInputStream(filePath);
			byte[] buffer = new byte[1024];
			int len;
			// Copies in 1024-byte chunks. The caller's output stream is closed afterwards and
			// cannot be written to again.
			while ((len = fis.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
			}
			fos.close();
			fis.close();

		} catch (Exception e) {
			GLog.logE(e);
			throw e;
		}
	}

	/**
	 * 复制流到文件
	 *
	 * @param fis      读入流
	 * @param filePath 文件路径
	 * @throws Exception
	 */
	public static void copyStreamToFile(InputStream fis, String filePath)
			throws Exception {
		try {
			// Opened without append, so an existing file is overwritten. Parent directories are
			// not created here.
			FileOutputStream fos = new FileOutputStream(filePath);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = fis.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
			}
			fos.close();
			// The caller's input stream is also closed, so this method takes ownership of it.
			fis.close();

		} catch (Exception e) {
			GLog.logE(e);
			throw e;
		}
	}

	/**
	 * 文件是否存在
	 *
	 * @param path
	 * @return
	 */
	public static boolean isExist(String path) {
		File file = new File(path);
		return file.exists();
	}

	/**
	 * 获取上级目录
	 *
	 * @param path
	 * @return
	 */
	public static String getParentDir(String path) {
		// For example, "/a/b/c.txt" with "/" gives "/a/b". With no separator, lastIndexOf returns
		// -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
		return path.substring(0, path.lastIndexOf(spearator));
	}

	/**
	 * 获取文件名
	 * @param path 文件路径
	 * @return 文件名
	 */
	public static String getFileName(String path) {
		// For example, "/a/b/c.txt" gives "c.txt". With no separator, -1 + 1 is 0 and the whole
		// path is returned.
		return path.substring(path.lastIndexOf(spearator) + 1, path.length());
	}

	/***
	 *  获取文件后缀
	 * @param filepath 文件路径
	 * @return 文件后缀，无后缀时为空字符串
	 */
	public static String getSuffix(String filepath) {
		String prefix = ""; // 获取文件后缀
		try {
			File file = new File(filepath);
			// Using File.getName means dots in folder names are ignored. The result keeps the dot,
			// so "x/b.tar.gz" gives ".gz".
			String fileName = file.getName();
			int dotIndex = fileName.lastIndexOf(".");
			if (dotIndex != -1) {
				prefix =  fileName.substring(dotIndex);
			}

		} catch (Exception e) {
			GLog.log(e);
		}

		return prefix;
	}
}
