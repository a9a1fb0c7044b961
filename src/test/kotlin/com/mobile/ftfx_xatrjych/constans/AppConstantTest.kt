/*
 * Tests AppConstant's membership check and its three addresses. Hawk is initialised and emptied
 * before each test, so no login or stored value carries over. login stores a LoginInfoBean as JSON
 * through UserPrefsUtils, and label formats now plus an offset in the pattern isVip reads. isVip
 * holds only for a non-zero user id whose end label is still ahead; a label in another format
 * throws ParseException. serverAddress defaults to empty, while cmssdkAddress and configAddress
 * fall back to SERVER_ADDRESS.
 */
package com.mobile.ftfx_xatrjych.constans

import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * A plain Application keeps App's start-up from setting the addresses, which AppTest shows it does
 * and which would break the default checks here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppConstantTest {

    @Before
    fun setUp() {
        Hawk.init(RuntimeEnvironment.getApplication()).build()
        Hawk.deleteAll()
    }

    private fun login(userId: Int, endLabel: String) =
        UserPrefsUtils.putLoginInfo(Gson().toJson(LoginInfoBean(user_id = userId, user_end_time_label = endLabel)))

    /**
     * A day either side of now keeps every check well clear of the boundary. The format uses the
     * default locale and time zone.
     */
    private fun label(offsetMs: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis() + offsetMs))

    @Test
    fun vipOnlyWhileLoggedInWithAnEndTimeStillAhead() {
        assertFalse(AppConstant.isVip())
        // User id 0 counts as logged out, even with a future end time.
        login(0, label(86_400_000))
        assertFalse(AppConstant.isVip())
        // An empty label reads as not a member rather than as a parse error.
        login(7, "")
        assertFalse(AppConstant.isVip())
        login(7, label(-86_400_000))
        assertFalse(AppConstant.isVip())
        login(7, label(86_400_000))
        assertTrue(AppConstant.isVip())
        assertTrue(AppConstant.isUserLogin())
    }

    @Test(expected = ParseException::class)
    fun anEndLabelInAnotherFormatIsAnError() {
        login(7, "2030/01/01")
        // Only the exception matters here; the result is never read.
        AppConstant.isVip()
    }

    @Test
    fun serverAddressIsStoredAndHasNoFallback() {
        assertEquals("", AppConstant.serverAddress)
        AppConstant.serverAddress = "http://127.0.0.1:8080"
        assertEquals("http://127.0.0.1:8080", AppConstant.serverAddress)
        // Clearing gives back "", not SERVER_ADDRESS.
        AppConstant.clearServerAddress()
        assertEquals("", AppConstant.serverAddress)
    }

    @Test
    fun cmsAndConfigAddressesFallBackToTheDefaultUntilSet() {
        assertEquals(AppConstant.SERVER_ADDRESS, AppConstant.cmssdkAddress)
        assertEquals(AppConstant.SERVER_ADDRESS, AppConstant.configAddress)
        AppConstant.cmssdkAddress = "http://cms.local"
        AppConstant.configAddress = "http://config.local"
        assertEquals("http://cms.local", AppConstant.cmssdkAddress)
        assertEquals("http://config.local", AppConstant.configAddress)
        // The three addresses are kept apart.
        assertEquals("", AppConstant.serverAddress)
        // An empty cms address reads as unset, just as the cleared config address does.
        AppConstant.cmssdkAddress = ""
        AppConstant.clearConfigAddress()
        assertEquals(AppConstant.SERVER_ADDRESS, AppConstant.cmssdkAddress)
        assertEquals(AppConstant.SERVER_ADDRESS, AppConstant.configAddress)
    }
}
