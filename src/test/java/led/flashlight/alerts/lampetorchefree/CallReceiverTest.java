/*
 * Robolectric tests for the incoming-call path. A phone-state broadcast makes CallReceiver
 * register its listener, and simulated call states then check the flash. A ringing stored number
 * should switch the camera to torch mode until the call goes idle. An unknown number should only
 * show a toast and leave the camera unopened.
 */
package led.flashlight.alerts.lampetorchefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private ShadowTelephonyManager telephony;

	@Before
	public void sendPhoneState() {
		new DatabaseHelper(context).insertData("Anna", "1234567890");
		context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		// Idling the main looper delivers the broadcast, so the listener is registered before any
		// test sets a call state.
		shadowOf(Looper.getMainLooper()).idle();
		telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
	}

	private Camera listenerCamera() {
		// The listener keeps its camera in a static field, read here by name. Null means no camera
		// is held.
		return ReflectionHelpers.getStaticField(CustomPhoneStateListener.class, "camera");
	}

	@Test
	public void storedNumberLightsFlashUntilIdle() {
		// The incoming number carries a prefix that the stored 1234567890 lacks, yet the test
		// expects it to count as stored.
		telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, "+441234567890");
		Camera camera = listenerCamera();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(shadowOf(camera).isReleased());
		assertNull(listenerCamera());
	}

	@Test
	public void unknownNumberShowsToastAndOpensNoCamera() {
		// 5550000 matches no row, since the setup stores only 1234567890.
		telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550000");
		assertEquals("Unknown number!!! ", ShadowToast.getTextOfLatestToast());
		assertNull(listenerCamera());
	}
}
