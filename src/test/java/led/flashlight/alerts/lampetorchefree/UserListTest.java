/*
 * Robolectric tests for UserList, driven through its own views. The add helper fills the two boxes
 * and calls addUser. The outcome is read from the list view, its long-click listener and a second
 * DatabaseHelper. A further test checks that Torch's openList starts this activity.
 */
package led.flashlight.alerts.lampetorchefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserListTest {
	private final UserList userList = Robolectric.buildActivity(UserList.class).setup().get();
	private final ListView list = (ListView) userList.findViewById(R.id.user_list);
	/**
	 * A separate helper on the same activity context sees the rows the activity writes.
	 */
	private final DatabaseHelper db = new DatabaseHelper(userList);

	private void add(String name, String number) {
		((EditText) userList.findViewById(R.id.name_box)).setText(name);
		((EditText) userList.findViewById(R.id.number_box)).setText(number);
		// addUser does not read its view argument, so null is passed.
		userList.addUser(null);
	}

	@Test
	public void addedEntriesShowUntilLongClicked() {
		add("Anna", "1234567890");
		add("Ben", "5550000");
		assertEquals(2, list.getCount());
		assertEquals("Anna", list.getItemAtPosition(0));
		assertEquals("Ben", list.getItemAtPosition(1));
		assertTrue(db.isNumberAvailable("1234567890") && db.isNumberAvailable("5550000"));
		assertEquals("", ((EditText) userList.findViewById(R.id.number_box)).getText().toString());
		// Long-clicking position 0 removes Anna by name and reloads the list, which leaves Ben
		// first.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals(1, list.getCount());
		assertEquals("Ben", list.getItemAtPosition(0));
	}

	@Test
	public void emptyNumberAddsNothing() {
		add("Anna", "");
		assertEquals(0, list.getCount());
		assertEquals("Enter a number!!! ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void torchOpensList() {
		Torch torch = Robolectric.buildActivity(Torch.class).setup().get();
		// The started intent is read back from the shadow instead of launching the activity.
		torch.openList(null);
		assertEquals(UserList.class.getName(),
				shadowOf(torch).getNextStartedActivity().getComponent().getClassName());
	}
}
