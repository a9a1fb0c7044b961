package com.mobile.ftfx_xatrjych.common

import android.content.Context
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.m3u8download.ACache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /** Robolectric starts the App named in the manifest; onCreate takes in the shipped config. */
    @Test
    fun onCreateTakesInTheShippedConfig() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, App.instance)

        // Both copies are compared with the asset's full text.
        val asset = app.assets.open("app_config.json").bufferedReader().use { it.readText() }
        assertEquals(asset, ACache.get(app).getAsString("AppConfig"))
        assertEquals(asset, File(app.cacheDir, "app_config.json").readText())
        assertEquals(524, app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getInt("version_code", 0))

        assertEquals("http://127.0.0.1:8090", AppConstant.configAddress)
        assertEquals("http://127.0.0.1:8090", AppConstant.cmssdkAddress)
        assertEquals("local-welcome", App.ads["WELCOME"])
        assertEquals("local-banner2", App.ads["BANNER_2"])
    }
}
