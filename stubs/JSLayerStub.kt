// Stand-in for the JavaScript side of React Native, which can't run on the JVM. It gives a
// ReactContext a stand-in CatalystInstance whose RCTDeviceEventEmitter records each emitted event
// name with its params, so that a run can print and a test can read what JS received.
package stubs

import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.queue.MessageQueueThread
import com.facebook.react.bridge.queue.ReactQueueConfiguration
import com.facebook.soloader.SoLoader
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

object JSLayerStub {
    /** Each event that JS received, as its name and params, oldest first. */
    val events = CopyOnWriteArrayList<Pair<String, Any?>>()

    fun attach(reactContext: ReactContext) {
        events.clear()
        // React Native's native library is absent: the bridge must not try to load it.
        SoLoader.setSystemLoadLibraryWrapper { }
        val queueThread = standIn(MessageQueueThread::class.java) { _, _ -> null }
        val queueConfiguration = standIn(ReactQueueConfiguration::class.java) { _, _ -> queueThread }
        val catalystInstance = standIn(CatalystInstance::class.java) { method, args ->
            when (method.name) {
                "getReactQueueConfiguration" -> queueConfiguration
                "getJSModule" -> jsModule(args!![0] as Class<*>)
                else -> null
            }
        }
        reactContext.initializeWithInstance(catalystInstance)
    }

    private fun jsModule(type: Class<*>): Any = standIn(type) { method, args ->
        if (method.name == "emit") {
            events.add(args!![0] as String to args[1])
        }
        null
    }

    private fun <T> standIn(type: Class<T>, answer: (Method, Array<Any?>?) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method, args) })
}
