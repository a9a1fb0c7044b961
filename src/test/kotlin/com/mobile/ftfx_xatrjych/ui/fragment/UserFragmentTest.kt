/*
 * Logs in as demo and follows VIP changes from the user page to the server and back. A rewarded
 * video grants VIP with an end time, and exchanging 10 points adds one day. A card top-up is
 * refused with a wrong password and adds 100 points with the right one. Each step compares the
 * page with the server's user_info answer; a second test seeds 12 used cards and checks that the
 * top-up history loads 10 and then the other 2.
 */
package com.mobile.ftfx_xatrjych.ui.fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mobile.ftfx_xatrjych.ServerRule
import com.mobile.ftfx_xatrjych.toastText
import com.mobile.ftfx_xatrjych.logIn
import com.mobile.ftfx_xatrjych.openUserPage
import com.mobile.ftfx_xatrjych.ui.activity.ExchangeVipActivity
import com.mobile.ftfx_xatrjych.ui.activity.TopupVipActivity
import com.mobile.ftfx_xatrjych.ui.activity.TopupVipListActivity
import com.mobile.ftfx_xatrjych.ui.adapter.KindVipListAdapter
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.mobile.ftfx_xatrjych.waitFor
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.wy.ftfx_xatrjych.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** VIP on the user page: the rewarded video, exchanging points for days and a card top-up, each landing on the server and shown. */
@RunWith(RobolectricTestRunner::class)
class UserFragmentTest {

    @get:Rule val rule = ServerRule()

    /** The logged-in user as the server holds it (its user_info endpoint). */
    private fun onServer(): JsonObject = JsonParser.parseString(
        URL("${rule.server.origin}/server/app.php/movie/user/user_info?token=${UserPrefsUtils.getAccesstoken()}").readText()
    ).asJsonObject.getAsJsonObject("data")

    /**
     * Parses labels in the yyyy-MM-dd HH:mm:ss form so end times compare as date-times.
     */
    private fun end(label: String) = LocalDateTime.parse(label, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

    @Test
    fun rewardedVideoExchangeAndTopUpShowOnUserPage() {
        assertTrue(logIn("demo", "123456"))
        val (main, page) = openUserPage()
        fun shown(id: Int) = page.findViewById<TextView>(id).text.toString()
        // tvUserType shows the points, 500 for demo at first, and the end time is blank before any
        // VIP.
        assertTrue(waitFor { shown(R.id.tvUserType) == "500" })
        assertEquals("", shown(R.id.tvVipEndTime))

        // The rewarded video (the ad stand-in reports its reward) gives 24 hours of VIP.
        page.findViewById<View>(R.id.btnBuyVipv1).performClick()
        assertTrue(waitFor { shown(R.id.tvVipEndTime).isNotEmpty() })
        val rewarded = onServer()
        assertTrue(rewarded["is_vip"].asBoolean)
        assertEquals(rewarded["user_end_time_label"].asString, shown(R.id.tvVipEndTime))

        // 兑换: a day card for 10 points moves the end one day on.
        page.findViewById<View>(R.id.iv_vip_01).performClick()
        // ExchangeVipActivity is built from the intent the page recorded.
        val asked = shadowOf(main).nextStartedActivity
        val exchange = Robolectric.buildActivity(ExchangeVipActivity::class.java, asked).setup().get()
        exchange.findViewById<View>(R.id.tv_submit).performClick()
        assertTrue(waitFor { exchange.isFinishing })
        // Robolectric does not return the result by itself, so the test hands the exchange's
        // result code back to main so that the page's result handling runs.
        shadowOf(main).receiveResult(asked, shadowOf(exchange).resultCode, null)
        val exchanged = onServer()
        // 500 - 10 = 490 points, and the end time moves exactly one day on.
        assertEquals(490, exchanged["user_points"].asInt)
        assertEquals(end(rewarded["user_end_time_label"].asString).plusDays(1), end(exchanged["user_end_time_label"].asString))
        assertTrue(waitFor { shown(R.id.tvVipEndTime) == exchanged["user_end_time_label"].asString && shown(R.id.tvUserType) == "490" })

        // 充值: a wrong card is refused; VIP0001 adds its 100 points.
        page.findViewById<View>(R.id.linear_topup).performClick()
        val topup = Robolectric.buildActivity(TopupVipActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        topup.findViewById<EditText>(R.id.ed_card).setText("VIP0001")
        topup.findViewById<EditText>(R.id.ed_password).setText("999999")
        topup.findViewById<View>(R.id.tv_topup).performClick()
        // The refusal leaves the activity open for a second try with the right password.
        assertTrue(waitFor { toastText() == "卡号或密码错误" })
        topup.findViewById<EditText>(R.id.ed_password).setText("111111")
        topup.findViewById<View>(R.id.tv_topup).performClick()
        assertTrue(waitFor { topup.isFinishing })
        // 490 + 100 = 590.
        assertEquals(590, onServer()["user_points"].asInt)
        assertTrue(waitFor { shown(R.id.tvUserType) == "590" })
    }

    @Test
    fun theCardBillListLoadsItsNextPage() {
        assertTrue(logIn("demo", "123456"))
        // Twelve cards used by the logged-in user, worth 1 to 12 points, with used_at rising by
        // card number.
        for (n in 1..12) rule.server.store.cards.add(JsonObject().apply {
            addProperty("card_id", "b$n"); addProperty("card_no", "BILL$n"); addProperty("card_pwd", "-"); addProperty("card_points", n)
            addProperty("add_time", "2024-01-01 00:00:00"); addProperty("used_by", UserPrefsUtils.getLoginInfo().user_id); addProperty("used_at", 1700000000L + n)
        })
        val topup = Robolectric.buildActivity(TopupVipActivity::class.java).setup().get()
        topup.findViewById<View>(R.id.tv_top_submit).performClick()
        val bills = Robolectric.buildActivity(TopupVipListActivity::class.java, shadowOf(topup).nextStartedActivity).setup().get()
        val list = bills.findViewById<RecyclerView>(R.id.recyclerView).adapter as KindVipListAdapter
        val refresh = bills.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
        // The first page holds 10.
        assertTrue(waitFor { list.data.size == 10 })
        refresh.autoLoadMore()
        // Also waiting for None makes sure the load-more has finished, not merely that the data
        // grew.
        assertTrue(waitFor { list.data.size == 12 && refresh.state == RefreshState.None })
        // BILL1 has the smallest used_at and comes last, so the list runs newest first.
        assertEquals("BILL1", list.data.last().card_no)
    }
}
