/*
 * Wraps one untyped value together with an integer kind, and implements many unrelated callback,
 * factory and stream interfaces. Each method casts value to the one type it needs, so an instance
 * only supports the methods that match what it was built with. The measurement methods keep a
 * session in shared storage: onActivityStarted and checkForegroundSession both feed beginSession,
 * and they coordinate through the sessionPending, lastActivity and sessionId fields. The stream
 * readers share one wrapped InputStream and build on each other (readUnsignedShort calls
 * readByte). Other methods handle loaders, fetchers, UI callbacks, crash reporting and the
 * remote-config follow-up request.
 */
package app.selberex.wrapper

import analytics.DefaultEventChannel
import analytics.EventChannel

import appconfig.AppSettings

import buffers.ParserState

import callbacks.StateCallback

import common.SharedState

import app.selberex.main.MainResponseTask

import crashes.CrashController
import crashes.CrashWorker

import encoding.EncodeOptions
import encoding.Encoder

import engine.EngineJob
import engine.JobListener

import executors.WorkExecutor

import flow.Collector
import flow.DataFlow
import flow.ForwardingCollector

import flowimpl.CheckedCollector

import header.ByteReader
import header.EndOfStreamException

import holders.ComponentSet

import loading.AssetFetcherFactory
import loading.AssetLoader
import loading.Converter
import loading.ConvertingLoader
import loading.Loader
import loading.LoaderFactory
import loading.LoaderRegistry
import loading.UriFetcherFactory
import loading.UriLoader

import app.logging.AppLogger

import measurement.EventForwarder
import measurement.EventLogger
import measurement.MeasurementService
import measurement.SessionComponent
import measurement.SettingCodes
import measurement.SettingState

import pool.BufferPool

import provision.InstanceFactory

import receivers.BundleReceiver

import remote.CountriesRemoteDataSource
import remote.CountriesRequest
import remote.ErrorHandler
import remote.ResponseHandler

import requests.Action
import app.push.RemoteQueryCallback
import requests.ObjectPool
import app.push.AppSettingsStore
import app.push.CountryList

import results.ReportContinuation
import results.ResultHolder
import results.ResultListener

import urlloading.UrlLoader

import viewcompat.ContentInfoSource
import viewcompat.FlingTarget

import android.app.ActivityManager
import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.ContentInfo
import android.view.View
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentResultListener

import com.google.android.gms.tasks.Tasks
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.veltelin.selberex.R
import com.veltelin.selberex.ui.activities.application_form.ApplicationFormActivity
import com.veltelin.selberex.ui.activities.main.MainActivity

import io.sentry.android.core.SentryLogcatAdapter
import app.languagesettings.LocaleManager

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

import kotlin.coroutines.coroutineContext
import app.binding.ViewBindings

/**
 * Methods do not check what value holds, so calling one on an instance built with another type
 * fails with ClassCastException. kind only chooses branches in onEvent, runSuspend, createDecoder
 * and toString.
 */
class ViewHolderWrapper(
    @JvmField val kind: Int,
    @JvmField val value: Any?
) : BundleReceiver, LoaderFactory, AssetFetcherFactory, Encoder, UriFetcherFactory, ContentInfoSource, ByteReader,
    InstanceFactory, ReportContinuation, FragmentResultListener, FlingTarget, ResultListener, OnCompleteListener<Boolean>,
    DataFlow
{
    /** The root of the loading layout that bind wraps (kind 14). */
    @JvmField val root: Any? = value

    // Uses kind 2 and keeps the LocaleManager as value, which is what runSuspend's non-28 branch
    // collects from. It subscribes a StateCallback that carries this instance to the shared state.
    constructor(state: SharedState, source: LocaleManager) : this(2, source) {
        state.subscribe(StateCallback(1, this))
    }

    constructor(
        kind: Int
    ): this(kind, when(kind) {
        6 -> HashMap<Any, Any>()
        10 -> SharedState(8)
        21 -> ArrayDeque<Any>(0)
        26 -> ArrayList<Any>()
        else -> Converter(7)
    })

    // The stored block is run by runSuspend's kind 28 branch.
    constructor(block: suspend Collector.() -> Unit) : this(28, block)

    // Keeps the worker under kind 20. sendCrashReports reads its controller.
    constructor(worker: CrashWorker, s: String) : this(20, worker)

    // Kind 11 is the case toString special-cases and the ContentInfo getters cast to.
    constructor(info: ContentInfo) : this(11, info)

    // When the stored session is stale at the current time, this marks a session as pending. It
    // starts one at once only if the process importance reported by getMyMemoryState is 100, the
    // case the log text calls foreground. Otherwise sessionPending stays true, so the next
    // onActivityStarted begins the session.
    fun checkForegroundSession() {
        val component = value as SessionComponent
        component.checkThread()
        val service = component.service as MeasurementService
        val storage = service.storage
        MeasurementService.ensureStorage(storage)
        if (storage.isSessionStale(System.currentTimeMillis())) {
            MeasurementService.ensureStorage(storage)
            storage.sessionPending.set(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            if (runningAppProcessInfo.importance == 100) {
                val log = service.log
                MeasurementService.ensureLog(log)
                log.verbose.log("Detected application was in foreground")
                beginSession(System.currentTimeMillis())
            }
        }
    }

    fun onEvent(appId: String?, name: String?, bundle: Bundle?) {
        when(kind) {
            // Kind 17 accepts only an empty or null appId; any other value throws. The bundle is
            // logged as an "_err" event with origin "auto" at the current time.
            17 -> {
                val empty = TextUtils.isEmpty(appId)
                val events = value as EventLogger
                if (!empty) {
                    throw IllegalStateException("Unexpected call on client side")
                }
                events.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis())
            }
            else -> {
                // Other kinds: an empty appId only produces a warning, and only when the forwarder
                // has a service; the event is then dropped. A known appId is posted to the
                // scheduler as an Action, so it is delivered later, not on this call.
                val forwarder = value as EventForwarder
                if (TextUtils.isEmpty(appId)) {
                    val service = forwarder.appService
                    if (service != null) {
                        val log = service.log
                        MeasurementService.ensureLog(log)
                        log.warning.logValue(name, "AppId not known when logging event")
                    }
                } else {
                    forwarder.scheduler().post(Action(this, appId, name, bundle, 9))
                }
            }
        }
    }

    /**
     * Records activity at [timestamp] and begins a session when one is pending.
     */
    fun onActivityStarted(timestamp: Long) {
        // A stale session both sets the pending flag and resets the identity. lastActivity is
        // updated whether or not the session was stale. A session begins whenever the flag is set,
        // including when checkForegroundSession set it earlier.
        val component = value as SessionComponent
        component.checkThread()
        component.checkInitialized()
        val service = component.service as MeasurementService
        val storage = service.storage
        MeasurementService.ensureStorage(storage)
        if (storage.isSessionStale(timestamp)) {
            MeasurementService.ensureStorage(storage)
            storage.sessionPending.set(true)
            service.identity().reset()
        }
        MeasurementService.ensureStorage(storage)
        storage.lastActivity.set(timestamp)
        if (storage.sessionPending.get()) {
            beginSession(timestamp)
        }
    }

    /**
     * Starts a new measurement session.
     *
     * @param ts session start time in milliseconds
     */
    fun beginSession(ts: Long) {
        val component = value as SessionComponent
        component.checkThread()
        val service = component.service as MeasurementService
        // A disabled service returns before anything is written, so a pending flag stays set for a
        // later call.
        if (!service.isEnabled()) {
            return
        }
        val storage = service.storage
        MeasurementService.ensureStorage(storage)
        storage.lastActivity.set(ts)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val log = service.log
        MeasurementService.ensureLog(log)
        log.verbose.logValue(
            elapsedRealtime,
            "Session started, time"
        )
        // The session id is the start time in whole seconds
        val sessionId = ts / 1000
        val events = service.events
        MeasurementService.ensureEvents(events)
        // The same id is written as the "_sid" user property, into storage, and into the "_s"
        // event bundle. Clearing sessionPending here keeps onActivityStarted from starting the
        // session again.
        events.setUserProperty(ts, sessionId, "auto", "_sid")
        MeasurementService.ensureStorage(storage)
        storage.sessionId.set(sessionId)
        storage.sessionPending.set(false)
        val bundle = Bundle()
        bundle.putLong("_sid", sessionId)
        MeasurementService.ensureEvents(events)
        events.logTimedEvent(ts, bundle, "auto", "_s")
        // The "_ssr" event is sent only when a first referrer is stored. A null or empty referrer
        // ends the method after "_s".
        val referrer = storage.firstReferrer.get()
        if (TextUtils.isEmpty(referrer)) {
            return
        }
        val bundle2 = Bundle()
        bundle2.putString("_ffr", referrer)
        MeasurementService.ensureEvents(events)
        events.logTimedEvent(ts, bundle2, "auto", "_ssr")
    }

    // A missing RESULT_EXTRA_AGE makes !! throw. Empty text, or text equal to the translated
    // "any", clears the age to null. Any other text goes through toInt and back to a string, so
    // "025" is stored as "25", and non-numeric text throws NumberFormatException.
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val ageText = result.getString("RESULT_EXTRA_AGE")!!
        val empty = ageText.isEmpty()
        val activity = value as ApplicationFormActivity
        val age: Int? = if (!empty && ageText != activity.countryRepository.translate("any")) {
            ageText.toInt()
        } else {
            null
        }
        activity.viewModel.age.setValue(
            age?.toString()
        )
    }

    // The result is ignored. value must be another wrapper whose own value is a ResultHolder, and
    // its target is completed.
    override fun onVoidResult(result: Any?) {
        ((value as ViewHolderWrapper).value as ResultHolder).target.complete()
    }

    override suspend fun runSuspend(collector: Collector) {
        when (kind) {
            28 -> {
                // The block sees a CheckedCollector tied to the current coroutine context. The
                // finally block releases it even when the block throws or is cancelled.
                val checked = CheckedCollector(collector, coroutineContext)
                try {
                    (value as suspend Collector.() -> Unit).invoke(checked)
                } finally {
                    checked.release()
                }
            }
            else -> {
                (value as LocaleManager).collect(ForwardingCollector(1, collector))
            }
        }
    }

    // Copies the InputStream into file through a buffer borrowed from the pool. Returns true only
    // when the whole copy and the close succeed. An IOException returns false and is logged only
    // if debug logging is on for the tag. The buffer goes back to the pool on every path.
    override fun encodeStream(
        data: Any,
        file: File,
        options: EncodeOptions
    ): Boolean {
        val received = data as InputStream

        val pool = value as BufferPool
        var fos: FileOutputStream? = null
        var success = false
        // Asks the pool for at least a 64 KiB (65536-byte) array; read fills at most its length
        // per pass.
        val buffer: ByteArray = pool.acquire(
            65536,
            ByteArray::class.java
        ) as ByteArray
        try {
            // Sentry's instrumentation factory wraps the plain FileOutputStream, and writes go
            // through the returned stream.
            fos = io.sentry.instrumentation.file.SentryFileOutputStream.Factory.create(FileOutputStream(file), file)
            while (true) {
                val length = received.read(buffer)
                if (length == -1) {
                    break
                }
                fos.write(buffer, 0, length)
            }
            fos.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    // Do nothing.
                }
            }
            pool.release(buffer)
        }
        return success
    }

    // Ignores value and builds Glide's asset stream fetcher for the given path.
    override fun openAssetFetcher(
        assetManager: AssetManager?,
        assetPath: String?
    ): com.bumptech.glide.load.data.DataFetcher<*> {
        return com.bumptech.glide.load.data.StreamAssetPathFetcher(
            assetManager,
            assetPath
        )
    }

    // value must be the ContentResolver that Glide's local-URI fetcher reads through.
    override fun createFetcher(uri: Uri): com.bumptech.glide.load.data.DataFetcher<*> = com.bumptech.glide.load.data.StreamLocalUriFetcher(
        value as ContentResolver,
        uri
    )

    // The config result is only logged, and only on success. The countries request below is issued
    // whether the task succeeded or failed.
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            val updated = task.result as Boolean
            AppLogger.log("Config params updated: $updated", "app.lender.example | MainActivity")
        }
        val loader = (value as MainActivity).viewModel
        val callback = MainResponseTask(loader, 0)
        val sources = loader.executor
        val context: Context = sources.context
        val dataSource = CountriesRemoteDataSource(context)
        val request = CountriesRequest(
            0,
            "https://www.app.lender.example/api/countries",
            ResponseHandler(dataSource),
            ErrorHandler(dataSource)
        )
        // Assigned before the following lines, which read dataSource.request to set its retry
        // policy and tag, log its URL, and queue it.
        dataSource.request = request
        CountryList.getInstance(context)
        request.setRetryPolicy(CountryList.defaultRetryPolicy())
        dataSource.request.setTag(CountriesRemoteDataSource.REQUEST_TAG)
        // Results reach MainResponseTask through a RemoteQueryCallback bound to the same context.
        dataSource.callback = RemoteQueryCallback(callback, context)
        AppLogger.log("Executing query: " + dataSource.request.getUrl(), CountriesRemoteDataSource.TAG)
        AppSettingsStore.getInstance(context)
        AppSettingsStore.logNetworkRequest("CountriesRemoteDataSource", dataSource.request, null)
        // The request starts only once it is added to the queue, after all of its settings are
        // applied.
        CountryList.getInstance(context).add(dataSource.request)
    }

    // Builds a new EngineJob on each call. The constructor takes the four executors (first to
    // fourth), then the two listeners (fifth and sixth), then the pool (seventh).
    override fun provide(): Any {
        val components = value as ComponentSet
        val first = components.first as WorkExecutor
        val fifth = components.fifth as JobListener
        val sixth = components.sixth as JobListener
        val second = components.second as WorkExecutor
        val third = components.third as WorkExecutor
        val fourth = components.fourth as WorkExecutor
        val seventh = components.seventh as ObjectPool
        return EngineJob(first, second, third, fourth, fifth, sixth, seventh)
    }

    // registry is not read. Kind 4 needs an AssetManager, kind 5 a Converter, and kind 8 passes
    // this wrapper as the URI fetcher factory. Every other kind must hold a SharedState.
    override fun createDecoder(registry: LoaderRegistry): Loader = when(kind) {
        4 -> AssetLoader(value as AssetManager, 0, this)
        5 -> ConvertingLoader(1, value as Converter)
        8 -> UriLoader(this)
        else -> UrlLoader(value as SharedState)
    }

    override fun toString(): String = when(kind) {
        // Shows the wrapped ContentInfo's own string inside the braces.
        11 -> {
            "ContentInfoCompat{" + (value as ContentInfo)  + "}"
        }
        else -> {
            super.toString()
        }
    }

    override fun scrollBy(velocity: Float): Boolean {
        // A zero velocity returns false without touching a running fling. Otherwise the current
        // fling stops and a new one starts at the velocity truncated toward zero: 1234.9f becomes
        // 1234.
        if(velocity == 0f)
            return false
        stopFling()
        (value as NestedScrollView).fling(velocity.toInt())
        return true
    }

    /**
     * @throws EndOfStreamException
     */
    @Throws(IOException::class)
    override fun readFully(buffer: ByteArray, length: Int): Int {
        // Keeps reading until length bytes arrive or the stream ends, so the result can be short.
        // For example, if 10 are asked for and 4 remain, it returns 4. It throws only when the
        // stream ends before any byte, and a length of 0 returns 0 without reading.
        var read = 0
        var total = 0
        while (total < length) {
            read = (value as InputStream).read(buffer, total, length - total)
            if (read == -1) {
                break
            }
            total += read
        }
        if (total == 0 && read == -1) {
            throw EndOfStreamException()
        }
        return total
    }


    override fun getContentInfo() = value as ContentInfo

    // A zero-distance smooth scroll stops the fling in progress.
    override fun stopFling() {
        (value as NestedScrollView).smoothScrollBy(0, 0)
    }

    @Throws(IOException::class)
    override fun skipBytes(count: Long): Long {
        // A negative count skips nothing.
        if (count < 0) {
            return 0
        }
        var toSkip = count
        while (toSkip > 0) {
            val skipped: Long = (value as InputStream).skip(toSkip)
            if (skipped > 0) {
                toSkip -= skipped
            } else {
                if ((value as InputStream).read() == -1) {
                    break // EOF
                } else {
                    toSkip--
                    /* Read one byte */
                }
            }
        }
        // Returns the bytes actually passed over. For example, asking for 100 with 30 left gives
        // 30.
        return count - toSkip
    }

    /**
     * @throws EndOfStreamException
     */
    @Throws(IOException::class)
    override fun readByte(): Short {
        val ch = (value as InputStream).read()
        if (ch == -1) {
            throw EndOfStreamException()
        }
        // read returns 0 to 255 for a byte, so the Short is never negative.
        return ch.toShort()
    }

    // Resolves the theme's list item height to pixels and negates it. For example, 64dp at density
    // 2 gives -128f.
    override fun getVerticalScrollFactor() = -TypedValue().let { (value as NestedScrollView).context.theme.resolveAttribute(android.R.attr.listPreferredItemHeight, it, true); it.getDimension((value as NestedScrollView).resources.displayMetrics) }

    override fun sendCrashReports(settings: Any?): Task<Void>? {
        // Null settings log a warning and return an already completed task, so nothing is sent.
        val settingsData = settings as AppSettings?
        if (settingsData == null) {
            SentryLogcatAdapter.w("FirebaseCrashlytics",
                "Received null app settings, cannot send reports at crash time.",
                null)
            return Tasks.forResult(null)
        }
        val controller = (value as CrashWorker).controller
        // Starts both the controller's report send and the report manager submission on the
        // dispatcher's executor. The combined task completes when both do and fails if either
        // fails.
        return Tasks.whenAll(
            Arrays.asList(
                *arrayOf<Task<*>>(
                    CrashController.sendReports(controller),
                    controller.reportManager.submit(controller.dispatcher.executor, null))
            ))
    }

    // value must be a DefaultEventChannel. The bundle goes out as event "_ae" with origin "clx".
    override fun deliver(bundle: Bundle) {
        ((value as EventChannel) as DefaultEventChannel).send("clx", "_ae", bundle)
    }

    override fun getClip(): ClipData = (value as ContentInfo).clip

    override fun getFlags() = (value as ContentInfo).flags

    override fun getSource() = (value as ContentInfo).source

    @Throws(IOException::class)
    override fun readUnsignedShort(): Int {
        // Reads big-endian: bytes 0x12 then 0x34 give 0x1234 (4660). If either byte is missing,
        // readByte throws EndOfStreamException.
        val ch1: Int = readByte().toInt()
        val ch2: Int = readByte().toInt()
        return (ch1 shl 8) + (ch2 shl 0)
    }

    // Synchronized on this wrapper, so concurrent recycles do not corrupt the deque. Clearing
    // input and output keeps pooled states from holding their old buffers.
    @Synchronized fun recycle(state: ParserState) {
        state.input = null
        state.output = null
        (value as ArrayDeque<ParserState>).offer(state)
    }

    companion object{
        /**
         * Null, empty or multi-character codes such as "ab" give UNINITIALIZED. A single character
         * is mapped by SettingCodes.fromCode. The result is wrapped with kind 15.
         */
        @JvmStatic
        fun ofSingleChar(code: String?) =
            ViewHolderWrapper(
                15,
                if (TextUtils.isEmpty(code) || code!!.length > 1) {
                    SettingState.UNINITIALIZED
                } else {
                    SettingCodes.fromCode(code[0])
                }
            )

        @JvmStatic
        fun bind(view: View): ViewHolderWrapper {
            // The progress bar only has to exist; it is not stored. A missing child throws
            // NullPointerException naming the resource.
            val id = R.id.progress_circular
            ViewBindings.findChildViewById(view, id) as ProgressBar? ?: run {
                throw NullPointerException("Missing required view with ID: ${
                    view.resources.getResourceName(id)
                }")
            }
            // The cast throws if the root is not a ConstraintLayout. That layout becomes value and
            // root under kind 14.
            val constraintLayout = view as ConstraintLayout

            return ViewHolderWrapper(
                kind = 14,
                value = constraintLayout
            )
        }
    }



}
