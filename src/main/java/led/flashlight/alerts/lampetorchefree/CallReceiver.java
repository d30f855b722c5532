/*
 * Reacts to a phone-state broadcast by registering a CustomPhoneStateListener for call-state
 * changes on the telephony service.
 */
package led.flashlight.alerts.lampetorchefree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		TelephonyManager telephony = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A new listener is built from the receiving context on every broadcast received.
		telephony.listen(new CustomPhoneStateListener(context),
				PhoneStateListener.LISTEN_CALL_STATE);
	}// onReceive
}
