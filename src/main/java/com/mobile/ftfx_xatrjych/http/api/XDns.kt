/*
 * Wraps the system resolver so OkHttp lookups give up after a fixed wait. Each lookup runs on its
 * own daemon thread, while the caller waits on a FutureTask for at most timeout. Every failure
 * reaches the caller as an UnknownHostException.
 */
package com.mobile.ftfx_xatrjych.http.api

import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * The system DNS lookup, given up after timeout.
 */
class XDns(private val timeout: Long, private val unit: TimeUnit) : Dns {

    override fun lookup(hostname: String): List<InetAddress> {
        val task = FutureTask(Callable { Dns.SYSTEM.lookup(hostname) })
        // A daemon thread, so a lookup still stuck after the timeout does not keep the JVM from
        // exiting.
        Thread(task, "XDns $hostname").apply { isDaemon = true }.start()
        try {
            return task.get(timeout, unit)
        } catch (e: TimeoutException) {
            // cancel(true) interrupts the lookup thread before the failure is reported.
            task.cancel(true)
            throw UnknownHostException("DNS lookup of $hostname timed out after $timeout $unit")
        } catch (e: ExecutionException) {
            // The resolver's own UnknownHostException is passed on as it is. Any other cause is
            // wrapped, so OkHttp sees one exception type.
            throw (e.cause as? UnknownHostException) ?: UnknownHostException(hostname).apply { initCause(e.cause) }
        } catch (e: InterruptedException) {
            throw UnknownHostException(hostname).apply { initCause(e) }
        }
    }
}
