/*
 * Unlocks a bike by scanning its QR code or typing its number. Either becomes an
 * "api/bike/get-device-detail" request whose reply supplies the lock's MAC address; connectDevice
 * then registers this fragment with StateDispatcher and asks the main activity to bind the
 * Bluetooth service for that address. Events in onProgress and onResult set connected and
 * lockReady, and the get-code button calls assignBike, which posts "api/bike/assign" only when
 * both are true. A successful assignment is saved to the stored user and an unlock broadcast sent;
 * event 104 opens CurrentBikeFragment. A 50-second timeout with progress covers each connection
 * attempt.
 */
package com.jalvanex.app.fragment;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.a.l;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.BaseActivity;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.databinding.BikeScannerBaseBinding;
import com.jalvanex.app.map.CurrentBikeFragment;
import com.jalvanex.app.model.Bike;
import com.jalvanex.app.model.Ride;
import com.jalvanex.app.model.User;
import com.jalvanex.app.unlocker.MacAddressFormatter;
import com.jalvanex.app.unlocker.StateDispatcher;
import com.google.gson.Gson;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONException;
import org.json.JSONObject;

public class QrScanFragment extends BaseFragment implements BaseActivity.PermissionCallback,
        StateDispatcher.StateListener, ZXingScannerView.ResultHandler {

    private boolean flashOn;
    private BikeScannerBaseBinding binding;
    /**
     * Empty until a device-detail reply arrives; once set, the get-code button assigns the scanned
     * bike instead of reading the typed number.
     */
    private String deviceMac = "";
    /**
     * Last id sent for device detail, reused by assignBike and to fill the typed-number field.
     */
    private String bikeNumber;
    /**
     * Set true by event 103 and false by event 102 in onProgress.
     */
    private boolean lockReady;
    /**
     * Set true by event 106 and false by event 107 in onResult.
     */
    private boolean connected;
    Handler handler = new Handler();
    /**
     * After 50000 ms without a cancel, hides the progress and offers a reconnect on the get-code
     * button.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            stopScanTimeout();
            binding.getCodeButton.setText(getString(R.string.re_connect));
        }
    };
    /**
     * Set once a number is typed; connectDevice then keeps the number panel shown and the camera
     * stopped.
     */
    private boolean manualEntry;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        ((NewMainActivity) activity).setHeaderText(getString(R.string.scanning), false, false);
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_new_qrscan, container, false));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((NewMainActivity) activity).checkGooglePlayServices();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera starts here only when the permission is already held; otherwise a grant
        // arrives in onPermissionsResult(121).
        if (activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 121, this))
            startCamera();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending timeout so it cannot touch the binding after the view is gone.
        stopScanTimeout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StateDispatcher.getInstance(activity).removeListener(this);
    }

    /**
     * Each call posts another run of timeoutRunnable; removeCallbacks in stopScanTimeout drops all
     * pending ones at once.
     */
    private void startScanTimeout() {
        handler.postDelayed(timeoutRunnable, 50000);
        activity.showProgress();
    }

    private void stopScanTimeout() {
        handler.removeCallbacks(timeoutRunnable);
        activity.hideProgress();
    }

    /**
     * The click listeners are attached here, so the buttons stay inactive until the camera
     * permission is granted.
     */
    private void startCamera() {
        binding.flashText.setOnClickListener(this);
        binding.bikeNumberText.setOnClickListener(this);
        binding.getCodeButton.setOnClickListener(this);
        binding.scannerView.setResultHandler(this);
        binding.scannerView.startCamera();
        binding.scannerView.setSquareViewFinder(true);
        binding.getCodeButton.setText(getString(R.string.connect_with_device));
    }

    @Override
    public void handleResult(Result result) {
        // An exception from a malformed scan is printed instead of being thrown back into the
        // scanner view.
        try {
            handleScanResult(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleScanResult(Result result) {
        activity.onDialogMessage("Scan Log Only >>>> " + result.toString());
        String text = result.getText();
        // Empty text restarts the camera so scanning can go on.
        if (text != null && !text.isEmpty()) {
            // The bike id is whatever follows the first '=' of the scanned text.
            int index = text.indexOf("=") + 1;
            // "id=B17" gives "B17"; text without '=' makes index 0, so the whole text is kept.
            text = text.substring(index, text.length());
            requestDeviceDetail(text);
        } else
            binding.scannerView.startCamera();
    }

    private void requestDeviceDetail(String qrText) {
        bikeNumber = qrText;
        binding.lockNumberText.setText(qrText);
        // The id is appended to the query unencoded and no body is sent; the reply is handled in
        // onResponse.
        activity.apiService.request("api/bike/get-device-detail?id="
                + qrText, null, this);
    }

    private void assignBike(String bikeNumber) {
        // payByHour comes from the arguments and is 0 when absent.
        if (connected && lockReady) {
            int payByHour = 0;
            if (getArguments() != null && getArguments().containsKey("payByHour"))
                payByHour = getArguments().getInt("payByHour", 0);
            l request = new l();
            request.a("Bikeassign[bike_id]", bikeNumber);
            request.a("Bikeassign[payByHour]", payByHour);
            apiClient.request("api/bike/assign", request, this);
        } else {
            // Otherwise a new timeout starts and the activity is asked to connect; with the lock
            // not ready the user is told to lock it manually and the button text is left
            // unchanged.
            startScanTimeout();
            ((NewMainActivity) activity).connectToDevice();
            if (!lockReady) {
                showToast(getString(R.string.you_need_to_lock_manually));
                return;
            }
            binding.getCodeButton.setText(activity.getString(R.string.connecting));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.scannerView.stopCamera();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flashTV:
                if (flashOn) {
                    flashOn = false;
                    binding.flashText.setText(getString(R.string.turn_on));
                    binding.scannerView.setFlash(flashOn);
                } else {
                    flashOn = true;
                    binding.flashText.setText(getString(R.string.turn_off));
                    binding.scannerView.setFlash(flashOn);
                }
                break;
            case R.id.getCodeBT:
                // A known device assigns the scanned bike; otherwise the typed number is looked up
                // and assignBike runs before that reply arrives, so unless connected and lockReady
                // are already true it takes the connect branch.
                if (deviceMac != null && !deviceMac.isEmpty())
                    assignBike(bikeNumber);
                else if (!binding.lockField.getText().toString().trim().isEmpty()) {
                    manualEntry = true;
                    requestDeviceDetail(binding.lockField.getText().toString().trim());
                    assignBike(binding.lockField.getText().toString().trim());
                } else
                    showToast(activity.getString(R.string.please_enter_bike_number));
                break;
            case R.id.bikeNumberTV:
                // Toggles between the typed-number panel and the camera, stopping the camera while
                // the panel shows.
                if (binding.bikeNumberLayout.getVisibility() == View.VISIBLE) {
                    binding.bikeNumberLayout.setVisibility(View.GONE);
                    binding.scannerView.startCamera();
                } else {
                    binding.bikeNumberLayout.setVisibility(View.VISIBLE);
                    binding.scannerView.stopCamera();
                }
                break;
        }

    }

    @Override
    public void onPermissionsResult(int request) {
        switch (request) {
            case 121:
                startCamera();
                break;
        }
    }

    @Override
    public void onResponse(String tag, String url, boolean success, JSONObject response) {
        super.onResponse(tag, url, success, response);
        try {
            if (response.getString("url").equals("api/bike/assign")) {
                // The ride is parsed with Gson from "assigned_bike" and stored on the user with
                // any new points before the unlock broadcast; the timeout is removed so it cannot
                // reset the button afterwards.
                if (response.getInt("status") == 200) {
                    handleSuccessResponse(response);
                    Ride bike = new Gson().fromJson(
                            response.getJSONObject("assigned_bike").toString(), Ride.class);
                    User user = activity.loadUserData();
                    if (user != null) {
                        if (response.has("points"))
                            user.points = response.optString("points");
                        user.assignedBike = bike;
                        activity.saveUserData(user);
                    }
                    activity.sendBroadcast(new Intent("com.example.bluetooth.le.ACTION_UNLOCK"));
                    handler.removeCallbacks(timeoutRunnable);
                } else if (response.has("if_assigned_to_me")) {
                    activity.sendBroadcast(new Intent("com.example.bluetooth.le.ACTION_UNLOCK"));
                    handler.removeCallbacks(timeoutRunnable);
                } else
                    handleErrorResponse(response);
            } else if (response.getString("url").equals("api/bike/get-device-detail")) {
                if (response.getInt("status") == 200) {
                    handleSuccessResponse(response);
                    // Only macAddress is kept from the parsed Bike; the formatted form goes to
                    // connectDevice while deviceMac keeps the raw one.
                    deviceMac = new Gson().fromJson(
                            response.getJSONObject("detail").toString(), Bike.class).macAddress;
                    showError("deviceMac " + deviceMac);
                    showError("deviceMac " + MacAddressFormatter.formatMacAddress(deviceMac));
                    connectDevice(MacAddressFormatter.formatMacAddress(deviceMac));
                } else
                    handleErrorResponse(response);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the raw deviceMac and showAlert true to CurrentBikeFragment, which replaces the
     * container.
     */
    private void openCurrentBike() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showAlert", true);
        bundle.putString("deviceMac", deviceMac);
        CurrentBikeFragment currentBikeFragment = new CurrentBikeFragment();
        currentBikeFragment.setArguments(bundle);
        activity.replaceFragment(currentBikeFragment, R.id.container, true);
    }

    private void connectDevice(String deviceMac) {
        startScanTimeout();
        // Fills the typed-number field with the looked-up id whichever way the bike was found.
        binding.lockField.setText(bikeNumber != null ? bikeNumber : "");
        binding.getCodeButton.setText(getString(R.string.connecting));
        // A scan with the panel shown hides it and restarts the camera; in every other case,
        // including any manual entry, the panel is shown and the camera stopped.
        if (binding.bikeNumberLayout.getVisibility() == View.VISIBLE &&
                !manualEntry) {
            binding.bikeNumberLayout.setVisibility(View.GONE);
            binding.scannerView.startCamera();
        } else {
            binding.bikeNumberLayout.setVisibility(View.VISIBLE);
            binding.scannerView.stopCamera();
        }
        // From here on, events for this connection arrive in onProgress and onResult until
        // onDestroy removes the listener.
        StateDispatcher.getInstance(activity).setListener(this);
        ((NewMainActivity) activity).bindBluetoothService(deviceMac);
    }

    @Override
    public void onStatusUpdate(int requestCode) {

    }

    // Lock state events reported by the unlocker.
    @Override
    public void onProgress(int event) {
        switch (event) {
            case 101:
                binding.lockStateText.setText(R.string.other);
                break;
            // Marks the lock not ready; the button offers a code only while connected.
            case 102:
                lockReady = false;
                if (connected)
                    binding.getCodeButton.setText(R.string.get_code_to_unlock);
                binding.lockStateText.setText(R.string.open_state);
                break;
            // Ends the timeout and marks the lock ready, enabling the request branch of assignBike
            // once connected is also true.
            case 103:
                if (connected)
                    binding.getCodeButton.setText(R.string.get_code_to_unlock);
                stopScanTimeout();
                lockReady = true;
                binding.lockStateText.setText(R.string.disabled);
                break;
            case 104:
                openCurrentBike();
                break;
        }
    }

    // Connection events reported by the unlocker.
    @Override
    public void onResult(int event) {
        switch (event) {
            case 106:
                connected = true;
                binding.connectionStateText.setText(R.string.connected);
                break;
            // Clears connected, so the next get-code tap reconnects through the else branch of
            // assignBike.
            case 107:
                connected = false;
                stopScanTimeout();
                binding.connectionStateText.setText(R.string.disconnected);
                binding.getCodeButton.setText(getString(R.string.re_connect));
                break;
            // Updates only the label; connected keeps its value, and other event numbers are
            // ignored.
            case 108:
                binding.connectionStateText.setText(R.string.connected);
                break;
        }
    }
}
