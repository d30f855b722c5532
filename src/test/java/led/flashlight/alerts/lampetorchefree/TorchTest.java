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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TorchTest {
	private final ActivityController<Torch> controller = Robolectric.buildActivity(Torch.class).setup();
	private final Torch torch = controller.get();
	private final View paper = torch.findViewById(R.id.paper_on_off);
	private final EditText speedBox = (EditText) torch.findViewById(R.id.speed_box);

	private String flashMode() {
		Camera camera = ReflectionHelpers.getField(torch, "camera");
		return camera.getParameters().getFlashMode();
	}

	private void click(int id) {
		torch.findViewById(id).performClick();
	}

	private void plus() {
		torch.addVolume(null);
	}

	private void minus() {
		torch.delVolume(null);
	}

	/** Counts how often the lamp flips while the given time passes on the clock. */
	private int flipsWithin(long millis) {
		long end = SystemClock.uptimeMillis() + millis;
		int flips = 0;
		while (SystemClock.uptimeMillis() < end) {
			int before = paper.getVisibility();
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
		click(R.id.switch_on_off);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
		assertEquals(View.GONE, paper.getVisibility());
		click(R.id.switch_on_off);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
		assertEquals(View.VISIBLE, paper.getVisibility());
	}

	@Test
	public void plusAndMinusSetBlinkSpeed() {
		click(R.id.switch_on_off);
		plus();
		plus();
		assertEquals("2", speedBox.getText().toString());
		// flips at 100, 1100 and 2100 ms
		assertEquals(3, flipsWithin(3050));
		minus();
		// flips at 3100 and 5100 ms
		assertEquals(2, flipsWithin(4000));
		minus();
		assertEquals("0", speedBox.getText().toString());
		assertEquals(0, flipsWithin(10000));

		click(R.id.switch_on_off);
		plus();
		assertEquals("0", speedBox.getText().toString());
	}

	@Test
	public void backReleasesCamera() {
		Camera camera = ReflectionHelpers.getField(torch, "camera");
		torch.onBackPressed();
		assertTrue(shadowOf(camera).isReleased());
	}
}
