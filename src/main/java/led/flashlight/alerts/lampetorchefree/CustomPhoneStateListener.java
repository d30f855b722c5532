/*
 * Turns the camera flash on as a torch when a call rings from a number stored through
 * DatabaseHelper, and turns it off once the phone goes idle. The ringing state trims the number,
 * looks it up, and either opens the camera or shows a toast; the idle state releases whatever
 * camera the ringing state opened.
 */
package led.flashlight.alerts.lampetorchefree;

import android.content.Context;
import android.hardware.Camera;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class CustomPhoneStateListener extends PhoneStateListener {
	private Context context;
	/**
	 * Static, so the camera that one listener instance opens is the one that any instance turns
	 * off and releases.
	 */
	private static Camera camera = null;
	private DatabaseHelper db;

	public CustomPhoneStateListener(Context context) {
		this.context = context;
		db = new DatabaseHelper(this.context);
	}// constructor

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		String temp = null;
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			FlashOff();
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			temp = incomingNumber;
			// strip a leading country prefix from long numbers
			if (incomingNumber.length() > 11) {
				// For example, a 12-character number keeps only its last 9 characters, while
				// numbers of 11 characters or fewer are looked up unchanged.
				temp = incomingNumber.substring(3, incomingNumber.length());
			}
			if (db.isNumberAvailable(temp)) {
				FlashOn();
			} else {
				Toast.makeText(context, "Unknown number!!! ", Toast.LENGTH_LONG)
						.show();
			}
		default:
			break;
		}
	}

	private void FlashOn() {
		try {
			// Any exception while opening or configuring the camera is swallowed, so the call
			// rings without the flash.
			camera = Camera.open();
			Camera.Parameters p = camera.getParameters();
			p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(p);
		} catch (Exception ex) {
		}
	}// FlashOn

	private void FlashOff() {
		try {
			
			 if (camera != null)
			{
			 Camera.Parameters p = camera.getParameters();
			 p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			 camera.setParameters(p);
			 camera.release();
			 // Clearing the field makes a later idle event do nothing instead of touching a
			 // released camera.
			 camera = null;
			  }
		} catch (Exception ex) {
		}
	}// FlashOff
}
