package com.example

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import com.jalsazo.otx2java.executor.Otx2JavaExecutor
import com.quaterio.diagnostic.zenbetor.screens.UIAdapterStub
import com.quaterio.otx.common.value.values.core.OtxInteger
import com.quaterio.otx.common.value.values.core.OtxString
import com.quaterio.otx.executor.api.adapter.OtxExecutorAdapterBuilder
import com.quaterio.otx.executor.api.configuration.OtxExecutorConfigurator
import com.quaterio.otx.executor.api.configuration.OtxExecutorConfiguratorConstants
import com.quaterio.otx.executor.api.data.OtxParameter
import com.quaterio.otx.executor.api.data.OtxSequence
import com.quaterio.otx.executor.manager.LocalOtxExecutorManager
import com.zenbetor.vizard.presentation.otx.commissioning.OtxCommissioningActivity
import com.zenbetor.vizard.presentation.release.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream

/**
 * The commissioning sequence's screens in the commissioning activity: the sequence runs as the
 * stack runs it once licensed (its OTX executor with the stack's HMI adapter), the activity shows
 * each screen through [ScreenFragmentFactory] (as the connection's presenter asks it to), and the
 * user's input (the venting switch, the dialog's answer) goes back into the sequence.
 */
@RunWith(RobolectricTestRunner::class)
class OtxScreenFragmentTest {

    @Test
    fun theCommissioningSequencesScreensShowAndTakeInput() {
        WorkManagerImpl.setDelegate(null)
        val activity = Robolectric.buildActivity(
            OtxCommissioningActivity::class.java,
            OtxCommissioningActivity.createIntent(RuntimeEnvironment.getApplication(), DeviceType2.VITODENS_100)
        ).setup().get()

        val venting = OtxParameter().apply { name = "venting" }
        val answer = OtxParameter().apply { name = "answer" }
        val run = runCommissioningSequence(venting, answer)

        activity.openScreen(WizardStep.PERFORM_VENTING)
        val switch = await(run) { shown<Switch>(activity, PerformVentingFragment::class.java).firstOrNull() }
        assertEquals(listOf("Vent the system", "Venting", "Water pressure", "1.5 bar"), visibleTexts(activity))
        switch.performClick()

        // The sequence goes on to its dialog once venting is on.
        activity.openScreen(WizardStep.DIALOG)
        val yes = await(run) { shown<Button>(activity, WizardDialogFragment::class.java).firstOrNull { it.text == "Yes" } }
        assertEquals(listOf("Is the system vented?", "Yes", "No"), visibleTexts(activity))
        yes.performClick()

        await(run) { run.takeIf { it.isDone } }.get()
        assertEquals(1L, (venting.value as OtxInteger).value)
        assertEquals("yes", (answer.value as OtxString).value)
    }

    private fun items(activity: OtxCommissioningActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.main_container)?.view
            ?.findViewById<LinearLayout>(R.id.otx_screen_items)

    /** The views of type [V] that the screen [fragment] shows now. */
    private inline fun <reified V : View> shown(activity: OtxCommissioningActivity, fragment: Class<*>): List<V> {
        if (!fragment.isInstance(activity.supportFragmentManager.findFragmentById(R.id.main_container))) return emptyList()
        val items = items(activity) ?: return emptyList()
        return (0 until items.childCount).map(items::getChildAt).filterIsInstance<V>()
    }

    private fun visibleTexts(activity: OtxCommissioningActivity): List<String> {
        val items = items(activity)!!
        return (0 until items.childCount).map(items::getChildAt).filter { it.visibility == View.VISIBLE }
            .map { (it as TextView).text.toString() }
    }

    private fun runCommissioningSequence(vararg outputs: OtxParameter): Future<*> {
        val jar = File("target/otx-test/commissioning/commissioning.jar")
        jar.parentFile.mkdirs()
        JarOutputStream(FileOutputStream(jar)).use { stream ->
            File("target/test-classes/com/commissioning").listFiles()!!.forEach {
                stream.putNextEntry(JarEntry("com/commissioning/" + it.name))
                stream.write(it.readBytes())
                stream.closeEntry()
            }
        }
        val config = mapOf(
            OtxExecutorConfiguratorConstants.OTX2JAVA_CLASSLOADER to javaClass.classLoader,
            OtxExecutorConfiguratorConstants.EXECUTION_DIRECTORY to jar.absolutePath
        )
        val executor = LocalOtxExecutorManager.INSTANCE.getOtxExecutor(Otx2JavaExecutor.ID)
        executor.configure(OtxExecutorConfigurator { config[it] })
        val hmi = UIAdapterStub.getInstance()
        val session = executor.createOtxSession(
            OtxSequence(StartCommissioningUseCase.NAMESPACE, StartCommissioningUseCase.PROCEDURE),
            OtxExecutorAdapterBuilder.executorDefault().withHMIAdapter(hmi).withXWTAdapter(hmi).withComponentAdapter(hmi).build(),
            "test"
        )
        return Executors.newSingleThreadExecutor().submit { session.run(*outputs) }
    }

    private fun <T> await(run: Future<*>, found: () -> T?): T {
        repeat(400) {
            ShadowLooper.idleMainLooper()
            found()?.let { return it }
            if (run.isDone) run.get()
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }
}
