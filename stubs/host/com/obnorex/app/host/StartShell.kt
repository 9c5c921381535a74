// The start: MainActivity under Robolectric, then the steps of the file that -Dsteps names, printing what
// each step gives and every event.
package com.obnorex.app.host

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartShell {
    @Test
    fun start() {
        val steps = System.getProperty("steps") ?: error("Name the steps file with -Dsteps=FILE")
        val host = AppHost(::println)
        File(steps).forEachLine { host.run(it) }
    }
}
