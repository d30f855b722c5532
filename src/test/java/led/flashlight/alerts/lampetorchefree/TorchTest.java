/*
 * Robolectric tests for the Torch activity, driven through its switch and speed controls. The lamp
 * state is read both from the camera's flash mode and from the paper view, which is hidden while
 * the lamp is lit. Blinking is timed on the paused main looper, which flipsWithin advances step by
 * step. One test swaps in a Camera shadow whose open always fails.
 */
package led.flashlight.alerts.lampetorchefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TorchTest {
	/**
	 * JUnit makes a new test instance per test, so each test gets a fresh activity and camera.
	 */
	private final Torch torch = Robolectric.buildActivity(Torch.class).setup().get();
	private final Camera camera = ReflectionHelpers.getField(torch, "camera");
	private final View switchButton = torch.findViewById(R.id.switch_on_off);
	private final View paper = torch.findViewById(R.id.paper_on_off);
	private final EditText speedBox = (EditText) torch.findViewById(R.id.speed_box);

	/** Counts how often the lamp flips while the given time passes. */
	private int flipsWithin(long millis) {
		long end = SystemClock.uptimeMillis() + millis;
		int flips = 0;
		while (SystemClock.uptimeMillis() < end) {
			int before = paper.getVisibility();
			// Time moves only when the looper is idled. Visibility is compared once per 10 ms
			// step, so two flips inside one step would cancel out unseen.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (paper.getVisibility() != before) {
				flips++;
			}
		}
		return flips;
	}

	@Test
	public void startShowsBannerAndDisabledSpeedZero() {
		LinearLayout adHolder = (LinearLayout) torch.findViewById(R.id.adView_l);
		assertTrue(adHolder.getChildAt(0) instanceof AdView);
		assertEquals("0", speedBox.getText().toString());
		assertFalse(speedBox.isEnabled());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void switchTurnsTorchOnAndOff() {
		switchButton.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertEquals(View.GONE, paper.getVisibility());
		switchButton.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		assertEquals(View.VISIBLE, paper.getVisibility());
	}

	@Test
	public void plusAndMinusSetBlinkSpeed() {
		switchButton.performClick();
		torch.addVolume(null);
		torch.addVolume(null);
		assertEquals("2", speedBox.getText().toString());
		// flips at 100, 1100 and 2100 ms
		assertEquals(3, flipsWithin(3050));
		// The first window ends at 3050 ms and the next runs to 7050 ms, so the flip due at 7100
		// ms falls outside it.
		torch.delVolume(null);
		// flips at 3100 and 5100 ms
		assertEquals(2, flipsWithin(4000));
		// stops in an off phase, after the flip at 5100 ms
		torch.delVolume(null);
		// Five flips from the lit start leave an off phase, yet the flash is expected in torch
		// mode once the speed reaches zero. No further flips are expected over ten seconds.
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertEquals(0, flipsWithin(10000));

		switchButton.performClick();
		torch.addVolume(null);
		// With the switch off, plus leaves the speed at 0.
		assertEquals("0", speedBox.getText().toString());
	}

	@Implements(Camera.class)
	public static class CameraHeldElsewhere {
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = CameraHeldElsewhere.class)
	public void cameraInUseDisablesSwitch() {
		assertFalse(switchButton.isEnabled());
		// The toast text is "Error: " followed by the exception message.
		assertEquals("Error: Fail to connect to camera service", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backReleasesCamera() {
		torch.onBackPressed();
		// Pressing back must release the camera the activity opened.
		assertTrue(shadowOf(camera).isReleased());
	}
}
