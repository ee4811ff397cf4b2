package com.zenbetor.vizard.presentation

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import cloud.BackendStandIn
import cloud.IamStandIn
import cloud.LimasStandIn
import com.example.BusIdentificationStruct
import com.example.CloudSettings
import com.example.DeviceType2
import com.example.ElectricalEnergySystemConfigurationVdd
import com.example.FakeAndroidKeyStore
import com.example.InverterSelfTestResultVdd
import com.example.InverterSelfTestStatusVdd
import com.example.RunStatus
import com.example.VinConfiguration
import com.example.closeOnLoopback
import com.example.deviceOnLoopback
import com.example.offerDeviceNetwork
import com.example.put
import com.example.putBoilerSettings
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceObjectProperty
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceType as HmuType
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
import com.zenbetor.vizard.presentation.view.demo.DemoActivity
import device.DeviceStandIn
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * The app's start. It starts on loopback the stand-ins that the app needs (IAM sign-in, the
 * backend holding the projects of cloud/projects.json and Germany's terms of use, LIMAS, which
 * refuses every licence, and the device holding the values of the product that the system
 * property `device` names, VITODENS_300 if none), points the app at them and starts it as the
 * launcher does: the manifest's application class and launcher activity. It prints the screen
 * (the texts of the top activity and of each dialog over it), then takes, in order, the steps that
 * the system property `clicks` lists (comma separated) and prints the screen after each:
 * - `<text>`: a click on that text (an empty field's hint is the text it shows);
 * - `type:<label or hint>=<text>`: the text typed into that field;
 * - `back`: the back key;
 * - `restart`: the app's activities close and the launcher activity starts again (the process,
 *   with what the app keeps, stays);
 * - `scan:<code>`: the camera of a screen that scans reads that QR code; a Wi-Fi code's network is
 *   joined by the phone;
 * - `sign-in:<e-mail>`: the IAM stand-in's page that the app opened is filled in and sent, and
 *   its redirect handed back to the page.
 * An activity that a step starts is started as the system starts it, and its result handed back
 * when it finishes. A step whose text or field is not on the screen fails, naming the step.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /** An activity started, the request it was started with. */
    private class Started(val controller: ActivityController<out Activity>, val intent: Intent?, val requestCode: Int) {
        val activity: Activity get() = controller.get()
    }

    private val started = ArrayList<Started>()
    private val top get() = started.last().activity
    private var toasts = 0
    private var iamUrl = ""
    private var scrollingDown = true

    /** Each test starts the app anew in this JVM, whose WorkManager stays initialized. */
    @Before
    fun forgetWorkManager() {
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
    }

    @Test
    fun startsTheLauncherActivity() {
        val clicks = System.getProperty("clicks").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val product = DeviceType2.valueOf(System.getProperty("device", "VITODENS_300"))
        IamStandIn().use { iam -> LimasStandIn().use { limas ->
            BackendStandIn(File(javaClass.getResource("/cloud/projects.json")!!.toURI()), iam).use { backend ->
                val device = deviceOnLoopback()
                try {
                    iamUrl = iam.start()
                    System.setProperty(CloudSettings.IAM_SETTING, iamUrl)
                    System.setProperty(CloudSettings.BACKEND_SETTING, backend.start())
                    // the terms of use that the backend names for Germany
                    backend.putLegalDocument("DE", "legal_terms_of_use", backend.baseUrl() + "documents/terms-de")
                    backend.putDocument("terms-de", "<html><body>Terms of use</body></html>".toByteArray())
                    System.setProperty(CloudSettings.LIMAS_SETTING, limas.start())
                    hold(device, product)
                    println("IAM stand-in: ${iam.baseUrl()}\nbackend stand-in: ${backend.baseUrl()}\n" +
                        "LIMAS stand-in (refuses): ${limas.baseUrl()}\ndevice stand-in ($product): DoIP on 127.0.0.1:${device.port} (UDP, TCP)")
                    start(clicks)
                } finally {
                    device.closeOnLoopback()
                    listOf(CloudSettings.IAM_SETTING, CloudSettings.BACKEND_SETTING, CloudSettings.LIMAS_SETTING).forEach { System.clearProperty(it) }
                }
            }
        } }
    }

    /**
     * The device's values: a storage's inverter with its self-test not started, which the inverter
     * runs once the app starts it, else the boiler walk's VITODENS 300 as a boiler (HMU) of the product.
     */
    private fun hold(device: DeviceStandIn, product: DeviceType2) {
        if (product != DeviceType2.VITOCHARGE) {
            device.put(BusIdentificationStruct().apply {
                busIdentification.busAddress = 1
                busIdentification.deviceObjectProperty = DeviceObjectProperty.HMUMASTER(HmuType.valueOf(product.name))
                busIdentification.softwareVersion.apply { major = 2; minor = 512; patch = 1912; build = 340 }
            })
            return device.putBoilerSettings()
        }
        device.put(BusIdentificationStruct().apply {
            busIdentification.busAddress = 1
            busIdentification.deviceObjectProperty = DeviceObjectProperty.EMCUMASTER(ElectricalEnergySystemConfigurationVdd.Configuration.BATTERY)
        })
        device.putValue(VinConfiguration().address, "7654321012345678".toByteArray())
        device.put(InverterSelfTestResultVdd(0).apply { identifier = 7 })
        fun status(status: RunStatus, completed: Int) =
            device.put(InverterSelfTestStatusVdd().apply { this.status = status; totalSteps = 4; completedSteps = completed.toShort() })
        status(RunStatus.STATUS_NOT_STARTED, 0)
        // the inverter's self-test, once the app writes its start: running (2 of 4 steps), passed 8 s later
        thread(isDaemon = true) {
            fun started() = InverterSelfTestStatusVdd().run { readFrom(Buffer().write(device.getValue(address))); startActive == 1.toShort() }
            while (!started()) Thread.sleep(200)
            status(RunStatus.STATUS_RUNNING, 2)
            Thread.sleep(8_000)
            status(RunStatus.STATUS_SUCCESS, 4)
        }
    }

    /** Starts the app as the launcher does: the manifest's launcher activity. */
    private fun launch() {
        val application = RuntimeEnvironment.getApplication()
        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        @Suppress("UNCHECKED_CAST")
        started += Started(Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup(), launch, -1)
    }

    private fun start(clicks: List<String>) {
        assertEquals(VizardApplication::class.java, RuntimeEnvironment.getApplication().javaClass)
        launch()

        assertFalse(top.isFinishing)
        // A fresh install opens on the onboarding's first page; "Start" leads to its second page.
        val first = show(top.javaClass.simpleName)
        assertEquals(listOf("Welcome", "Commission heating and energy devices step by step.", "Start", "Skip"), first)
        if (clicks.isEmpty()) {
            click(top.window.decorView, "Start")
            val next = show("after a click on Start", first)
            assertEquals(listOf("Installation", "Connect to the device and let the wizard guide you through its settings.", "Next", "Skip"), next)
        }
        var before = first
        clicks.forEachIndexed { index, step ->
            val name = "step ${index + 1} \"$step\""
            try {
                take(step)
                before = show(name, before.takeUnless { step.startsWith("type:") })
            } catch (e: Throwable) {
                throw AssertionError("$name: ${e.message}", e)
            }
        }
    }

    private fun take(step: String) {
        val (kind, value) = if (step.matches(Regex("(type|scan|sign-in):.*"))) step.split(':', limit = 2) else listOf("", step)
        when {
            step == "back" -> dialogs().lastOrNull()?.onBackPressed() ?: @Suppress("DEPRECATION") top.onBackPressed()
            step == "restart" -> {
                started.last().controller.pause().stop()
                started.asReversed().forEach { it.controller.destroy() }
                started.clear()
                launch()
            }
            kind == "type" -> {
                val (label, text) = (value.split('=', limit = 2) + "").take(2)
                await("no field \"$label\" on the screen") { field(root(), label) ?: null.also { scroll(root()) } }.setText(text)
            }
            kind == "scan" -> scan(value)
            kind == "sign-in" -> signIn(value)
            else -> click(root(), step)
        }
    }

    /** Where the user acts: the dialog in front, else the top activity. */
    private fun root(): View = dialogs().lastOrNull()?.window?.decorView ?: top.window.decorView

    /** The dialogs (dialog fragments, bottom sheets, pickers) showing over the top activity, the one in front last. */
    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing && activityOf(it.context) === top }

    private fun activityOf(context: Context): Activity? =
        generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()

    /**
     * Follows the activities as the system does: one that the top activity started is created and
     * shown over it; the top one that finishes goes, and its result is handed back to the one below.
     */
    private fun follow() {
        while (true) {
            val next = Shadows.shadowOf(top).nextStartedActivityForResult ?: break
            if (next.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
                // the system's permission dialog: the user allows what the app asks for
                val names = next.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*names)
                println("  (permissions allowed: ${names.joinToString()})")
                Shadows.shadowOf(top).receiveResult(next.intent, Activity.RESULT_OK, Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { PackageManager.PERMISSION_GRANTED }))
                continue
            }
            val className = next.intent.component?.className
                ?: RuntimeEnvironment.getApplication().packageManager.resolveActivity(next.intent, 0)?.activityInfo?.name
            val activityClass = className?.let { runCatching { Class.forName(it) }.getOrNull() }
            if (activityClass == null || !Activity::class.java.isAssignableFrom(activityClass)) {
                println("  (leaves the app: ${next.intent})")
                continue
            }
            val below = started.last()
            below.controller.pause()
            @Suppress("UNCHECKED_CAST")
            started += Started(Robolectric.buildActivity(activityClass as Class<Activity>, next.intent).setup(), next.intent, next.requestCode)
            below.controller.stop()
        }
        while (started.size > 1 && top.isFinishing) {
            val done = started.removeAt(started.lastIndex)
            done.controller.pause()
            started.last().controller.restart()
            if (done.requestCode >= 0) {
                Shadows.shadowOf(top).receiveResult(done.intent, Shadows.shadowOf(done.activity).resultCode, Shadows.shadowOf(done.activity).resultIntent)
            }
            started.last().controller.resume()
            done.controller.stop().destroy()
        }
    }

    private fun idle() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
        follow()
    }

    /** Waits (the app works on its own threads) until [find] finds something, else fails with [missing]. */
    private fun <T : Any> await(missing: String, find: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        var found = find()
        while (found == null && System.currentTimeMillis() < end) {
            idle()
            found = find()
        }
        return found ?: throw AssertionError(missing)
    }

    /** The texts of the top activity and of the dialogs over it. */
    private fun screen(): List<String> = texts(top.window.decorView) + dialogs().flatMap { texts(it.window!!.decorView) }

    /**
     * Waits until the screen differs from [before] (the screen a step left) and has stayed the same,
     * with no progress indicator turning, for ten rounds, then prints it.
     */
    private fun show(title: String, before: List<String>? = null): List<String> {
        var texts = emptyList<String>()
        var unchanged = 0
        val end = System.currentTimeMillis() + 20_000
        while (unchanged < 10 && System.currentTimeMillis() < end) {
            idle()
            val now = screen()
            unchanged = if (now == texts && now != before && !busy()) unchanged + 1 else 0
            texts = now
        }
        val fragment = (top as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.lastOrNull { it.isVisible && it !is DialogFragment }?.javaClass?.simpleName
        println("== $title: ${top.javaClass.simpleName}" + (fragment?.let { " / $it" } ?: ""))
        fun print(root: View, indent: String) {
            texts(root).forEach { println("$indent$it") }
            views(root).filterIsInstance<WebView>().map(Shadows::shadowOf).forEach { web ->
                // a page of the app's own (the HTML it hands the view) by its text
                println("$indent(web page ${web.lastLoadedUrl ?: web.lastLoadDataWithBaseURL?.data
                    ?.replace(Regex("(?s)<(style|script).*?</\\1>|<[^>]*>"), " ")?.replace(Regex("\\s+"), " ")?.trim()})")
            }
        }
        print(top.window.decorView, "  ")
        dialogs().forEach { dialog ->
            println("  -- dialog ${dialog.javaClass.simpleName}")
            print(dialog.window!!.decorView, "    ")
        }
        if (ShadowToast.shownToastCount() > toasts) println("  -- toast: ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
        return texts
    }

    /** A progress indicator turns, or a progress bar fills, on the screen. */
    private fun busy() = (dialogs().map { it.window!!.decorView } + top.window.decorView).flatMap(::views)
        .any { it is ProgressBar && (it.isIndeterminate || it.progress < it.max) }

    /** Clicks [text] where a tap on it goes: the nearest view that takes clicks, or the list row it stands in. */
    private fun click(root: View, text: String) {
        val label = await("no \"$text\" on the screen") {
            views(root).firstOrNull { it is TextView && shown(it) == text } ?: null.also { scroll(root) }
        }
        var view: View? = label
        while (view != null && !view.hasOnClickListeners() && view !is CompoundButton && view.parent !is AdapterView<*>) view = view.parent as? View
        val target = view ?: label
        await("\"$text\" is not enabled") { target.takeIf { it.isEnabled } }
        // the app's buttons take one click a second, counted on the clock
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val list = target.parent as? AdapterView<*>
        if (list != null && !target.hasOnClickListeners()) {
            val position = list.getPositionForView(target)
            list.performItemClick(target, position, list.getItemIdAtPosition(position))
        } else {
            assertTrue("\"$text\" is not clickable", target.performClick())
        }
    }

    /** Swipes the list (or scroll view) of the screen on by half its height, down to its end, then up again. */
    private fun scroll(root: View) {
        val direction = if (scrollingDown) 1 else -1
        val list = views(root).lastOrNull { it.canScrollVertically(direction) } ?: return run { scrollingDown = !scrollingDown }
        if (list is AbsListView) list.scrollListBy(direction * list.height / 2) else list.scrollBy(0, direction * list.height / 2)
    }

    /** The field labelled [label]: by its hint, its layout's hint, or the text just before it. */
    private fun field(root: View, label: String): EditText? {
        val all = views(root)
        return all.filterIsInstance<EditText>().firstOrNull { field ->
            field.hint?.toString() == label ||
                generateSequence(field.parent) { it.parent }.filterIsInstance<TextInputLayout>().firstOrNull()?.hint?.toString() == label ||
                all.subList(0, all.indexOf(field)).lastOrNull { it is TextView && it !is EditText && it.text.isNotBlank() }
                    ?.let { (it as TextView).text.toString() } == label
        }
    }

    /** The camera of the screen's scanner reads [code]; the phone joins the network that a Wi-Fi code names. */
    private fun scan(code: String) {
        val scanner = await("no scanner on the screen") { views(root()).filterIsInstance<BarcodeView>().firstOrNull() }
        val before = screen()
        val handler = BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }.get(scanner) as Handler
        handler.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded,
            BarcodeResult(Result(code, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget()
        val ssid = Regex("^WIFI:.*?S:([^;]*)").find(code)?.groupValues?.get(1) ?: return
        val context = RuntimeEnvironment.getApplication()
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        Shadows.shadowOf(wifiManager).setConnectionInfo(ShadowWifiInfo.newInstance().also { Shadows.shadowOf(it).setSSID(ssid) })
        val connectivity = Shadows.shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // the phone joins the network once the app asks for it (a training run asks for none)
        val end = System.currentTimeMillis() + 20_000
        while (connectivity.networkCallbacks.isEmpty() && screen() == before && System.currentTimeMillis() < end) idle()
        if (connectivity.networkCallbacks.isNotEmpty()) offerDeviceNetwork(context) { follow(); screen() != before }
    }

    /** Signs in on the IAM page that a web view of the screen shows: the form sent, its redirect handed to the page. */
    private fun signIn(email: String) {
        val webView = await("no sign-in page on the screen") {
            (dialogs().map { it.window!!.decorView } + top.window.decorView).flatMap(::views).filterIsInstance<WebView>()
                .firstOrNull { Shadows.shadowOf(it).lastLoadedUrl?.startsWith(iamUrl) == true }
        }
        val page = Shadows.shadowOf(webView).lastLoadedUrl.toHttpUrl()
        val http = OkHttpClient.Builder().followRedirects(false).build()
        val html = http.newCall(Request.Builder().url(page).build()).execute().use { it.body!!.string() }
        val form = FormBody.Builder().add("email", email)
        Regex("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").findAll(html)
            .forEach { form.add(it.groupValues[1], it.groupValues[2].replace("&quot;", "\"")) }
        val action = page.resolve(Regex("action=\"([^\"]*)\"").find(html)!!.groupValues[1])!!
        val redirect = http.newCall(Request.Builder().url(action).post(form.build()).build()).execute().use { it.header("Location") }
            ?: throw AssertionError("the sign-in page sent no redirect")
        val client = Shadows.shadowOf(webView).webViewClient
        @Suppress("DEPRECATION")
        if (!client.shouldOverrideUrlLoading(webView, redirect)) client.onPageStarted(webView, redirect, null)
    }

    /** The views on the screen; of a list (a pager's pages) only the items in sight. */
    private fun views(view: View): List<View> =
        if (view.visibility != View.VISIBLE || (view.parent is RecyclerView && !view.getGlobalVisibleRect(Rect()))) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(root: View): List<String> =
        views(root).filterIsInstance<TextView>().map(::shown).filter { it.isNotBlank() }

    /** The text that [view] shows: its text, else its hint. */
    private fun shown(view: TextView) = view.text.toString().ifEmpty { view.hint?.toString().orEmpty() }

    @Test
    fun skippedOnboardingIsNotShownAgain() {
        started += Started(Robolectric.buildActivity(MainActivity::class.java).setup(), null, -1)
        val onboarding = show("first start")
        click(top.window.decorView, "Skip")
        val closed = show("after a click on Skip", onboarding)
        assertFalse(closed.contains("Skip"))
        // Past the onboarding the landing page offers sign-in, registration and the training mode.
        assertTrue(closed.containsAll(listOf("Log in", "Register", "Account", "Training mode")))
        // The next start reads the saved onboarding version and goes on without it.
        started[0] = Started(Robolectric.buildActivity(MainActivity::class.java).setup(), null, -1)
        assertFalse(show("next start").contains("Skip"))
    }

    @Test
    fun trainingModeOffersTheProductsAndHandsBackThePick() {
        started += Started(Robolectric.buildActivity(MainActivity::class.java).setup(), null, -1)
        val onboarding = show("first start")
        click(top.window.decorView, "Skip")
        show("after a click on Skip", onboarding)
        click(top.window.decorView, "Training mode")
        // the activity that the click starts is started over the landing page, for its result
        show("training mode")
        val demo = started.last()
        assertEquals(DemoActivity::class.java, demo.activity.javaClass)
        assertEquals(MainActivity.DEMO_REQUEST, demo.requestCode)
        // The demo list's device row opens the picker of the products the demo list names.
        click(top.window.decorView, "Device")
        val picker = dialogs().single() as AlertDialog
        val offered = (0 until picker.listView.adapter.count).map { picker.listView.adapter.getItem(it).toString() }
        assertEquals(DeviceType2.supportedDevices().map { it.name } - "VITOLIGNO_300", offered)
        click(root(), "VITODENS_100")
        // The product picked shows in its row, with the setting the product offers.
        assertTrue(show("a product picked").containsAll(listOf("VITODENS_100", "Domestic hot water activation control")))
        click(top.window.decorView, "Start")
        assertTrue(demo.activity.isFinishing)
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(demo.activity).resultCode)
        assertEquals(DeviceType2.VITODENS_100, Shadows.shadowOf(demo.activity).resultIntent.getSerializableExtra(DemoActivity.EXTRA_DEVICE_TYPE))
    }
}
