/*
 * Persists the login response and the user profile as raw JSON strings in Hawk and parses them
 * back into beans with Gson on every read. The access token is copied out of the login JSON into
 * its own key when putLoginInfo runs. Each update method follows the same cycle: read the bean
 * through getLoginInfo, change one field, serialize it and pass it to putLoginInfo, which also
 * refreshes the token. clearLoginInfo removes both login keys, while user info is stored and
 * cleared separately under KEY_USER_JSON.
 */
package com.mobile.ftfx_xatrjych.utils

import android.text.TextUtils
import com.google.gson.Gson
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.UserInfoBean
import com.orhanobut.hawk.Hawk

object UserPrefsUtils {
    private const val KEY_LOGIN_JSON = "KEY_LOGIN_JSON"
    private const val KEY_TOKEN = "key_token"
    fun putLoginInfo(json: String) {
        Hawk.put(KEY_LOGIN_JSON, json)
        // The JSON is parsed back right after storing it, so the token key reflects exactly what
        // was saved.
        val loginBean = getLoginInfo()
        // The token key is written only when a non-empty token is present; otherwise any earlier
        // stored token is left as it was.
        if (loginBean.access_token != null) {
            if (!TextUtils.isEmpty((loginBean.access_token!!.token))) {
                Hawk.put(KEY_TOKEN, loginBean.access_token!!.token)
            }
        }
    }

    fun getAccesstoken():String{
        return Hawk.get(KEY_TOKEN,"")
    }
    /**
     * The explicit JvmName avoids a JVM signature clash, because the property's default getter
     * would also compile to getAccesstoken().
     */
    val accesstoken: String
        @JvmName("accesstokenProp") get() = getAccesstoken()

    val loginInfo: LoginInfoBean
        @JvmName("loginInfoProp") get() = getLoginInfo()

    fun getLoginInfo(): LoginInfoBean {
        val json = Hawk.get(KEY_LOGIN_JSON, "")
        return if (json.isEmpty()) {
            LoginInfoBean()
        } else Gson().fromJson(json, LoginInfoBean::class.java)
    }
    /**
     * 修改用户的到期时间
     *
     * @param vipEndTime
     */
    fun updateVipEndTime(vipEndTime: String?) {
        val loginInfoBean = getLoginInfo()
        // A null end time is saved as an empty string.
        loginInfoBean.user_end_time_label = vipEndTime ?: ""
        val json = Gson().toJson(loginInfoBean)
        putLoginInfo(json)
    }

    /**
     * 修改用户是否有权限观看vip视频
     *
     * @param isEnable
     */
    fun updateEnableUser(isEnable: Boolean) {
        val loginInfoBean = getLoginInfo()
        loginInfoBean.is_vip = isEnable
        val json = Gson().toJson(loginInfoBean)
        putLoginInfo(json)
    }

    /**
     * 清除登录信息
     */
    fun clearLoginInfo() {
        Hawk.delete(KEY_LOGIN_JSON)
        Hawk.delete(KEY_TOKEN)
    }

    private const val KEY_USER_JSON = "KEY_USER_JSON"

    fun putUserInfo(json: String) {
        Hawk.put(KEY_USER_JSON, json)
    }

    fun getUserInfo(): UserInfoBean {
        val json = Hawk.get(KEY_USER_JSON, "")
        return if (json.isEmpty()) {
            UserInfoBean()
        } else Gson().fromJson(json, UserInfoBean::class.java)
    }

    /**
     * 清除已登录的用户信息
     */
    fun clearUserInfo() {
        Hawk.delete(KEY_USER_JSON)
    }
}
