package com.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.work.impl.WorkManagerImpl;
import com.quaterio.diagnostic.zenbetor.service.impl.LimasBasedMobileUserService;
import com.zenbetor.vizard.presentation.otx.commissioning.OtxCommissioningActivity;
import com.zenbetor.vizard.presentation.release.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The OTX commissioning screen of the running app behind the licence check: the stack set up from
 * the app's assets and initialised with its project selected as login and init leave them once the
 * check has passed (as in OtxBusScanTest), the screen connects (bus scan on the D-PDU stand-in),
 * starts the commissioning sequence (com.commissioning.Commissioning, written for the tests) and
 * shows its screens: the venting screen takes the switch, the dialog the answer, and the screen
 * closes when the sequence ends.
 */
@RunWith(RobolectricTestRunner.class)
public class OtxCommissioningWalkTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void theScreenConnectsAndTheVentingSequenceTakesInput() throws Exception {
		WorkManagerImpl.setDelegate(null);
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		app.getApplicationComponent().otxSetupUseCase()
				.buildUseCaseCompletable(new OtxSetupUseCase.OtxSetupParams(1, app.getFilesDir().getPath())).blockingAwait();
		File root = folder.getRoot();
		OtxBusScanTest.writeDPduApiDescription(root);
		File odx = OtxBusScanTest.writeProject(root);
		File otx = OtxBusScanTest.writeOtxProject(root);
		DefaultDiagnosticComponents components = new DefaultDiagnosticComponents();
		OtxBusScanTest.initialiseBehindTheCheck(components, root, odx, otx);
		LimasBasedMobileUserService user = components.getConfiguration().getMobileUserService();
		user.getUserState().setRole(folder.newFolder("License").getAbsolutePath());
		OtxBusScanTest.set(user, "token", "session");
		Files.writeString(new File(app.getFilesDir(), "license.bin").toPath(), "licence");

		OtxCommissioningActivity activity = Robolectric.buildActivity(OtxCommissioningActivity.class,
				OtxCommissioningActivity.Companion.createIntent(app, DeviceType2.VITODENS_100)).setup().get();

		Switch venting = await("the venting screen", () -> first(shown(activity, PerformVentingFragment.class), Switch.class, null));
		assertEquals(List.of("Vent the system", "Venting", "Water pressure", "1.5 bar"), visibleTexts(activity));
		venting.performClick();
		Button yes = await("the dialog", () -> first(shown(activity, WizardDialogFragment.class), Button.class, "Yes"));
		assertEquals(List.of("Is the system vented?", "Yes", "No"), visibleTexts(activity));
		yes.performClick();
		assertTrue(await("the screen closed", () -> activity.isFinishing() ? true : null));
	}

	/** The items of the screen [fragment] shows now, none while another one shows. */
	private static List<View> shown(OtxCommissioningActivity activity, Class<? extends Fragment> fragment) {
		List<View> views = new ArrayList<>();
		Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
		LinearLayout items = fragment.isInstance(current) && current.getView() != null
				? current.getView().findViewById(R.id.otx_screen_items) : null;
		for (int i = 0; items != null && i < items.getChildCount(); i++) {
			views.add(items.getChildAt(i));
		}
		return views;
	}

	private static <V extends View> V first(List<View> views, Class<V> type, String text) {
		for (View view : views) {
			if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
				return type.cast(view);
			}
		}
		return null;
	}

	private static List<String> visibleTexts(OtxCommissioningActivity activity) {
		List<String> texts = new ArrayList<>();
		LinearLayout items = activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getView()
				.findViewById(R.id.otx_screen_items);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (items.getChildAt(i).getVisibility() == View.VISIBLE) {
				texts.add(((TextView) items.getChildAt(i)).getText().toString());
			}
		}
		return texts;
	}

	private static <T> T await(String what, Supplier<T> found) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 60_000;
		while (System.currentTimeMillis() < deadline) {
			ShadowLooper.idleMainLooper();
			T value = found.get();
			if (value != null) {
				return value;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("timed out waiting for " + what);
	}
}
