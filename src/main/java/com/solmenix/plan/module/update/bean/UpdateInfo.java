/*
 * Serializable holder for everything needed to describe, download and install one app update. The
 * fields are public and also have getter and setter pairs. One setter has a side effect:
 * setPreApkName also derives apkName. The installType field is meant to hold one of the three
 * INSTALL_TYPE constants. fileSize is read as bytes by the update dialog, downLoadPath is where
 * the presenter saves the package, and fileMd5 is the digest the downloaded file is checked
 * against. toString reports only the identity and install fields.
 */
package com.solmenix.plan.module.update.bean;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as this
	 * value and the field layout stay compatible.
	 */
	private static final long serialVersionUID = 1339342665117255303L;
	public static final int INSTALL_TYPE_COMMON = 0; // 普通安装
	public static final int INSTALL_TYPE_SYSTEM = 1; // 静默安装
	public static final int INSTALL_TYPE_AUTO = 2;   // app已经安装，则自动安装更新
	public String downLoadUrl;
	/**
	 * Boxed Boolean, so it stays null until set and getNeedReBoot can return null.
	 */
	public Boolean needReBoot;//是否需要重启
	public int installType;//安装分类
	public String packageName;//包名
	public String appName;//应用名
	/**
	 * Base file name without extension; setting it also rebuilds apkName.
	 */
	public String preApkName;
	public String apkName;//文件名
	public int verCode;//版本序号
	public boolean isThirdApp;//是否第三方app
	public boolean needCacheThirdAppVer;//是否需要缓存第三方app的版本
	
	public String verName;
	/**
	 * Size in bytes; the dialog divides it by 1,048,576 to display megabytes.
	 */
	public long fileSize;//文件大小
	public String downLoadPath;//文件本地下载路径
	public String lastUpdate;//最近更新时间
	public String verIntro;//版本介绍
	/**
	 * Compared case-insensitively, after trimming, against the lowercase hex MD5 of the downloaded
	 * file; blank or null makes verification fail.
	 */
	public String fileMd5;//文件md5

	public String getDownLoadUrl() {
		return downLoadUrl;
	}
	public void setDownLoadUrl(String downLoadUrl) {
		this.downLoadUrl = downLoadUrl;
	}
	public Boolean getNeedReBoot() {
		return needReBoot;
	}
	public void setNeedReBoot(Boolean needReBoot) {
		this.needReBoot = needReBoot;
	}
	public int getInstallType() {
		return installType;
	}
	public void setInstallType(int installType) {
		this.installType = installType;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getPreApkName() {
		return preApkName;
	}
	public void setPreApkName(String preApkName) {
		this.preApkName = preApkName;
		// Overwrites apkName each time, e.g. "xxplan" gives "xxplan.apk", and a null base gives
		// "null.apk"; a later setApkName call replaces this value.
		this.apkName=preApkName+".apk";
	}
	public String getApkName() {
		return apkName;
	}
	public void setApkName(String apkName) {
		this.apkName = apkName;
	}
	public int getVerCode() {
		return verCode;
	}
	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}
	public boolean getIsThirdApp() {
		return isThirdApp;
	}
	public void setIsThirdApp(boolean isThirdApp) {
		this.isThirdApp = isThirdApp;
	}
	public boolean getNeedCacheThirdAppVer() {
		return needCacheThirdAppVer;
	}
	public void setNeedCacheThirdAppVer(boolean needCacheThirdAppVer) {
		this.needCacheThirdAppVer = needCacheThirdAppVer;
	}

	public String getVerName() {
		return verName;
	}

	public void setVerName(String verName) {
		this.verName = verName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getDownLoadPath() {
		return downLoadPath;
	}

	public void setDownLoadPath(String downLoadPath) {
		this.downLoadPath = downLoadPath;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getVerIntro() {
		return verIntro;
	}

	public void setVerIntro(String verIntro) {
		this.verIntro = verIntro;
	}

	public String getFileMd5() {
		return fileMd5;
	}

	public void setFileMd5(String fileMd5) {
		this.fileMd5 = fileMd5;
	}

	@Override
	public String toString() {
		// Leaves out verName, fileSize, paths, dates, notes, the md5 and the third-party flags.
		return "UpdateInfo [downLoadUrl=" + downLoadUrl + ", needReBoot=" + needReBoot + ", installType=" + installType
				+ ", packageName=" + packageName + ", appName=" + appName + ", apkName=" + apkName + ", verCode="
				+ verCode + "]";
	}

}
