/*
 * Serializable holder for the metadata of one published version file, such as its download path,
 * version code and name, size and MD5. Each field is private with a plain getter and setter;
 * nothing is validated or derived, so null strings and zero numbers pass through unchanged.
 */
package com.solmenix.plan.module.update.bean;

import java.io.Serializable;

/**
 * 服务器发布的版本文件
 */
public class FileInfo implements Serializable {

    /**
     * 文件名
     */
    private String fileName;
    /**
     * 下载地址
     */
    private String filePath;
    /**
     * 版本号
     */
    private int versionCode;
    /**
     * 版本名
     */
    private String versionName;
    /**
     * 文件大小
     */
    private long fileSize;
    /**
     * 版本介绍
     */
    private String versionIntro;
    /**
     * 最近更新时间
     */
    private String lastUpdate;
    /**
     * 文件md5
     */
    private String fileMd5;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Held as a long, so sizes beyond the int range fit; this class does not fix the unit.
     */
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getVersionIntro() {
        return versionIntro;
    }

    public void setVersionIntro(String versionIntro) {
        this.versionIntro = versionIntro;
    }

    /**
     * Kept as the raw string; no date parsing happens here.
     */
    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * Only stores the digest text; this class does no checking against a file.
     */
    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }
}
