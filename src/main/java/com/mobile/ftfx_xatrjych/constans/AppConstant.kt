/*
 * Holds shared storage keys and ad type labels, and reads or writes server addresses, the token
 * and login state through Hawk and UserPrefsUtils. Address getters fall back to SERVER_ADDRESS
 * when nothing is stored. The login checks treat a user_id of 0 as signed out.
 */
package com.mobile.ftfx_xatrjych.constans

import android.text.TextUtils
import android.util.Log

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.orhanobut.hawk.Hawk

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object AppConstant {
    const val CMSSDK_ADDRESS = "CMSSDK_ADDRESS"

    const val KEY_SERVER_ADDRESS = "KEY_SERVER_ADDRESS"

    var SERVER_ADDRESS = "https://www.baidu.com"

    const val KEY_USER_TOKEN = "KEY_USER_TOKEN"
    const val KEY_LOGIN_JSON = "KEY_LOGIN_JSON"
    const val KEY_USER_JSON = "KEY_USER_JSON"
    const val KEY_SAVELIKE = "SAVE_LIKE"

    const val KEY_SEARCH_HISTORY = "KEY_SEARCH_HISTORY"

    const val KEY_APP_ID = "key_app_id"
    const val KEY_UUID = "key_uuid"
    const val KEY_TOKEN = "key_token"
    const val KEY_USER_ID = "key_user_id"
    const val KEY_USER_ICON_URL = "key_icon_url"
    const val KEY_USER_NICK_NAME = "key_nick_name"
    const val KEY_USER_UUID = "KEY_USER_UUID"

    const val KEY_USER_VIP_END_TIME = "KEY_USER_VIP_END_TIME"

    const val AD_DSP = "DSP"
    const val AD_BANNER = "BANNER"
    const val AD_QPSP = "QPSP"
    const val AD_JLSP = "JLSP"
    const val AD_CP = "CP"
    const val AD_TEMP = "BANNER_2"
    const val AD_WELCOME = "WELCOME"

    //服务器地址
    var serverAddress: String
        get() {
        return Hawk.get(KEY_SERVER_ADDRESS,"") ?: ""
    }
        set(value) {
        Hawk.put(KEY_SERVER_ADDRESS,value)
    }
    fun clearServerAddress() {
        Hawk.delete(KEY_SERVER_ADDRESS)
    }

    //服务器地址
    var cmssdkAddress: String
        get() {
        // An empty or missing stored value falls back to the in-memory SERVER_ADDRESS. The result
        // is empty only if SERVER_ADDRESS itself is empty.
        return if(TextUtils.isEmpty(Hawk.get(CMSSDK_ADDRESS,""))){
            SERVER_ADDRESS
        }else{
            Hawk.get(CMSSDK_ADDRESS,"") ?: ""
        }
    }
        set(value) {
        Hawk.put(CMSSDK_ADDRESS,value)
    }
    fun clearCmssdkAddress() {
        Hawk.delete(CMSSDK_ADDRESS)
    }

    //服务器地址
    var configAddress: String
        get() {
        // The storage key is the current value of SERVER_ADDRESS, not a KEY_ constant. Reassigning
        // SERVER_ADDRESS therefore changes which stored entry is read, written and cleared.
        return if(TextUtils.isEmpty(Hawk.get(SERVER_ADDRESS,""))){
            SERVER_ADDRESS
        }else{
            Hawk.get(SERVER_ADDRESS,"") ?: ""
        }
    }
        set(configAddress) {
        Log.e("测试",configAddress)
        Hawk.put(SERVER_ADDRESS,configAddress)

    }
    fun clearConfigAddress() {
        Hawk.delete(SERVER_ADDRESS)
    }

    //获取token 钥匙
    val userToken: String
        get() {
        return Hawk.get(KEY_TOKEN, "") ?: ""
    }

    fun getUserId(): String {
        // A user_id of 0 means no login and maps to an empty string; otherwise the id becomes
        // text, for example 42 becomes "42".
        return if(UserPrefsUtils.getLoginInfo().user_id == 0)"" else UserPrefsUtils.getLoginInfo().user_id.toString()
    }

    //判断是否为正式用户
    fun isFormalUser(): Boolean {
        return UserPrefsUtils.getLoginInfo().is_vip
    }

    //判断用户登陆情况
    fun isUserLogin(): Boolean {
        return UserPrefsUtils.getLoginInfo().user_id!=0
    }

    //判断用户是否续费
    @Throws(ParseException::class)
    fun isVip(): Boolean {
        val loginInfo = UserPrefsUtils.getLoginInfo()
        // Without a login or an end-time label this returns false. Otherwise the label is parsed
        // as year-month-day hour:minute:second in the default time zone and must lie after now. A
        // label in any other format throws ParseException.
        return if (loginInfo.user_id != 0 && loginInfo.user_end_time_label.isNotEmpty()) {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(loginInfo.user_end_time_label).after(Date())
        } else {
            false
        }
    }

    fun getBaseRecordEvent(map: HashMap<String, String>): HashMap<String, String> {
        // event is the same object as the argument, so the caller's map is filled in and returned,
        // overwriting existing values for these five keys.
        var event = map
        event["device"]  = "android"
        // Height comes first, so a screen 1080 wide and 1920 tall gives "1920x1080".
        event["screen"]  = "${ScreenUtils.getScreenHeight()}x${ScreenUtils.getScreenWidth()}"
        event["mobileType"]  = DeviceUtils.getModel()
        event["sdkNo"]  = DeviceUtils.getSDKVersionName()
        event["versionCode"]  = "524"
        return event
    }

    val recommendCode: String
        get() {
        return UserPrefsUtils.getUserInfo().invite_code ?: ""
    }

}
