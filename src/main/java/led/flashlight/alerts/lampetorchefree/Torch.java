/*
 * Runs a torch that switches the camera flash, can make it blink at an adjustable rate, and shows
 * an ad banner. Flash_ON_OFF sets flag, the switch state. addVolume and delVolume move
 * BLINK_NUMBER between 0 and 15. A Runnable that posts itself again on the Handler flips the lamp
 * while flag is set and the count is above 0. The camera opened in onCreate is used for every
 * change to the lamp and is released on leaving.
 */
package led.flashlight.alerts.lampetorchefree;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Torch extends ActionBarActivity {

	private Button btn;
	private ImageView iv;
	/**
	 * True while the switch is on; the rate buttons do nothing while it is false.
	 */
	private boolean flag = false;
	private Camera camera;
	private Camera.Parameters p;
	private EditText speedBox;
	/**
	 * Number of toggles per BLINK_TIME, kept between 0 and 15; 0 means a steady light.
	 */
	private int BLINK_NUMBER = 0;
	private long BLINK_TIME = 2000; // this time for blinking
	private Handler handler;
	/**
	 * isBlink stops a second Runnable from starting while one is queued; otherwise runnable would
	 * be overwritten and the old one could no longer be removed.
	 */
	private boolean isBlink = false, isON = false;
	private Runnable runnable;
	private static final String adUnitId = "ca-app-pub-0000000000000000/0000000000";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_torch);
		btn = (Button) findViewById(R.id.switch_on_off);
		iv = (ImageView) findViewById(R.id.paper_on_off);
		speedBox = (EditText) findViewById(R.id.speed_box);
		handler = new Handler();
		speedBox.setText("" + BLINK_NUMBER);
		// Disabled, so the count changes only through addVolume and delVolume.
		speedBox.setEnabled(false);
		// Open camera //
		try {
			camera = Camera.open();
			p = camera.getParameters();
		} catch (Exception exp) {
			// Without a camera the switch is disabled, so it cannot reach a null camera.
			btn.setEnabled(false);
			Toast.makeText(getApplicationContext(), "Error: " + exp.getMessage(),
					Toast.LENGTH_LONG).show();
		}

		// Banner Start //
		try {
			AdView adView = new AdView(getApplicationContext());
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(adUnitId);
			LinearLayout linear = (LinearLayout) findViewById(R.id.adView_l);
			linear.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} catch (Exception ex) {
			Toast.makeText(getApplicationContext(), "Error: " + ex.getMessage(),
					Toast.LENGTH_LONG).show();
		}
		// Banner End //
	}// OnCreate

	public void addVolume(View btn) {
		// For example, a press at 14 raises the count to 15, while a press at 15 leaves the count
		// as it is and can only start blinking.
		if (BLINK_NUMBER < 15 && flag) {
			++BLINK_NUMBER;
			speedBox.setText("" + BLINK_NUMBER);
		}
		if (BLINK_NUMBER > 0 && !isBlink && flag) {
			isBlink = true;
			Blink();
		}
	}// blink speed increase

	public void delVolume(View btn) {
		if (BLINK_NUMBER > 0 && flag) {
			--BLINK_NUMBER;
			speedBox.setText("" + BLINK_NUMBER);
		}
		// Blinking stops once the count falls to 0, before it can be used as a divisor in Blink,
		// and the lamp stays lit as the switch is on.
		if (BLINK_NUMBER <= 0 && flag) {
			try {
				isBlink = false;
				handler.removeCallbacks(runnable);
			} catch (Exception exp) {
			}
			turnedON();
		}
	}// blink speed decrease

	private void Blink() {
		try {

			runnable = new Runnable() {
				@Override
				public void run() {
					if (isON) {
						turnedOFF();
					} else {
						turnedON();
					}
					// Each toggle is scheduled again after BLINK_TIME / BLINK_NUMBER milliseconds,
					// read anew each time, so a count of 5 gives 400 ms and a change in the count
					// takes effect at the next toggle.
					handler.postDelayed(runnable, BLINK_TIME / BLINK_NUMBER);
				}// run

			};
			// The first toggle comes 100 ms after blinking starts.
			handler.postDelayed(runnable, 100);

		} catch (Exception exp) {
		}
	}// Blinker

	public void Flash_ON_OFF(View view) {
		if (flag) {
			// On to off
			turnedOFF();
			btn.setBackgroundResource(R.drawable.btn_off);
			flag = false;
			try {
				isBlink = false;
				// Removing the callbacks ends the loop; the lamp was turned off just above, so it
				// stays dark.
				handler.removeCallbacks(runnable);
			} catch (Exception exp) {
			}
		} else {
			// off to on
			turnedON();
			btn.setBackgroundResource(R.drawable.btn_on);
			flag = true;
			// Turning the switch on resumes blinking at the count kept from before it was turned
			// off.
			if (BLINK_NUMBER > 0 && !isBlink && flag) {
				isBlink = true;
				Blink();
			}
		}
	}

	public void openList(View view) {
		startActivity(new Intent(this, UserList.class));
	}// openList

	private void turnedON() {
		// The image view is hidden while the lamp is lit and shown while it is dark.
		iv.setVisibility(View.GONE);
		p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		camera.setParameters(p);
		isON = true;
	}// turnedON

	private void turnedOFF() {
		iv.setVisibility(View.VISIBLE);
		p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(p);
		isON = false;
	}// turnedOFF

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// camera is null when Camera.open failed in onCreate.
		if (camera != null) {
			camera.release();
		}
		try {
			isBlink = false;
			// Ends the blink loop so that it no longer changes the settings of a released camera.
			handler.removeCallbacks(runnable);
		} catch (Exception exp) {
		}
	}// end-back-pressed

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (camera != null) {
			camera.release();
		}
		try {
			isBlink = false;
			handler.removeCallbacks(runnable);
		} catch (Exception exp) {
		}
	}// end-onDestroy

}// End Class
