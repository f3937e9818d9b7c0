// Stand-in for the game data client: there is no game server here, so each request is only logged.
package com.branevan.game.data.net

import android.util.Log

object RequestNetData {
    fun requestFull() { Log.i("RequestNetData", "full request") }
    fun requestIncremental() { Log.i("RequestNetData", "incremental request") }
}
