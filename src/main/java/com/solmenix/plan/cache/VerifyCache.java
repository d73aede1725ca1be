/*
 * Keeps the logged-in account as one JSON string in its own preference file. Every update reads
 * the whole AccountDto, changes fields and writes the whole object back. Login state is derived
 * from whether the stored account carries a non-empty user token, and logout overwrites the string
 * with "".
 */
package com.solmenix.plan.cache;

import com.solmenix.plan.component.json.JacksonUtil;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.util.PreferenceUtil;
import com.solmenix.plan.util.StringUtil;

/**
 * 登录账号缓存
 */
public class VerifyCache {

    private static final String PREF_NAME = "verify_cache";
    private static final String KEY_ACCOUNT = "login_account";

    /**
     * 保存登录账号
     */
    public static void saveLoginAccount(AccountDto accountDto) {
        PreferenceUtil.addPrefer(PREF_NAME, KEY_ACCOUNT, JacksonUtil.toJson(accountDto));
    }

    /**
     * 获取登录账号，未登录时为空账号
     */
    public static AccountDto getLoginAccount() {
        String json = PreferenceUtil.getString(PREF_NAME, KEY_ACCOUNT);
        // An empty value and an unparsable value both end as a fresh AccountDto, so callers never
        // receive null.
        AccountDto accountDto = StringUtil.isEmpty(json) ? null : JacksonUtil.fromJson(json, AccountDto.class);
        return accountDto == null ? new AccountDto() : accountDto;
    }

    public static boolean isLogin() {
        // Logged in means the stored token is non-empty; after logout the blank AccountDto
        // returned by getLoginAccount supplies the token checked here.
        return !StringUtil.isEmpty(getLoginAccount().getUserToken());
    }

    /**
     * 退出登录
     */
    public static void logout() {
        // Writing "" instead of removing the key sends getLoginAccount down its empty-string path.
        PreferenceUtil.addPrefer(PREF_NAME, KEY_ACCOUNT, "");
    }

    /**
     * 保存绑定手机状态 0不需要 1需要
     */
    public static void savePhoneBind(int bindMobilePhone) {
        // Read-modify-write keeps the other stored fields; when nobody is logged in, a blank
        // account carrying only this field gets saved.
        AccountDto accountDto = getLoginAccount();
        accountDto.setBindMobilePhone(bindMobilePhone);
        saveLoginAccount(accountDto);
    }

    /**
     * 保存昵称与性别
     */
    public static void saveNickName(String nickName, int sex) {
        AccountDto accountDto = getLoginAccount();
        accountDto.setNickName(nickName);
        accountDto.setUserSex(sex);
        saveLoginAccount(accountDto);
    }
}
