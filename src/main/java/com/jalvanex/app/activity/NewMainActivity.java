/*
 * Serves as the main signed-in screen: it hosts the feature fragments in one container inside a
 * navigation drawer and runs the Bluetooth LE bike-lock connection. On resume it registers
 * receivers and picks the start fragment from the stored user: payment, current bike or map. Once
 * the bike's MAC address is known it binds BluetoothLeService, and the service connection starts
 * an LE scan whose callback compares each advertisement with bikeAddress and connects on a match.
 * GATT broadcasts become Handler messages that send handshake and test broadcasts and report
 * progress through StateDispatcher, with bikeAddress, bound, connected and bluetoothService shared
 * across these callbacks. It also uploads a picked profile photo and opens a payment screen from
 * tracker notifications.
 */
package com.jalvanex.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import co.paystack.android.PaystackSdk;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.b.a.a.l;
import com.jalvanex.app.R;
import com.jalvanex.app.adapter.DrawerAdapter;
import com.jalvanex.app.databinding.HomeDrawerBindingBase;
import com.jalvanex.app.fragment.BaseFragment;
import com.jalvanex.app.fragment.MyProfileFragment;
import com.jalvanex.app.fragment.PointsFragment;
import com.jalvanex.app.map.BikeMapFragment;
import com.jalvanex.app.map.CurrentBikeFragment;
import com.jalvanex.app.map.PaymentFragment;
import com.jalvanex.app.fragment.plan.PlansFragment;
import com.jalvanex.app.signup.TermsFragment;
import com.jalvanex.app.fragment.transaction.TransactionsFragment;
import com.jalvanex.app.fragment.trip.TripsFragment;
import com.jalvanex.app.wallet.WalletFragment;
import com.jalvanex.app.model.Tag;
import com.jalvanex.app.model.User;
import com.jalvanex.app.service.LocationUpdateService;
import com.jalvanex.app.unlocker.BluetoothLeService;
import com.jalvanex.app.unlocker.MacAddressFormatter;
import com.jalvanex.app.unlocker.StateDispatcher;
import com.jalvanex.app.utils.ImageUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the drawer list's item-click listener, the base activity's permission callback and
 * the two picker listener interfaces; requestImagePicker registers this activity as both picker
 * listeners.
 */
public class NewMainActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        BaseActivity.PermissionCallback, toxsl.imagebottompicker.b_2.c_2, toxsl.imagebottompicker.b_2.d_2 {

    private static final String TAG = NewMainActivity.class.getSimpleName();
    /**
     * Drawer list positions handled in onItemClick. They must follow the order of the drawer_icons
     * and drawer_items arrays that setupDrawerItems loads; for example position 2 opens the
     * wallet.
     */
    private final int MENU_PROFILE = 0;
    private final int MENU_PLANS = 1;
    private final int MENU_WALLET = 2;
    private final int MENU_TRANSACTIONS = 3;
    private final int MENU_TRIPS = 4;
    private final int MENU_AGREEMENT = 5;

    private HomeDrawerBindingBase binding;
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    private ArrayList<Tag> drawerItems = new ArrayList<>();
    /**
     * Set by onActivityResult so that the onResume which follows does not rebuild the main screen;
     * showMainScreen clears it again.
     */
    private boolean returningFromResult ;

    private BluetoothAdapter bluetoothAdapter;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. connectToDevice connects
     * only while it is true.
     */
    private boolean bound;
    private BluetoothLeService bluetoothService;

    /**
     * MAC address of the user's assigned bike. It must equal, character for character, the string
     * the scan callback builds (upper-case hex pairs joined by colons). It stays empty until
     * showMainScreen or bindBluetoothService fills it, and while empty initBluetooth and
     * connectToDevice bind or connect nothing.
     */
    String bikeAddress = "";

    /**
     * Polls the connected lock's signal strength about every 200 ms while connected is true. Each
     * reading is posted to the handler as message 4352, with the RSSI boxed in obj.
     */
    class RssiPollThread extends Thread {
        int rssi = 0;

        @Override
        public void run() {
            super.run();
            // The loop ends only when connected turns false. An interrupt during sleep is caught
            // below, and the loop keeps going if still connected.
            while (connected) {
                try {
                    this.sleep(200);
                    // getLastRssi is read only after requestRssi reports success. A null
                    // bluetoothService throws here, is swallowed by the catch, and the loop moves
                    // on to the next round.
                    if (bluetoothService.requestRssi()) {
                        rssi = BluetoothLeService.getLastRssi();
                        handler.obtainMessage(4352, rssi).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Created once with the activity. onDestroy clears connected and interrupts the thread if it
     * is alive.
     */
    private Thread pollingThread = new RssiPollThread();
    private boolean connected = false;
    /**
     * Each listener is a single instance so the same reference reaches register/unregister,
     * bind/unbind and startLeScan/stopLeScan. A fresh instance would not match the one registered.
     */
    private Handler handler = new UnlockMessageHandler();
    private BroadcastReceiver gattReceiver = new GattEventReceiver();
    private ServiceConnection serviceConnection = new BikeServiceConnection();
    private BluetoothAdapter.LeScanCallback leScanCallback = new BikeScanCallback();
    private AdapterStateReceiver adapterStateReceiver = new AdapterStateReceiver();


    /**
     * Upper-case digits, so bytesToHex output, and the MAC built from it, is upper-case.
     */
    final static char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    /**
     * Turns each byte into two hex characters, high nibble first; for example {0x0A, (byte) 0xFF}
     * gives "0AFF". The result is always twice the input length, and an empty array gives an empty
     * string.
     */
    private static String bytesToHex(byte[] raw) {
        char[] hexChars = new char[raw.length * 2];
        for (int j = 0; j < raw.length; j++) {
            // Masking with 0xFF maps a negative byte into 0..255. So (byte) 0xFF becomes 255, and
            // both shifts then index HEX_CHARS at 15 rather than at a negative offset.
            int v = raw[j] & 0xFF;
            hexChars[j * 2] = HEX_CHARS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_CHARS[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Lists the service actions GattEventReceiver may receive. The receiver is registered only
     * with this filter, so an action must be listed here to reach onReceive.
     */
    private static IntentFilter createGattIntentFilter() {
        final IntentFilter fi = new IntentFilter();
        fi.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        fi.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        fi.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        fi.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        fi.addAction("com.example.bluetooth.le.ACTION_LOCKSTATE");
        fi.addAction("com.example.bluetooth.le.ACTION_PREPARE");
        fi.addAction("com.example.bluetooth.le.ACTION_TOKEN");
        fi.addAction("com.example.bluetooth.le.ACTION_BATTERY");
        return fi;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both receivers registered here are unregistered in onPause, so the pairs must stay in
        // step. Unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        registerReceiver(adapterStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        // Runs before showMainScreen, so on the first resume bikeAddress is still empty and this
        // call can only prompt to enable Bluetooth.
        initBluetooth();
        registerReceiver(gattReceiver, createGattIntentFilter());
        // True while the activity is in the foreground; onPause sets it back to false.
        preferences.putBoolean("forground_notification",true);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.packagename.DISPLAY_MESSAGE");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                displayMessageReceiver, filter);
        // Refreshed on every resume so profile changes made on other screens show in the drawer
        // header.
        showUserInDrawer();
        onDialogMessage("resumeeeee");
        // The first resume picks the screen; later ones keep the screen the user left (a pending
        // result only clears its flag there).
        if (returningFromResult || getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            showMainScreen();
        }

        // A notification payload in the launch intent is handled once. The extra is removed
        // afterwards so later resumes with the same intent do not open the screen again.
        if (getIntent() != null && getIntent().getBundleExtra("detail") != null) {
            handleNotificationIntent(getIntent(), false);
            getIntent().removeExtra("detail");
        }
    }

    /**
     * Stops the service through the held service instance; without one nothing happens.
     */
    public void stopBluetoothService() {
        if (bluetoothService != null) {
            bluetoothService.stopService(new Intent(this, BluetoothLeService.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(adapterStateReceiver);
        unregisterReceiver(gattReceiver);
        preferences.putBoolean("forground_notification",false);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(displayMessageReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbinds only while the service is both bound and held.
        if (bound && bluetoothService != null) {
            unbindService(serviceConnection);
        }
        // The scan starts again when onResume binds the service.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    /**
     * Fetches the system adapter, asks the user to turn Bluetooth on with request code 188 when it
     * is off, and binds the lock service once a bike address is known. A device without an adapter
     * only sees a toast.
     */
    private void initBluetooth() {
        bluetoothAdapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        if (bluetoothAdapter == null) {
            showToast(getString(R.string.failed_to_acquire_bluetooth));
        } else {
            if (!bluetoothAdapter.isEnabled()) {

                // The user's answer returns to onActivityResult with request code 188. The adapter
                // turning on is also reported to AdapterStateReceiver.
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 188);
            }
            if (bikeAddress != null && !bikeAddress.isEmpty() ) {
                bindBluetoothService(bikeAddress);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        onDialogMessage("Activityyyyy");
        returningFromResult = true;
        if (requestCode == 188) {
            if (resultCode == RESULT_OK) {
                // With Bluetooth just enabled, binds the service if it is not running; otherwise
                // the running service only needs to connect to the bike.
                if (!isServiceRunning(BluetoothLeService.class, this)) {
                    bindBluetoothService(bikeAddress);
                } else {
                    connectToDevice();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // connected is cleared so the RSSI loop exits, and interrupt wakes the thread from its
        // sleep.
        bluetoothService = null;
        connected = false;
        if (pollingThread.isAlive()) {
            pollingThread.interrupt();
        }
    }

    /**
     * Stores the address for the scan callback, then binds with BIND_AUTO_CREATE, which creates
     * the service if needed; onServiceConnected then starts the LE scan. Without an adapter the
     * address is still stored but nothing is bound.
     */
    public void bindBluetoothService(String address) {
        bikeAddress = address;
        if (bluetoothAdapter != null) {
            bindService(new Intent(this, BluetoothLeService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Connects straight to bikeAddress without scanning. It needs a non-empty address, a service
     * reference and an active binding, and otherwise does nothing.
     */
    public void connectToDevice() {

        if (bikeAddress != null && !bikeAddress.isEmpty() && bluetoothService != null) {
            if (bound) {
                bluetoothService.connect(bikeAddress);
            }
        }

    }

    /**
     * Sends a system-wide broadcast with action ACTION_HANDSHAKE carrying one string extra; the
     * handshake content and LOCKSTATE commands in UnlockMessageHandler go out this way.
     */
    private void sendHandshakeBroadcast(String key, String value) {
        final Intent intent = new Intent("com.example.bluetooth.le.ACTION_HANDSHAKE");
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    /**
     * Same as sendHandshakeBroadcast but with action ACTION_TEST; the handler uses it for the "09"
     * command.
     */
    private void sendTestBroadcast(String key, String value) {
        final Intent intent = new Intent("com.example.bluetooth.le.ACTION_TEST");
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    @Override
    public void onStateChanged(boolean shown, int requestCode) {

    }

    @Override
    public void onStatusUpdate(int requestCode) {

    }

    @Override
    public void h(String s) {

    }

    /**
     * Receives the service binder; bluetoothService and bound are set here and scanning for the
     * bike begins.
     */
    class BikeServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName className, IBinder rawBinder) {
            // The cast works only for BluetoothLeService's LocalBinder, which is handed out when
            // the service runs in this process.
            bluetoothService = ((BluetoothLeService.LocalBinder) rawBinder).getService();
            if (!bluetoothService.initialize()) {
                onDialogMessage("Unable to initialize Bluetooth");
            }
            // bound is set even when initialize fails; that failure is only shown as a dialog
            // message.
            bound = true;

            if (bluetoothAdapter != null) {
                // Scan results go to BikeScanCallback, which stops the scan once it sees the bike.
                bluetoothAdapter.startLeScan(leScanCallback);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName classname) {

            // Both are cleared so connectToDevice and stopBluetoothService stop using the service.
            bound = false;
            bluetoothService = null;
        }
    }

    /**
     * Extracts a MAC address from each advertisement record and connects when it equals
     * bikeAddress.
     */
    class BikeScanCallback implements BluetoothAdapter.LeScanCallback {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            try {
                // The six bytes before the first "00000000" run form the lock's MAC address
                String packet = bytesToHex(scanRecord);
                // If no run of eight zero digits exists, or it starts before character 12,
                // substring throws and the catch below drops the record.
                int index = packet.indexOf("00000000");
                String temp = packet.substring(index - 12, index);
                String macaddr = "";
                // Walks the 12 hex digits two at a time, since i advances once in the body and
                // once in the header. A colon follows every pair but the last: the break at i ==
                // 10 skips it, so "A1B2C3D4E5F6" becomes "A1:B2:C3:D4:E5:F6".
                for (int i = 0; i < temp.length(); i++) {
                    macaddr = macaddr + temp.substring(i, i + 2);
                    if (i == 10) {
                        break;
                    } else {
                        macaddr = macaddr + ":";
                    }
                    i++;
                }
                // Exact, case-sensitive comparison, so bikeAddress must use the same upper-case,
                // colon-separated form.
                if (macaddr.equals(bikeAddress)) {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                    showProgress();
                    // Connects using the address the system reports for the device, not the parsed
                    // string. A null bluetoothService throws here and is caught below.
                    bluetoothService.connect(device.getAddress());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps service broadcasts to the connected flag, StateDispatcher result codes and handler
     * messages. It only fires between onResume and onPause, where it is registered and
     * unregistered.
     */
    class GattEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            // A connection change flips connected, reports 106 or 107 to StateDispatcher and
            // rebuilds the options menu through onCreateOptionsMenu.
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                connected = true;
                StateDispatcher.getInstance(NewMainActivity.this).notifyResult(106);
                invalidateOptionsMenu();
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                connected = false;
                StateDispatcher.getInstance(NewMainActivity.this).notifyResult(107);
                invalidateOptionsMenu();
            } else if ("com.example.bluetooth.le.ACTION_LOCKSTATE".equals(action)) {
                String state = intent.getStringExtra("state");
                String instruction = intent.getStringExtra("instruction");
                Message msg = handler.obtainMessage();
                msg.what = 256;
                Bundle b = new Bundle();
                b.putString("state", state);
                b.putString("instruction", instruction);
                msg.setData(b);
                handler.sendMessage(msg);
                StateDispatcher.getInstance(NewMainActivity.this).notifyResult(108);

            } else if ("com.example.bluetooth.le.ACTION_BATTERY".equals(action)) {

                String battery = intent.getStringExtra("battery");
                Message msg = handler.obtainMessage();
                msg.what = 768;
                Bundle b = new Bundle();
                b.putString("battery", battery);
                msg.setData(b);
                handler.sendMessage(msg);

            } else if ("com.example.bluetooth.le.ACTION_PREPARE".equals(action)) {
                handler.sendEmptyMessage(2304);
            } else if ("com.example.bluetooth.le.ACTION_TOKEN".equals(action)) {
                handler.sendEmptyMessage(4096);
            }
        }
    }

    // Drives the lock protocol: handshake, token, follow-up commands and lock state reports
    @SuppressLint("HandlerLeak")
    class UnlockMessageHandler extends Handler {
        /**
         * The handler is created in a field initializer on the main thread, so delayed messages
         * run later on that thread. Readings posted by the RSSI thread are also delivered here.
         */
        @Override
        public void handleMessage(Message msg) {
            String state;
            switch (msg.what) {
                // After a token arrives, schedules follow-up steps measured from now. Message
                // 1024, the "09" test command, fires at 100 ms and message 2048, the LOCKSTATE
                // request, at 3000 ms, with three more messages in between.
                case 4096:
                    onDialogMessage("Get the token");
                    handler.sendMessageDelayed(handler.obtainMessage(1024), 100);
                    handler.sendMessageDelayed(handler.obtainMessage(1280), 400);
                    handler.sendMessageDelayed(handler.obtainMessage(1792), 700);
                    handler.sendMessageDelayed(handler.obtainMessage(1536), 1100);
                    handler.sendMessageDelayed(handler.obtainMessage(2048), 3000);
                    break;

                // Waits 500 ms after prepare, then message 512 sends the fixed handshake content.
                case 2304:
                    handler.sendMessageDelayed(handler.obtainMessage(512), 500);
                    break;

                case 512: {
                    String content = "060101012D1A683D48271A18316E471A";
                    sendHandshakeBroadcast("content", content);
                    break;
                }
                // Sends the literal LOCKSTATE as handshake content, 3000 ms after the token.
                case 2048: {
                    onDialogMessage("LOCKSTATE");
                    sendHandshakeBroadcast("content", "LOCKSTATE");
                    break;
                }
                case 1024: {
                    onDialogMessage("Voltage detection");
                    sendTestBroadcast("content", "09");

                    break;
                }
                case 4352: {
                    break;
                }
                // Only instruction "000" is evaluated. The state text is matched against fixed
                // strings and turned into StateDispatcher progress codes.
                case 256:
                    state = msg.getData().getString("state");
                    String instruction = msg.getData().getString("instruction");
                    try {


                        if ("000".equals(instruction)) {
                            // Examples: "open state" gives 102 because the match ignores case, and
                            // "Disable" gives 103. "Locked successfully " gives 103 only with that
                            // exact casing and trailing space, and anything else gives 101. A null
                            // state throws and is caught below.
                            if (state.equalsIgnoreCase("Open state")) {
                                StateDispatcher.getInstance(NewMainActivity.this).notifyProgress(102);
                            } else if (state.equalsIgnoreCase("Disable") || state.equals("Locked successfully ")) {
                                StateDispatcher.getInstance(NewMainActivity.this).notifyProgress(103);
                            } else {
                                StateDispatcher.getInstance(NewMainActivity.this).notifyProgress(101);

                            }
                            // Checked after the first choice rather than instead of it, so a state
                            // equal to the unlocked_succesfuly string reports the earlier code and
                            // then 104 too.
                            if (state.equalsIgnoreCase(getString(R.string.unlocked_succesfuly))) {
                                StateDispatcher.getInstance(NewMainActivity.this).notifyProgress(104);
                            }
                        } else if (getString(R.string.random).equals(instruction)) {

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                default:
                    break;
            }
        }
    }


    /**
     * Reruns Bluetooth setup whenever the adapter turns off or on while the activity is resumed.
     */
    private class AdapterStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                    // Off: initBluetooth finds the adapter disabled and asks the user to enable it
                    // again.
                    case BluetoothAdapter.STATE_OFF:
                        initBluetooth();
                        break;

                    // On: binds the service if it is not running; otherwise it reuses the service
                    // and connects straight to the bike.
                    case BluetoothAdapter.STATE_ON:
                        if (!isServiceRunning(BluetoothLeService.class, NewMainActivity.this)) {
                            bindBluetoothService(bikeAddress);
                            break;
                        }
                        connectToDevice();
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * With a token, the bundle under "detail" supplies action and controller plus a JSON string
     * under its own "detail" key, whose model_id selects the ride to pay for. Without a token the
     * user is sent to log in.
     */
    private void handleNotificationIntent(Intent intent, boolean launchFreshActivity) {

        Bundle bundle = intent.getBundleExtra("detail");

        if(apiService.getToken()!= null){

            String action = (String)bundle.get("action");
            String controller = (String)bundle.get("controller");

            // Only controller "tracker" with action "index", in any case, is acted on; other
            // payloads are ignored.
            if(controller!= null && "tracker".equals(controller)){

                if(action!=null && action.equalsIgnoreCase("index")) {

                    try {

                        // Malformed JSON or a missing model_id raises JSONException, caught below,
                        // and the notifications stay in place.
                        JSONObject object = new JSONObject(bundle.getString("detail"));
                        String modelId = object.getString("model_id");
                        openAssignedBikeFragment(modelId);

                        cancelNotifications();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        } else {
            openLogin();
        }
    }

    /**
     * Shows PaymentFragment for the given id, which must parse as a decimal int; for example "42"
     * becomes bikeAssignedId 42.
     */
    private void openAssignedBikeFragment(final String bikeModelId) {
        PaymentFragment fragment = new PaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bikeAssignedId", Integer.parseInt(bikeModelId));
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }


    /**
     * The binding comes first because the toolbar, drawer and list setups all read views from it.
     * onPostCreate then syncs the toggle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = android.databinding.DataBindingUtil.setContentView(this, R.layout.activity_main);
        PaystackSdk.a(getApplicationContext());
        setupToolbar();
        setupDrawer();
        setupDrawerItems();
    }

    /**
     * Fills the drawer header from the stored user; with no stored user the header keeps its
     * current content.
     */
    private void showUserInDrawer() {
        final User user = loadUserData();
        if (user != null) {
            binding.nameTV.setText(user.fullName);
            binding.emailTV.setText(user.email);
            binding.phoneTV.setText(user.contactNo);
            // Memory and disk caching are off, so each call reloads the photo and a newly uploaded
            // image appears.
            Glide.with(this).load(user.profileFile).apply(
                    new RequestOptions().placeholder(R.mipmap.ic_dafalut_user).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            ).into(binding.profileIV);
        }
    }

    /**
     * Local broadcasts with action com.packagename.DISPLAY_MESSAGE carry notification payloads
     * while the activity is resumed. They take the same path as a payload in the launch intent.
     */
    private BroadcastReceiver displayMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            handleNotificationIntent(intent,true);
        }
    };

    /**
     * Chooses the home fragment from the stored user, stops LocationUpdateService if it is
     * running, and clears the back stack before showing it. After an activity result it only
     * clears returningFromResult.
     */
    public void showMainScreen() {

        if(!returningFromResult){
            final User user = loadUserData();
            final boolean locationServiceRunning = isServiceRunning(LocationUpdateService.class, this);
            if(locationServiceRunning){
                LocationUpdateService.stopService(this);
            }

            Fragment fragment = null;
            if (user != null && user.assignedBike != null) {
                // An assigned bike in state 3 that is unpaid (isPaid null or 0) leads to payment
                // for users without a subscription or with subscriptionType 1. Any other
                // subscription type leaves fragment null, which falls back to the map.
                if (user.assignedBike.stateId != null && user.assignedBike.stateId == 3 && (user.assignedBike.isPaid == null || user.assignedBike.isPaid == 0)) {
                    if (!user.isSubscription) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("bikeAssignedId", user.assignedBike.rideId);
                        fragment = new PaymentFragment();
                        fragment.setArguments(bundle);
                    } else if (user.subscriptionType == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("bikeAssignedId", user.assignedBike.rideId);
                        fragment = new PaymentFragment();
                        fragment.setArguments(bundle);
                    }
                }  else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bikeData", user.assignedBike);
                    bikeAddress = MacAddressFormatter.formatMacAddress(user.assignedBike.macAddress);
                    fragment = new CurrentBikeFragment();
                    fragment.setArguments(bundle);
                }
            }
            // Pops every back stack entry, so pressing back on the home fragment reaches
            // handleBackPress rather than an older screen.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // The home fragment is committed without addToBackStack; a null choice shows the map.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment != null ? fragment : new BikeMapFragment()).commit();
        } else {
            returningFromResult = false;
        }

    }


    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            // Home-as-up is enabled so an icon shows; onCreateOptionsMenu later chooses between
            // the menu icon and the back arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Sets the title, animated by a 150 ms AutoTransition over the drawer layout when animate is
     * true. The action bar is shown only when isLeftIconBack is true, so false hides the whole
     * bar.
     */
    public void setHeaderText(String headerText, boolean isLeftIconBack, boolean animate) {

        if(animate){
            Transition slide = new android.support.transition.AutoTransition();
            slide.setDuration(150L);
            TransitionManager.beginDelayedTransition(binding.drawerLayout, slide);
        }

        binding.titleTV.setText(headerText);

        if (getSupportActionBar() != null) {
            if (isLeftIconBack)
                getSupportActionBar().show();
            else
                getSupportActionBar().hide();
        }

    }

    /**
     * Sends the header buttons to onClick and installs a drawer toggle. The toggle refreshes the
     * user's stats when the drawer opens and slides the content along with the drawer.
     */
    private void setupDrawer() {

        binding.pointsTV.setOnClickListener(this);
        binding.guideBT.setOnClickListener(this);
        binding.logoutBT.setOnClickListener(this);
        binding.updateIV.setOnClickListener(this);

        binding.navigationLayout.requestLayout();

        drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, binding.drawerLayout, null, R.string.app_name, R.string.app_name) {

            @SuppressLint("RestrictedApi")
            @Override
            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu();
                final User user = loadUserData();
                if (user != null) {

                    binding.pointsTV.setText(String.format("%s %s", valueOrDefault(user.points, "0"), getString(R.string.points)));
                    binding.distanceTV.setText(String.format("%s %s", formatAmount(user.totalDistanceCovered), getString(R.string.km)));
                    // Calories are the distance times 38; for example a distance of "2.5" gives
                    // 95.0 before formatting. A null distance throws NullPointerException and a
                    // non-numeric one NumberFormatException out of this callback.
                    float caloriesBurned = Float.valueOf(user.totalDistanceCovered) * 38;
                    binding.caloriesTV.setText(String.format("%s %s", formatAmount(String.valueOf(caloriesBurned)), getString(R.string.kcal)));
                }
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onDrawerClosed(View drawerView) {
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Shifts the content by the drawer's visible width, so a 300 px drawer at offset
                // 0.5 moves it 150 px. The content slides aside instead of being covered, and
                // bringing the drawer to the front keeps it drawn above.
                binding.contentLayout.setTranslationX(slideOffset * drawerView.getWidth());
                binding.drawerLayout.bringChildToFront(drawerView);
                binding.drawerLayout.requestLayout();
            }
        };

        binding.drawerLayout.addDrawerListener(drawerToggle);
    }

    /**
     * syncState after onCreate's restore matches the toggle icon to whether the drawer is open.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    /**
     * Runs again on each invalidateOptionsMenu, from drawer open or close and from GATT connect or
     * disconnect. The map and current-bike fragments get the menu icon with an unlocked drawer;
     * every other fragment gets the back arrow with the drawer locked closed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getSupportActionBar() != null) {
            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof BikeMapFragment || fragment instanceof CurrentBikeFragment) {
                drawerToggle.setDrawerIndicatorEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_menu);
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else if(fragment instanceof MyProfileFragment) {
                drawerToggle.setDrawerIndicatorEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }  else {
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                drawerToggle.setDrawerIndicatorEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While the drawer indicator is enabled, the toggle consumes the home tap to open or close
        // the drawer. Otherwise home acts as back, except on the map.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if(!(fragment instanceof BikeMapFragment)){
                onBackPressed();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one drawer entry per icon, pairing icon i with label i. The labels array needs at
     * least as many entries as the icons array, and its order fixes the MENU_ positions.
     */
    @SuppressLint("Recycle")
    private void setupDrawerItems() {
        TypedArray drawerIcons = getResources().obtainTypedArray(R.array.drawer_icons);
        String[] drawerLabels = getResources().getStringArray(R.array.drawer_items);
        
        Tag item;
        for (int i = 0; i < drawerIcons.length(); i++) {
            item = new Tag();
            item.iconId = drawerIcons.getResourceId(i, -1);
            item.label = drawerLabels[i];
            drawerItems.add(item);
        }

        User user = loadUserData();
        // A missing or empty wallet amount shows as "0".
        String balance = user != null && (user.walletAmount != null && !user.walletAmount.isEmpty()) ? user.walletAmount : "0";

        DrawerAdapter adapter = new DrawerAdapter(this, 0, drawerItems, balance);
        binding.drawerList.setAdapter(adapter);

        binding.drawerList.setOnItemClickListener(this);

    }

    /**
     * Updates the balance on the existing adapter; before setupDrawerItems has run it does
     * nothing.
     */
    public void updateWalletAmount(String balance) {
        if (binding.drawerList.getAdapter() != null)
            ((DrawerAdapter) binding.drawerList.getAdapter()).setBalance(balance);
    }

    /**
     * Handles clicks on the drawer header buttons; ids not listed do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updateIV:
                requestImagePicker();
                break;
            case R.id.logoutBT:
                binding.drawerLayout.closeDrawers();
                logout();
                break;
            case R.id.guideBT:
                Bundle bundle = new Bundle();
                // The guide and the drawer agreement entry both open TermsFragment, told apart by
                // term-type 6 and 5.
                bundle.putInt("term-type", 6);
                replaceFragment(new TermsFragment(), R.id.container, bundle);
                break;
            case R.id.pointsTV:
                replaceFragment(new PointsFragment());
            break;
        }
    }

    private void requestImagePicker() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // The picker opens only when requestPermissions returns true. A later grant for code 123
        // reaches onPermissionGranted, which calls this method again, and the picked image returns
        // to a(Uri, int) with the same code.
        if (requestPermissions(permissions, 123, this)) {
            toxsl.imagebottompicker.b_2.a_2 imagePicker = new toxsl.imagebottompicker.b_2.a_2(this,
                    123);
            imagePicker.a((toxsl.imagebottompicker.b_2.d_2) this).a((toxsl.imagebottompicker.b_2.c_2) this).a()
                    .a(getSupportFragmentManager());
        }
    }

    /**
     * The map and current-bike fragments defer to handleBackPress, and the profile goes back to
     * the home screen. Stacked screens are popped, an unstacked PaymentFragment also goes to
     * handleBackPress, and anything else rebuilds the home screen.
     */
    @Override
    public void onBackPressed() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

        if (fragment instanceof BikeMapFragment || fragment instanceof CurrentBikeFragment) {
            handleBackPress();
        } else if(fragment instanceof MyProfileFragment) {
            showMainScreen();
        } else if(getSupportFragmentManager().getBackStackEntryCount() > 0 ){
                getSupportFragmentManager().popBackStack();
        } else if(fragment instanceof PaymentFragment) {
            handleBackPress();
        } else {
            showMainScreen();
        }
    }

    public void openProfileMenu() {
        binding.drawerLayout.openDrawer(Gravity.START);
    }

    public void hideNavigation() { binding.drawerLayout.closeDrawers(); }

    /**
     * Closes the service's connection and clears connected, which ends the RSSI loop. It then
     * scans again so the bike can be found and reconnected.
     */
    public void disconnectDevice() {
        if (bluetoothService != null) {
            bluetoothService.close();
        }
        connected = false;
        if (bluetoothAdapter != null) {
            bluetoothAdapter.startLeScan(leScanCallback);
        }
    }

    @Override
    public void onPermissionGranted(int permissionRequestCode) {
        if (permissionRequestCode == 123) {
            requestImagePicker();
        }
    }

    @Override
    public void onPermissionDenied(int permissionRequestCode) {

    }

    /**
     * Handles only the api/user/update-image reply. Status 200 saves the returned user, refreshes
     * the header and recentres the map; any other status clears the token and opens login. A
     * missing or malformed detail object throws and is caught below.
     */
    @Override
    public void onResponse(final String url, final String message, boolean isError, JSONObject response) {
        super.onResponse(url, message, isError, response);
        try {
            if (response.optString("url").equals("api/user/update-image")) {
                if (response.optInt("status") == 200) {
                    final User user = new Gson().fromJson(response.getJSONObject("detail").toString(), User.class);
                    saveUserData(user);
                    showUserInDrawer();
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                    if(fragment instanceof BikeMapFragment) {
                        ((BikeMapFragment)fragment).moveCameraToLocation();
                    }
                } else {
                    apiService.setAccessToken(null);
                    openLogin();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(Uri imageUri, int requestCode) {
        if (requestCode == 123) {
            // For request code 123 the image is decoded, saved to a file and previewed at once. It
            // is then put into an l entity under User[profile_file] and sent to
            // api/user/update-image, whose reply reaches onResponse.
            final String path = imageUri.getPath();
            Bitmap bitmap = ImageUtils.decodeBitmap(path);
            File file = ImageUtils.saveBitmap(bitmap, this);
            binding.profileIV.setImageBitmap(bitmap);

            l entity = new l();
            try {
                entity.a("User[profile_file]", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            apiService.request("api/user/update-image", entity, this);
        }
    }

    /**
     * Drawer positions 0 to 4 open a fragment that is added to the back stack, so back returns to
     * the previous screen. The agreement entry goes through replaceFragment instead, and the
     * drawer closes for every position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseFragment fragment = null;
        switch (position) {
            case MENU_PROFILE:
                fragment = new MyProfileFragment();
                break;
            case MENU_PLANS:
                fragment = new PlansFragment();
                break;
            case MENU_WALLET:
                fragment = new WalletFragment();
                break;
            case MENU_TRANSACTIONS:
                fragment = new TransactionsFragment();
                break;
            case MENU_TRIPS:
                fragment = new TripsFragment();
                break;
            case MENU_AGREEMENT:
                Bundle bundle = new Bundle();
                bundle.putInt("term-type", 5);
                replaceFragment(new TermsFragment(), R.id.container, bundle);
                break;
        }

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
        }
        binding.drawerLayout.closeDrawers();
    }

    /**
     * Clears the app's notifications when it comes back from being stopped, as
     * handleNotificationIntent does after opening a tracker notification.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        cancelNotifications();
    }

    /**
     * cancelAll removes every notification this app has posted; the null check covers a missing
     * system service.
     */
    private void cancelNotifications() {
        final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
