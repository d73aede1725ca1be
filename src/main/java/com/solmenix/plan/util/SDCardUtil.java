/*
 * Reads and writes files under the external storage root, taking paths relative to it.
 * getSDCardPath checks that the storage state is MEDIA_MOUNTED and supplies the root. Each writer,
 * and readSDCard, joins that root to the relative path and calls makesureFileExist to create
 * missing folders and the file, then streams the content. Text goes through String.getBytes and
 * new String(byte[]), that is, the platform default charset.
 */
package com.solmenix.plan.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * * 说明: 读写SDCard中的文件。 功能: 1、在SDCard中创建文件 2、向SDCard中的文件写入内容-覆盖方式
 * 3、在SDCard中的指定文件末尾追写内容 4、读取SDCard中文件的内容
 * <p/>
 */
public class SDCardUtil {

    private static String LOG_TAG = "SDCardUtil";

    /**
     * 获取SD卡的路径
     *
     * @return
     * @throws Exception
     */
    public static String getSDCardPath() throws Exception {
        String dir = null;
        boolean isExist = isSDCardExist();
        // 判断sd卡是否存在
        if (isExist) {
            // 得到路径
            dir = Environment.getExternalStorageDirectory().toString();
        } else {
            // Any state other than MEDIA_MOUNTED, including mounted read-only, lands here. Every
            // method built on this path then throws a plain Exception with this message.
            throw new Exception("SD卡不存在");
        }
        return dir;
    }

    public static String getPathInSDCard(String path) throws Exception {
        // Joins with a slash: for "logs/a.txt" and a root of /storage/emulated/0 the result is
        // /storage/emulated/0/logs/a.txt.
        return getSDCardPath() + "/" + path;
    }

    /**
     * @return true：存在
     * @Description: 判断sdcard是否存在
     */
    public static boolean isSDCardExist() {
        return android.os.Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * @param path 相对于sdcard根目录的路径
     * @Description: 在SDCard的指定文件中写入内容
     */
    public static void writeSDCard(String path, String content) throws Exception {
        writeSDCard(path, content, false);
    }

    /**
     * @param path 相对路径
     * @param content 需要写入的内容
     * @Description: 在SDCard的指定文件中的末尾追加写入内容
     */
    public static void writeSDCardAppend(String path, String content) throws Exception {
        writeSDCard(path, content, true);
    }


    /**
     * @param path 相对路径
     * @param content 需要写入的内容
     * @Description: 在SDCard的指定文件中写入内容
     */
    public static void writeSDCard(String path, String content, boolean isAppend) throws Exception {

        try {
            // 判断sd卡是否存在
            String uPath = getSDCardPath();

            String absPath = uPath + "/" + path;
            // 判断文件是否存在，如果不存在则创建文件
            makesureFileExist(absPath);
            // File(uPath, path) names the same file as absPath, which was just created along with
            // its parent folders, so opening it does not fail for a missing folder.
            File file = new File(uPath, path);
            // With isAppend false, existing content is truncated; with true, the new bytes go
            // after the current end.
            FileOutputStream outStream = new FileOutputStream(file, isAppend);
            outStream.write(content.getBytes());
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * 往sd路径写入流
     *
     * @param path
     * @param content
     * @throws Exception
     */
    public static void writeSDCard(String path, InputStream content) throws Exception {
        try {
            String uPath = getSDCardPath();

            String absPath = uPath + "/" + path;
            // 判断文件是否存在，如果不存在则创建文件
            makesureFileExist(absPath);
            File file = new File(uPath, path);
            // This overload always overwrites. The input stream is read to its end but left open
            // for the caller to close.
            FileOutputStream outStream = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in chunks of up to 8192 bytes, writing only the len bytes that each read
            // returned.
            while ((len = content.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 读取SDCard某文件里的内容
     *
     * @param path 相对路径
     * @return
     * @throws Exception
     */
    public static String readSDCard(String path) throws Exception {

        try {
            // 判断sd卡是否存在
            String uPath = getSDCardPath();

            File file = new File(uPath, path);
            // A missing file is created empty first, so reading a path that did not exist normally
            // returns "" rather than throwing. The exists check throws only if the file is still
            // not there.
            makesureFileExist(file.getAbsolutePath());
            if (!file.exists()) {
                throw new FileNotFoundException();
            }
            FileInputStream instream = new FileInputStream(file);
            // The buffer is sized by available(), which for a FileInputStream reports the bytes
            // left in the file, and is filled by one read call.
            byte[] buffer = new byte[instream.available()];
            instream.read(buffer);
            String content = new String(buffer);
            instream.close();
            return content;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 确保某个sd路径下对应的文件存在，不存在就创建一个
     *
     * @param path
     * @throws Exception
     */
    public static void makesureSDFileExist(String path) throws Exception {
        String sdPath = getSDCardPath();
        // Same root-joining rule as getPathInSDCard, used when only the file needs to exist.
        path = sdPath + "/" + path;
        makesureFileExist(path);
    }

    /**
     * 文件夹以及文件不存在创建一个
     *
     * @param path
     */
    public static void makesureFileExist(String path) throws Exception {
        // A null or empty path is ignored without error.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            if (!file.exists()) {

                File dirFile = file.getParentFile();
                if(dirFile != null) {
                    if(!dirFile.exists()) {
                        // mkdirs creates every missing parent folder in one call.
                        dirFile.mkdirs();
                    }
                }
                // An existing file is not touched here, so its content stays until a writer opens
                // it.
                file.createNewFile();
            }
        } catch (Exception e) {
            throw e;
        }

    }
}
