/*
 * Groups small process-wide singletons: a reader for the cache_store preferences, checks for
 * debuggability, network connectivity and whether the current process is the main one, coroutine
 * helpers, and holders for configuration values. Values set through StatsConfig and EnvConfig live
 * only in memory, so each process keeps its own copy and loses it when it ends.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.os.Process
import com.branevan.game.commongamenew.GameApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

object CacheStore {
    /**
     * Returns every entry of the private cache_store preferences file; a file that holds nothing
     * gives an empty map.
     */
    fun readAll(context: Context): Map<String, *> = context.getSharedPreferences("cache_store", Context.MODE_PRIVATE).all
}

object Dispatching {
    fun main(): CoroutineContext = Dispatchers.Main
}

object EnvConfig {
    private var debug = false

    fun setDebug(debug: Boolean) { this.debug = debug }
    fun baseUrl() = StringCipher.decode("")
    fun appKey() = StringCipher.decode("")
    fun appId() = StringCipher.decode("")
}

object FeatureFlags {
    /**
     * Infix and binds tighter than !=, so the flags are masked first and the result is true only
     * when the manifest marks the app debuggable.
     */
    fun isEnabled(context: Context) = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}

object GameStatus {
    private var restricted = false

    /**
     * Any null along the chain, such as no service or no active network, makes the comparison with
     * true fail, so the answer is false rather than an exception.
     */
    fun isNetworkEnabled() = GameApplication.requireApplication().getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
    fun isRestricted() = restricted
}

object ProcessUtils {
    /**
     * Picks the running-process entry whose pid is this process's; if the list is null or nothing
     * matches, the name is an empty string.
     */
    fun getProcessName(context: Context) = context.getSystemService(ActivityManager::class.java)?.runningAppProcesses
        ?.firstOrNull { it.pid == Process.myPid() }?.processName.orEmpty()
    /**
     * A secondary process, for example one named with a ":web" suffix after the package name,
     * differs from the package name, so only the default process counts as main.
     */
    fun isMainProcess(context: Context) = getProcessName(context) == context.packageName
}

class RemoteConfig

object Scopes {
    fun create(context: CoroutineContext) = CoroutineScope(context)
}

object StatsConfig {
    private var channel = ""
    private var deviceId = ""

    /**
     * A later call replaces both values rather than keeping the earlier ones.
     */
    fun init(channel: String, deviceId: String) { this.channel = channel; this.deviceId = deviceId }
    fun channel() = channel
    fun deviceId() = deviceId
}

object StringCipher {
    // The app's string cipher is not rebuilt: the value is handed back unchanged.
    fun decode(value: String) = value
}
