/*
 * Turns the server's list of published files into an update decision. hasHigherVerFile finds a
 * newer package than the installed one, and getUpdateInfoByFileInfo turns that entry into an
 * UpdateInfo. The second method fills the fixed app identity fields and copies the version data.
 * It also derives the local download path, so the presenter should pass it only an entry returned
 * by the first method.
 */
package com.solmenix.plan.module.update.mode;

import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.config.PathConfig;
import com.solmenix.plan.module.update.bean.FileInfo;
import com.solmenix.plan.module.update.bean.UpdateInfo;
import com.solmenix.plan.util.AppUtil;

import java.util.List;

public class UpdateMode {

    public UpdateMode(){

    }

    /**
     * Scans in list order and returns the first entry named exactly "xxplan.apk" whose versionCode
     * is greater than the installed one, not necessarily the highest; it returns null for an empty
     * list or when no entry qualifies.
     */
    public static FileInfo hasHigherVerFile(List<FileInfo> checkedFileList){
        int versionCode  = AppUtil.getVersionCode(PluginApplication.myApp);
        if (checkedFileList.size()==0){
            //后台没有维护版本数据，退出
            return null;
        }
        FileInfo fileInfo=null;
        for (int i = 0; i < checkedFileList.size(); i++) {
            fileInfo = checkedFileList.get(i);
            // The comparison is exact and case-sensitive, so entries for other files are ignored.
            if (fileInfo.getFileName().equals("xxplan.apk")){
                if (versionCode<fileInfo.getVersionCode()){

                    return fileInfo;
                }
            }
        }
        return null;
    }

    public static UpdateInfo getUpdateInfoByFileInfo(FileInfo upFileInfo){
        String url = upFileInfo.getFilePath();
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.setDownLoadUrl(url);
        updateInfo.setAppName("小小计划");//应用名
        updateInfo.setPreApkName("xxplan");
        // setPreApkName above already set apkName to "xxplan.apk"; this call sets the same value
        // explicitly.
        updateInfo.setApkName("xxplan.apk");
        updateInfo.setPackageName("com.solmenix.plan");
        updateInfo.setInstallType(UpdateInfo.INSTALL_TYPE_COMMON);
        updateInfo.setNeedReBoot(false);
        updateInfo.setIsThirdApp(false);
        updateInfo.setNeedCacheThirdAppVer(false);

        updateInfo.setVerCode(upFileInfo.getVersionCode());
        updateInfo.setVerName(upFileInfo.getVersionName());
        updateInfo.setFileSize(upFileInfo.getFileSize());
        updateInfo.setVerIntro(upFileInfo.getVersionIntro());
        updateInfo.setLastUpdate(upFileInfo.getLastUpdate());
        updateInfo.setFileMd5(upFileInfo.getFileMd5());
        // Takes the text after the last slash as the local file name, e.g.
        // ".../files/xxplan_v3.apk" gives "xxplan_v3.apk" under DOWNLOAD_DIR; a URL with no slash
        // gives index 0 and so the whole URL.
        String apkName = url.substring(url.lastIndexOf("/")+1);
        updateInfo.setDownLoadPath(PathConfig.DOWNLOAD_DIR+"/"+apkName);

        return updateInfo;
    }
}
