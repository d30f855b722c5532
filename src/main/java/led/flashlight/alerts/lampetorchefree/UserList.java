/*
 * Activity for keeping a list of contacts in the DatabaseHelper store. It reads a name and a
 * number from two text boxes, saves them, and shows the stored names in a list. Each add or remove
 * goes to the database first and is then followed by showList, so the screen is reloaded from the
 * database after every change.
 */
package led.flashlight.alerts.lampetorchefree;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

public class UserList extends ActionBarActivity {

	private EditText nameBox, numberBox;
	private ListView userList;
	private DatabaseHelper db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_list);
		nameBox = (EditText) findViewById(R.id.name_box);
		numberBox = (EditText) findViewById(R.id.number_box);
		userList = (ListView) findViewById(R.id.user_list);
		db = new DatabaseHelper(this);
		userList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Removal is by the shown name, so every stored row with that name goes. Returning
				// true consumes the long click.
				db.removeData((String) parent.getItemAtPosition(position));
				showList();
				return true;
			}
		});
		showList();
	}// onCreate

	public void addUser(View view) {
		String number = numberBox.getText().toString();
		// Only the number is required, and an empty name is still stored.
		if (number.length() == 0) {
			Toast.makeText(getApplicationContext(), "Enter a number!!! ",
					Toast.LENGTH_LONG).show();
			return;
		}
		db.insertData(nameBox.getText().toString(), number);
		nameBox.setText("");
		numberBox.setText("");
		showList();
	}// addUser

	private void showList() {
		// A new adapter is built from the current name list on each call, in the order getNameList
		// returns.
		userList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, db.getNameList()));
	}// showList
}
