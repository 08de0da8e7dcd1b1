/*
 * Runs a one-screen auto-redialer. The user sets a phone number (or, with the switch on, a saved
 * list of numbers), a call length and a pause, all kept in the private preferences file, then
 * drags the handset icon down the screen to start. A polling chain in _d watches the icon's
 * vertical position and, past a threshold, hands off to _dial_start or _dial_many_numbers. Those
 * place a call, wait the call length, show a pause message, wait the pause and repeat, using
 * one-shot TimerTasks on one shared Timer. The check icon cancels that chain and restarts polling.
 * Theme and language menus restyle and relabel the screen and save the choice, and initializeLogic
 * reapplies saved values once the call permission is settled.
 */
package auto.dialer.clg;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
	
	/**
	 * Single Timer running every delayed task here: polling, start delay, call length and pause.
	 * Task bodies go back to the UI thread with runOnUiThread before touching views. onDestroy
	 * cancels it.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear3;
	private LinearLayout linear1;
	private LinearLayout linear12;
	private LinearLayout linear4;
	private LinearLayout linear5;
	private LinearLayout linear7;
	private TextView name;
	private LinearLayout linear2;
	private CircleImageView circleimageview6;
	private CircleImageView circleimageview5;
	private ImageView imageview1;
	private Switch switch1;
	private LinearLayout linear6;
	private TextView textview2;
	private TextView number;
	private CircleImageView number_button;
	private LinearLayout linear10;
	private LinearLayout linear8;
	private LinearLayout linear11;
	private CircleImageView circleimageview2;
	private TextView dlit_dial;
	private TextView textview4;
	private CircleImageView dialer;
	private LinearLayout linear9;
	private CircleImageView circleimageview4;
	private CircleImageView circleimageview3;
	private TextView pause_dial;
	private TextView textview6;
	
	private String num = "";
	/**
	 * 1 while a dialing chain is active and 0 otherwise; the check icon stops dialing only when it
	 * is 1.
	 */
	private double id = 0;
	private double d_v = 0;
	private double p = 0;
	private String d_vv = "";
	private String pp = "";
	/**
	 * 1 when the switch selects list mode, 0 for the single number; both the number button and _d
	 * read it to pick their path.
	 */
	private double id_many_number = 0;
	/**
	 * Position in n used by _dial_many_numbers; it is set to -1 when a list dial starts and when
	 * the list runs out.
	 */
	private double pos = 0;
	private String idtheme = "";
	private String number_phone = "";
	private String save = "";
	private String cancel = "";
	private String dlit_viz = "";
	/**
	 * These localized strings are filled by _rus, _eng, _bel or _ukr and stay empty until one of
	 * them runs.
	 */
	private String pause = "";
	private String vkl = "";
	private String otk = "";
	private String ussd = "";
	private String prposh = "";
	private String przav = "";
	
	/**
	 * Numbers for list mode, loaded from the JSON under list when dialing starts.
	 */
	private ArrayList<String> n = new ArrayList<>();
	
	private SharedPreferences file;
	/**
	 * t holds the current polling or start-delay task and t2 the current call/pause step. Both are
	 * replaced by new tasks rather than rescheduled, since a TimerTask can be scheduled only once.
	 */
	private TimerTask t;
	private Intent call = new Intent();
	private TimerTask t2;
	private TimerTask t3;
	/**
	 * dialog is one builder shared by the three edit dialogs, so each click resets title, view and
	 * both buttons before create(). d_ is used only for the first-run hint.
	 */
	private AlertDialog.Builder dialog;
	private AlertDialog.Builder d_;
	private Intent i2 = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		
		// ACTION_CALL needs CALL_PHONE. If it is not yet granted, setup waits for the answer to
		// the request; otherwise it runs now.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED){
			ActivityCompat.requestPermissions(this, new String[] {
						Manifest.permission.CALL_PHONE }, 1000);
		}
		else {
			initializeLogic();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// initializeLogic runs for request 1000 whatever the grant result, so saved values and the
		// drag handler are set up either way.
		if (requestCode == 1000) {
			initializeLogic();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		_timer.cancel();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		name = (TextView) findViewById(R.id.name);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		circleimageview6 = (CircleImageView) findViewById(R.id.circleimageview6);
		circleimageview5 = (CircleImageView) findViewById(R.id.circleimageview5);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		switch1 = (Switch) findViewById(R.id.switch1);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		textview2 = (TextView) findViewById(R.id.textview2);
		number = (TextView) findViewById(R.id.number);
		number_button = (CircleImageView) findViewById(R.id.number_button);
		linear10 = (LinearLayout) findViewById(R.id.linear10);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		linear11 = (LinearLayout) findViewById(R.id.linear11);
		circleimageview2 = (CircleImageView) findViewById(R.id.circleimageview2);
		dlit_dial = (TextView) findViewById(R.id.dlit_dial);
		textview4 = (TextView) findViewById(R.id.textview4);
		dialer = (CircleImageView) findViewById(R.id.dialer);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		circleimageview4 = (CircleImageView) findViewById(R.id.circleimageview4);
		circleimageview3 = (CircleImageView) findViewById(R.id.circleimageview3);
		pause_dial = (TextView) findViewById(R.id.pause_dial);
		textview6 = (TextView) findViewById(R.id.textview6);
		// Private preferences holding the keys num, d_v, p, list, theme, lang and welcome.
		file = getSharedPreferences("file", Activity.MODE_PRIVATE);
		dialog = new AlertDialog.Builder(this);
		d_ = new AlertDialog.Builder(this);
		
		circleimageview6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				PopupMenu p = new PopupMenu(MainActivity.this, circleimageview6
				);
				Menu m2 = p.getMenu();
				m2.add("Русский");
				m2.add("English");
				m2.add("Беларуская");
				m2.add("Українська");
				p.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem _item)  {
						// Items are matched by their visible titles, so these cases must equal the
						// strings added above. Saving an empty lang selects Russian, the same as
						// having no saved value.
						switch (_item.getTitle().toString()) {
							case "English" : {
								file.edit().putString("lang", "eng").commit();
								_eng();
								
								return true;
							}
							case "Русский" : {
								file.edit().putString("lang", "").commit();
								_rus();
								
								return true;
							}
							case "Беларуская" : {
								file.edit().putString("lang", "bel").commit();
								_bel();
								
								return true;
							}
							case "Українська" : {
								file.edit().putString("lang", "ukr").commit();
								_ukr();
								
								return true;
							}
							default:
							break;
						}
						return false;
					}
				});
				p.show();
			}
		});
		
		circleimageview5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				PopupMenu p = new PopupMenu(MainActivity.this, circleimageview5
				);
				Menu m2 = p.getMenu();
				m2.add("Синяя");
				m2.add("Светлая");
				m2.add("Тёмная");
				p.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem _item)  {
						// The code saved here ("" blue, "w" light, "b" dark) is what
						// initializeLogic checks to recolor the screen on the next start.
						switch (_item.getTitle().toString()) {
							case "Тёмная" : {
								linear3.setBackgroundColor(0xFF000000);
								textview2.setTextColor(0xFFFFFFFF);
								switch1.setTextColor(0xFFFFFFFF);
								textview4.setTextColor(0xFFFFFFFF);
								textview6.setTextColor(0xFFFFFFFF);
								idtheme = "b";
								file.edit().putString("theme", idtheme).commit();
								
								return true;
							}
							case "Синяя" : {
								linear3.setBackgroundColor(0xFF2196F3);
								textview2.setTextColor(0xFFFFFFFF);
								switch1.setTextColor(0xFFFFFFFF);
								textview4.setTextColor(0xFFFFFFFF);
								textview6.setTextColor(0xFFFFFFFF);
								idtheme = "";
								file.edit().putString("theme", idtheme).commit();
								
								return true;
							}
							case "Светлая" : {
								linear3.setBackgroundColor(0xFFFFFFFF);
								textview2.setTextColor(0xFF000000);
								switch1.setTextColor(0xFF000000);
								textview4.setTextColor(0xFF000000);
								textview6.setTextColor(0xFF000000);
								idtheme = "w";
								file.edit().putString("theme", idtheme).commit();
								
								return true;
							}
							default:
							break;
						}
						return false;
					}
				});
				p.show();
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i2.setAction(Intent.ACTION_VIEW);
				i2.setClass(getApplicationContext(), DevelopersActivity.class);
				startActivity(i2);
			}
		});
		
		switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
				final boolean _isChecked = _param2;
				// Turning list mode on seeds the saved list with the current number only when no
				// list is stored yet; an existing list is kept as it is.
				if (_isChecked) {
					id_many_number = 1;
					SketchwareUtil.showMessage(getApplicationContext(), vkl);
					if (file.getString("list", "").equals("")) {
						n.add(number.getText().toString());
						file.edit().putString("list", new Gson().toJson(n)).commit();
					}
				}
				else {
					id_many_number = 0;
					SketchwareUtil.showMessage(getApplicationContext(), otk);
				}
			}
		});
		
		number_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// In list mode the button opens ListActivity instead of the single-number editor.
				if (id_many_number == 1) {
					i2.setAction(Intent.ACTION_VIEW);
					i2.setClass(getApplicationContext(), ListActivity.class);
					startActivity(i2);
				}
				else {
					num = number.getText().toString();
					dialog.setTitle(number_phone);
					final EditText edittext2 = new EditText(MainActivity.this);
					edittext2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					dialog.setView(edittext2);
					edittext2.setText(num);
					// Not cancelable, so the dialog closes only through Save or Cancel; Cancel
					// leaves the shown and saved values unchanged.
					dialog.setCancelable(false);
					dialog.setPositiveButton(save, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							num = edittext2.getText().toString();
							number.setText(num);
							// Saved under num, which initializeLogic restores on the next start.
							file.edit().putString("num", number.getText().toString()).commit();
						}
					});
					dialog.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							
						}
					});
					dialog.create().show();
				}
			}
		});
		
		circleimageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				d_vv = dlit_dial.getText().toString();
				dialog.setTitle(dlit_viz);
				final EditText edittext3 = new EditText(MainActivity.this);
				edittext3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				dialog.setView(edittext3);
				edittext3.setText(d_vv);
				dialog.setCancelable(false);
				dialog.setPositiveButton(save, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						d_vv = edittext3.getText().toString();
						// Only a number of seconds such as 30 or 2.5 is kept; other text leaves the
						// old value.
						if (d_vv.matches("[0-9]+(\\.[0-9]+)?")) {
							dlit_dial.setText(d_vv);
							// Call length in seconds, stored under d_v; both dialing routines read it
							// from dlit_dial as the wait before the pause step.
							file.edit().putString("d_v", dlit_dial.getText().toString()).commit();
						}
					}
				});
				dialog.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				dialog.create().show();
			}
		});
		
		circleimageview4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Acts only while a chain runs. Cancelling t2 drops the step now waiting, then
				// polling restarts and the handset icon returns to its base position. t2 is still
				// unset when an empty list started the chain.
				if (id == 1) {
					if (t2 != null) t2.cancel();
					circleimageview4.setImageResource(R.drawable.ic_check_black);
					id = 0;
					_d();
					SketchwareUtil.showMessage(getApplicationContext(), przav);
					dialer.setTranslationX(0);
					dialer.setTranslationY(0);
				}
			}
		});
		
		circleimageview3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				pp = pause_dial.getText().toString();
				dialog.setTitle(pause);
				final EditText edittext2 = new EditText(MainActivity.this);
				edittext2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				dialog.setView(edittext2);
				edittext2.setText(pp);
				dialog.setCancelable(false);
				dialog.setPositiveButton(save, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						pp = edittext2.getText().toString();
						// As for the call length, only a number of seconds is kept.
						if (pp.matches("[0-9]+(\\.[0-9]+)?")) {
							pause_dial.setText(pp);
							// Pause length in seconds, stored under p and read from pause_dial before
							// each redial.
							file.edit().putString("p", pause_dial.getText().toString()).commit();
						}
					}
				});
				dialog.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				dialog.create().show();
			}
		});
	}
	
	private void initializeLogic() {
		// An empty saved value leaves the layout's default text in place.
		if (!file.getString("num", "").equals("")) {
			number.setText(file.getString("num", ""));
		}
		if (!file.getString("d_v", "").equals("")) {
			dlit_dial.setText(file.getString("d_v", ""));
		}
		if (!file.getString("p", "").equals("")) {
			pause_dial.setText(file.getString("p", ""));
		}
		// Drag handler for the handset icon. getX and getY are relative to the view, which moves
		// with the finger, so the offset from the down point is the step since the last event. A
		// down at (40, 40) and a move reported at (55, 40) shift the icon 15 px right. Returning
		// true consumes every event, so the drag keeps receiving moves.
		dialer.setOnTouchListener(new View.OnTouchListener() {
			PointF DownPT = new PointF(); // Touch position when pressed down
			PointF StartPT = new PointF(); // Start position of the dragged view
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					DownPT.x = event.getX();
					DownPT.y = event.getY();
					StartPT = new PointF(dialer.getX(), dialer.getY());
					break;
					case MotionEvent.ACTION_MOVE:
					PointF mv = new PointF(event.getX() - DownPT.x, event.getY() - DownPT.y);
					dialer.setX((int)(StartPT.x + mv.x));
					dialer.setY((int)(StartPT.y + mv.y));
					// StartPT is refreshed after every move, so the next step adds to where the
					// icon is now.
					StartPT = new PointF(dialer.getX(), dialer.getY());
					break;
					default:
					break;
				}
				return true;
			}
		});
		// Starts the polling chain that notices the icon being dragged down.
		_d();
		// These three checks match the codes written by the theme menu; any other saved value
		// leaves the layout colors.
		if (file.getString("theme", "").equals("")) {
			linear3.setBackgroundColor(0xFF2196F3);
			textview2.setTextColor(0xFFFFFFFF);
			switch1.setTextColor(0xFFFFFFFF);
			textview4.setTextColor(0xFFFFFFFF);
			textview6.setTextColor(0xFFFFFFFF);
		}
		if (file.getString("theme", "").equals("w")) {
			linear3.setBackgroundColor(0xFFFFFFFF);
			textview2.setTextColor(0xFF000000);
			switch1.setTextColor(0xFF000000);
			textview4.setTextColor(0xFF000000);
			textview6.setTextColor(0xFF000000);
		}
		if (file.getString("theme", "").equals("b")) {
			linear3.setBackgroundColor(0xFF000000);
			textview2.setTextColor(0xFFFFFFFF);
			switch1.setTextColor(0xFFFFFFFF);
			textview4.setTextColor(0xFFFFFFFF);
			textview6.setTextColor(0xFFFFFFFF);
		}
		// The hint appears on every start until its button writes welcome.
		if (file.getString("welcome", "").equals("")) {
			d_.setTitle("Подсказка");
			d_.setIcon(R.drawable.ic_attachment_black);
			d_.setMessage("Для начала обзвона потяните иконку трубки вниз на иконку галочки. ");
			d_.setPositiveButton("Понял", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					file.edit().putString("welcome", "b").commit();
				}
			});
			d_.setCancelable(false);
			d_.create().show();
		}
		// Applies the saved language. This also fills the dialog and toast strings, which are
		// empty before it.
		if (file.getString("lang", "").equals("")) {
			_rus();
		}
		if (file.getString("lang", "").equals("eng")) {
			_eng();
		}
		if (file.getString("lang", "").equals("bel")) {
			_bel();
		}
		if (file.getString("lang", "").equals("ukr")) {
			_ukr();
		}
	}
	
	/**
	 * Schedules one check 1000 ms ahead, and each check ends by calling _d again, so polling
	 * continues as a chain of one-shot tasks. Below the threshold with a number set, a dial starts
	 * 500 ms later. In that case the icon is pushed away by a 1000 px translation, the check icon
	 * becomes a cancel icon, id becomes 1 and the chosen dialing routine runs.
	 */
	public void _d() {
		t = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The location is compared against 1200 px down from the top. An empty
						// number field, or a call permission not granted, starts nothing.
						if (SketchwareUtil.getLocationY(dialer) > 1200) {
							if (number.getText().toString().length() > 0 && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
								// A code with * or # is refused: the message shows, the icon goes
								// back and polling restarts.
								if (number.getText().toString().contains("*") || number.getText().toString().contains("#")) {
									SketchwareUtil.showMessage(MainActivity.this.getApplicationContext(), ussd);
									t.cancel();
									dialer.setTranslationX(0);
									dialer.setTranslationY(0);
								}
								else {
									if (id_many_number != 1) {
										SketchwareUtil.showMessage(getApplicationContext(), prposh);
										t.cancel();
										t = new TimerTask() {
											@Override
											public void run() {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														// The translation moves the icon off its base spot
														// while dialing; id = 1 arms the cancel icon to stop
														// the chain.
														dialer.setTranslationX(1000);
														dialer.setTranslationY(1000);
														circleimageview4.setImageResource(R.drawable.canel);
														id = 1;
														t.cancel();
														_dial_start();
													}
												});
											}
										};
										_timer.schedule(t, 500);
									}
									else {
										// List mode reads the numbers fresh from the JSON under
										// list, so the latest saved list is used on each start.
										n = new Gson().fromJson(file.getString("list", ""), new TypeToken<ArrayList<String>>(){}.getType());
										pos = -1;
										SketchwareUtil.showMessage(getApplicationContext(), prposh);
										t.cancel();
										t = new TimerTask() {
											@Override
											public void run() {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														dialer.setTranslationX(1000);
														dialer.setTranslationY(1000);
														circleimageview4.setImageResource(R.drawable.canel);
														id = 1;
														t.cancel();
														_dial_many_numbers();
													}
												});
											}
										};
										_timer.schedule(t, 500);
									}
								}
							}
						}
						else {
							// Above the threshold the icon snaps back to its layout position on
							// every check.
							dialer.setTranslationX(0);
							dialer.setTranslationY(0);
						}
						_d();
					}
				});
			}
		};
		_timer.schedule(t, 1000);
	}
	
	
	/**
	 * Places the call, then chains two tasks on t2. After the call length (dlit_dial seconds) a
	 * pause message shows, and after the pause (pause_dial seconds) _dial_start runs again. The
	 * same number is redialed until the check icon cancels t2. Both fields must hold decimal
	 * seconds: a call length of 30 and a pause of 5 give waits of 30000 ms and 5000 ms.
	 */
	public void _dial_start() {
		call.setAction(Intent.ACTION_CALL);
		call.setData(Uri.parse("tel:".concat(number.getText().toString())));
		startActivity(call);
		// Each step builds a new TimerTask in t2, so the check icon's t2.cancel() targets the step
		// currently stored there.
		t2 = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SketchwareUtil.showMessage(getApplicationContext(), "Пауза...");
						t2 = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										_dial_start();
									}
								});
							}
						};
						// The pause is read when the pause step begins, so a value saved during a
						// call applies to the next wait.
						_timer.schedule(t2, (int)(Double.parseDouble(pause_dial.getText().toString()) * 1000));
					}
				});
			}
		};
		_timer.schedule(t2, (int)(Double.parseDouble(dlit_dial.getText().toString()) * 1000));
	}
	
	
	/**
	 * Runs the same call, wait, pause and repeat chain as _dial_start, but each round dials the
	 * next entry of n.
	 */
	public void _dial_many_numbers() {
		// Stop once the last number in the list has been dialed
		if (pos + 1 < n.size()) {
			pos++;
			// The number is written to the field first because the call URI is built from the
			// field, not from n directly.
			number.setText(n.get((int)pos));
			call.setAction(Intent.ACTION_CALL);
			call.setData(Uri.parse("tel:".concat(number.getText().toString())));
			startActivity(call);
			t2 = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							SketchwareUtil.showMessage(getApplicationContext(), "Пауза...");
							t2 = new TimerTask() {
								@Override
								public void run() {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											_dial_many_numbers();
										}
									});
								}
							};
							_timer.schedule(t2, (int)(Double.parseDouble(pause_dial.getText().toString()) * 1000));
						}
					});
				}
			};
			_timer.schedule(t2, (int)(Double.parseDouble(dlit_dial.getText().toString()) * 1000));
		}
		else {
			// Nothing is scheduled here, so the chain of calls ends; pos goes back to -1.
			pos = -1;
		}
	}
	
	
	/**
	 * Each language method sets the flag icon, the visible labels and the strings later shown in
	 * dialogs and toasts. All four set the same fields, so a new label must be added to each.
	 */
	public void _eng() {
		circleimageview6.setImageResource(R.drawable.eng);
		name.setText("Simple auto-call");
		switch1.setText("Multiple rooms");
		textview2.setText("Current phone number");
		textview4.setText("s");
		textview6.setText("s");
		number_phone = "Phone number";
		save = "Save";
		cancel = "Cancel";
		dlit_viz = "Duration of the call";
		pause = "Break between calls";
		vkl = "Enabled";
		otk = "Disabled";
		ussd = "This is a ussd request";
		prposh = "The process has started!";
		przav = "The process is completed";
	}
	
	
	/**
	 * Belarusian labels, setting the same fields as _eng.
	 */
	public void _bel() {
		circleimageview6.setImageResource(R.drawable.bel);
		name.setText("Просты аўтадазвон");
		switch1.setText("Некалькі нумароў");
		textview2.setText("Цяперашні нумар тэлефона");
		textview4.setText("сек");
		textview6.setText("сек");
		number_phone = "Нумар тэлефона";
		save = "Захаваць";
		cancel = "Адмена";
		dlit_viz = "Працягласць выкліку";
		pause = "Перапынак паміж выклікамі";
		vkl = "Уключаны";
		otk = "Адключаны";
		ussd = "Гэта ussd запыт";
		prposh = "Працэс пайшоў!";
		przav = "Працэс завершаны";
	}
	
	
	/**
	 * Russian labels, used both when chosen and when no language is saved.
	 */
	public void _rus() {
		circleimageview6.setImageResource(R.drawable.rus);
		name.setText("Простой автодозвон");
		switch1.setText("Несколько номеров");
		textview2.setText("Текущий номер телефона");
		textview4.setText("сек");
		textview6.setText("сек");
		number_phone = "Номер телефона";
		save = "Сохранить";
		cancel = "Отмена";
		dlit_viz = "Длительность вызова";
		pause = "Перерыв между вызовами";
		vkl = "Включено";
		otk = "Отключено";
		ussd = "Это ussd запрос";
		prposh = "Процесс пошёл!";
		przav = "Процесс завершён";
	}
	
	
	/**
	 * Ukrainian labels, setting the same fields as the other language methods.
	 */
	public void _ukr() {
		circleimageview6.setImageResource(R.drawable.ukr);
		name.setText("Простий автодозвон");
		switch1.setText("Кілька номерів");
		textview2.setText("Теперішній номер телефону");
		textview4.setText("сек");
		textview6.setText("сек");
		number_phone = "Номер телефону";
		save = "Зберігши";
		cancel = "Скасування";
		dlit_viz = "Тривалість виклику";
		pause = "Перерва між викликами";
		vkl = "Включений";
		otk = "Відключений";
		ussd = "Це ussd запит";
		prposh = "Процес пішов!";
		przav = "Процес завершено";
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		// Short toast using the application context; the rest of this class calls
		// SketchwareUtil.showMessage instead.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills a two-element array; index 0 is the view's left edge in window
		// coordinates.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		// Index 1 of the same array is the view's top edge in window coordinates.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Inclusive at both ends: nextInt(max - min + 1) gives 0 to max - min, so (1, 6) yields 1
		// to 6.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// The sparse array can also hold unchecked positions, so only entries whose value is true
		// are returned, as doubles.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels using the current display density; at density 2.0, 16 dp gives 32
		// px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// Full display width and height in pixels, from the current display metrics.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
