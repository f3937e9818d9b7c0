/*
 * Runs GameApplication under Robolectric and checks, through the messages the request stub logs,
 * which data request a startup makes: a full request when cache_store is empty, an incremental one
 * once it holds an entry, and none outside the main process. Each start clears the log first, so
 * only that start's requests are counted.
 */
package com.branevan.game.commongamenew

import android.app.ActivityManager
import android.os.Process
import com.branevan.game.business.api.GameBusinessSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GameApplicationTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Reads back, in order, the messages logged under the tag RequestNetData writes, one per
     * request.
     */
    private fun requests() = ShadowLog.getLogsForTag("RequestNetData").map { it.msg }

    private fun start() {
        ShadowLog.clear()
        // A fresh instance is attached to the Robolectric application and then created, the same
        // order the framework uses.
        GameApplication().apply { attachBaseContext(app); onCreate() }
    }

    @Test
    fun mainProcessStartsSdkAndRequestsData() {
        // Before any manual start, the application Robolectric created has already run onCreate,
        // so its full request is still in the log.
        assertSame(app, GameApplication.requireApplication())
        assertSame(app, GameBusinessSdk.appContext())
        assertEquals(listOf("full request"), requests())
        // commit writes synchronously, so the next start already sees one cached entry.
        app.getSharedPreferences("cache_store", 0).edit().putString("", "x").commit()
        start()
        assertEquals(listOf("incremental request"), requests())
    }

    @Test
    fun otherProcessStartsNoRequest() {
        // The current pid is given a name other than the package name, so the started application
        // must treat itself as a non-main process.
        val process = ActivityManager.RunningAppProcessInfo("${app.packageName}:web", Process.myPid(), null)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(process))
        start()
        assertEquals(emptyList<String>(), requests())
    }
}
