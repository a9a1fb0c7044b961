/*
 * Checks how BaseFunc maps a BaseResp to a NullableResult or a BaseException. A successful
 * status-0 reply yields its data, a status-200 reply with code 0 yields its result, and failures
 * carry a code or a status together with msg. reply sends one response through
 * flatMap(BaseFunc()), and error takes the only error emitted.
 */
package com.mobile.base.rx

import com.mobile.base.data.protocol.BaseResp
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class BaseFuncTest {

    /**
     * The message embeds both code and status, so the test can tell the msg came through
     * unchanged.
     */
    private fun reply(status: Int, code: Int, success: Boolean?, data: String? = "data"): Observable<*> =
        Observable.just(BaseResp<String?>(status, code, "msg $code/$status", "result", data, null, success))
            .flatMap(BaseFunc())

    private fun error(status: Int, code: Int, success: Boolean?): BaseException =
        reply(status, code, success).test().errors().single() as BaseException

    @Test
    fun cmsSuccessEmitsDataAndServerSuccessEmitsResult() {
        val cms = reply(0, 0, true).blockingFirst() as com.mobile.base.data.net.NullableResult<*>
        assertEquals("data", cms.get())
        // Null data gives an empty result, not an error.
        val empty = reply(0, 0, true, data = null).blockingFirst() as com.mobile.base.data.net.NullableResult<*>
        assertFalse(empty.isPresent)
        val server = reply(200, 0, null).blockingFirst() as com.mobile.base.data.net.NullableResult<*>
        assertEquals("result", server.get())
    }

    @Test
    fun failuresCarryTheirCodeAndMessage() {
        // On status 200 a failing code becomes the exception's status, whatever success says.
        assertEquals(-1, error(200, -1, true).status)
        assertEquals(-5, error(200, -5, null).status)
        val status = error(401, 3, false)
        assertEquals(401, status.status)
        assertEquals("msg 3/401", status.msg)
        // A cms reply that is not a success and has no status reads as status 0.
        assertEquals(0, error(0, 0, false).status)
    }
}
