/*
 * Shows an About screen: a toolbar with a back arrow and a four-row list whose texts and title
 * follow the language code stored under "lang" in the "file" preferences. onCreate inflates the
 * layout, then initialize binds views and the click handler, then initializeLogic fills the shared
 * about list. The click handler depends on that row order: row 2 opens a web profile and row 3
 * shows the privacy dialog. The deprecated helpers below are standalone utilities that nothing in
 * this class calls.
 */
package auto.dialer.clg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class DevelopersActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	
	/**
	 * Backing data for the list adapter; row positions here are the ones the click handler tests.
	 */
	private ArrayList<String> about = new ArrayList<>();
	
	private Calendar cal = Calendar.getInstance();
	/**
	 * Reused for every tap on row 2; only its action and data are set each time.
	 */
	private Intent shustol = new Intent();
	/**
	 * Built once and reused: each tap on row 3 resets title, message and button, then creates a
	 * fresh dialog.
	 */
	private AlertDialog.Builder policy;
	
	private ListView listview1;
	/**
	 * Preferences holding the "lang" code that picks the screen's language.
	 */
	private SharedPreferences file;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.developers);
		// Views must be bound and preferences opened here before initializeLogic reads file and
		// listview1.
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_app_bar = (AppBarLayout) findViewById(R.id._app_bar);
		_coordinator = (CoordinatorLayout) findViewById(R.id._coordinator);
		_toolbar = (Toolbar) findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		// Safe to dereference because setSupportActionBar has just installed the toolbar as the
		// action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toolbar's up arrow behaves like the system back key, closing this screen.
				onBackPressed();
			}
		});
		
		listview1 = (ListView) findViewById(R.id.listview1);
		file = getSharedPreferences("file", Activity.MODE_PRIVATE);
		policy = new AlertDialog.Builder(this);
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, final int _param3, long _param4) {
					// Position 2 is the developer entry, position 3 the privacy policy.
					if (_param3 == 2) {
						shustol.setAction(Intent.ACTION_VIEW);
						// ACTION_VIEW with a web URI hands the address to whichever app handles
						// links, usually a browser.
						shustol.setData(Uri.parse("https://developer.example/profile"));
						startActivity(shustol);
					}
					if (_param3 == 3) {
						policy.setTitle("PRIVACY POLICY");
						policy.setMessage("This privacy policy governs your use of the software application Auto Redial (\"Application\") for mobile devices that was created by\u00a0Bluefield Group.\u00a0The Application is\u00a0designed to automatic dial (redial) with the ability to set a schedule.\u00a0\n\nUser Provided Information\u00a0\n\nAll requested user information is stored inside the app. Any data received by the application will not be sent, not collected or stored anywhere. Except: installed application version, OS version, device model.\n\nAutomatically Collected Information\u00a0\n\nAny data received by the application will not be sent, not collected or stored anywhere.\u00a0\n\nDoes the Application collect precise real time location information of the device?\n\nThis Application does not collect precise information about the location of your mobile device.\u00a0\n\nAutomatic Data Collection and Advertising\n\nWe may work with analytics companies to help us understand how the Application is being used, such as the frequency and duration of usage. We work with advertisers and third party advertising networks, who need to know how you interact with advertising provided in the Application which helps us keep the cost of the Application low. Advertisers and advertising networks use some of the information collected by the Application.\n\nIf you'd like to opt-out from third party use of this type of information to help serve targeted advertising, please visit the section entitled Opt-out below.\u00a0\n\nWhat are my opt-out rights?\n\nThere are multiple opt-out options for users of this Application: \u00a0 \u00a0\n\nOpt-out of all information collection by uninstalling the Application:\u00a0You can stop all collection of information by the Application easily by uninstalling the Application. You may use the standard uninstall processes as may be available as part of your mobile device or via the mobile application marketplace or network.\n\nOpt-out from the use of information to serve targeted advertising by advertisers and/or third party network advertisers.\u00a0\n\n\nSecurity\n\nWe are concerned about safeguarding the confidentiality of your information. Please be aware that, although we endeavor provide reasonable security for information, no security system can prevent all potential security breaches.\n\nYour Consent\n\nBy using the Application, you consent to our processing of your information as set out in this Privacy Policy and as amended by us. The term \"information processing\" may appear in this privacy policy or in its amendments. \"Information processing\" means the use of cookies on a computer / portable device or the use of information in any way, including, but not necessarily, the presence, collection, storage, deletion, use, aggregation and disclosure of information.\n\nContact us\n\nIf you have any questions regarding privacy while using the Application, or have questions about our practices, please contact us via email at\u00a0support@studio.example.\n\n\n\n");
						// The button has no action of its own; pressing it just closes the dialog.
						policy.setPositiveButton("I agree", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface _dialog, int _which) {
								
							}
						});
						policy.create().show();
					}
			}
		});
	}
	
	private void initializeLogic() {
		// The checks are exclusive because one stored value matches at most one literal; an absent
		// key reads as "" and gives the default texts. Any code other than "", "eng", "bel" or
		// "ukr" sets no adapter, so the list stays empty.
		if (file.getString("lang", "").equals("")) {
			setTitle("Об приложении");
			about.add("Simple auto-call");
			// The year is appended to a fixed prefix, so a device clock in 2025 yields a line
			// ending in "2021-2025".
			about.add("©Northwind Studio,2021-".concat(new SimpleDateFormat("yyyy").format(cal.getTime())));
			about.add("Разработчик\nПетренко А. Б. (Sample Dev)");
			// ArrayAdapter keeps a reference to about itself, so entries added later still appear.
			listview1.setAdapter(new ArrayAdapter(getBaseContext(),android.R.layout.simple_list_item_1,about));
		}
		if (file.getString("lang", "").equals("eng")) {
			setTitle("About the app");
			about.add("Simple auto-call");
			about.add("©Northwind Studio,2021-".concat(new SimpleDateFormat("yyyy").format(cal.getTime())));
			about.add("Developer\nPetrenko A. B. (Sample Dev)");
			listview1.setAdapter(new ArrayAdapter(getBaseContext(),android.R.layout.simple_list_item_1,about));
		}
		if (file.getString("lang", "").equals("bel")) {
			setTitle("Аб дадатку");
			about.add("Simple auto-call");
			about.add("©Northwind Studio,2021-".concat(new SimpleDateFormat("yyyy").format(cal.getTime())));
			about.add("Распрацоўшчык\nПятрэнка А. Б. (Sample Dev)");
			listview1.setAdapter(new ArrayAdapter(getBaseContext(),android.R.layout.simple_list_item_1,about));
		}
		if (file.getString("lang", "").equals("ukr")) {
			setTitle("Про програму");
			about.add("Simple auto-call");
			about.add("©Northwind Studio,2021-".concat(new SimpleDateFormat("yyyy").format(cal.getTime())));
			about.add("Розробник\nПетренко А. Б. (Sample Dev)");
			listview1.setAdapter(new ArrayAdapter(getBaseContext(),android.R.layout.simple_list_item_1,about));
		}
		// Added after the adapter is attached but before the first layout pass, so it shows as row
		// 3, the row the click handler maps to the privacy dialog.
		about.add("PRIVACY POLICY");
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		// Fills the array with the view's position relative to its window, not the screen; index 0
		// is x, index 1 is y.
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive: for min 1 and max 6, nextInt(6) gives 0..5, shifted to 1..6.
		// If max is less than min the bound is not positive and nextInt throws
		// IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array can hold positions that were unchecked again with value false, so only
		// true entries are copied; keys come out in ascending order as doubles.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Scales by the screen density: 16 dp on a display with density 2.0 gives 32.0 pixels.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// Width in pixels of the current display metrics, which change with orientation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
