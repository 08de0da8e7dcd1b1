/*
 * List-mode number editor, opened by the number button while the switch is on. It shows the
 * numbers saved as a JSON array under "list" in the "file" preferences, adds the number typed in
 * edittext1 (empty input is not added) and removes a number when its row is tapped, saving the list
 * after each change.
 */
package auto.dialer.clg;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ListActivity extends AppCompatActivity {
	
	private ArrayList<String> n = new ArrayList<>();
	
	private EditText edittext1;
	private Button button1;
	private ListView listview1;
	
	private SharedPreferences file;
	private ArrayAdapter<String> adapter;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.list);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		edittext1 = (EditText) findViewById(R.id.edittext1);
		button1 = (Button) findViewById(R.id.button1);
		listview1 = (ListView) findViewById(R.id.listview1);
		file = getSharedPreferences("file", Activity.MODE_PRIVATE);
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (edittext1.getText().toString().length() > 0) {
					n.add(edittext1.getText().toString());
					edittext1.setText("");
					_save();
				}
			}
		});
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, final int _param3, long _param4) {
				n.remove(_param3);
				_save();
			}
		});
	}
	
	private void initializeLogic() {
		// Read as MainActivity reads it when list dialing starts.
		n = new Gson().fromJson(file.getString("list", ""), new TypeToken<ArrayList<String>>(){}.getType());
		adapter = new ArrayAdapter<>(getBaseContext(), android.R.layout.simple_list_item_1, n);
		listview1.setAdapter(adapter);
	}
	
	public void _save() {
		file.edit().putString("list", new Gson().toJson(n)).commit();
		adapter.notifyDataSetChanged();
	}
}
