/*
 * Gives the app's screens shared plumbing: request dispatch with progress and error reactions,
 * network-state snackbars, runtime permissions, fragment swapping, saved user data and map marker
 * animation. onCreate wires it in a fixed order, building apiService and preferences first and
 * registering a connectivity receiver that onDestroy removes. Here l() and m() show and hide the
 * progress dialog, a(...) hands failures to handleError, and onResponse routes replies by their
 * "url" field. The splash path runs proceedAfterSplash, then checkUser, then onResponse, and ends
 * in openMain, openLoginWithCard or openLogin, each of which finishes the current activity.
 */
package com.jalvanex.app.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.b.a.a.l;
import com.b.a.a.o;
import com.b.a.a.p;
import com.b.a.n;
import com.b.a.t;
import com.b.a.u;
import com.b.a.v;
import com.jalvanex.app.R;
import com.jalvanex.app.model.User;
import com.jalvanex.app.screen.ItemSelectedListener;
import com.jalvanex.app.screen.SnackbarBuilder;
import com.jalvanex.app.screen.SnackbarManager;
import com.jalvanex.app.screen.SnackbarStyle;
import com.jalvanex.app.utils.LocationHelper;
import com.jalvanex.app.utils.MarkerAnimator;
import com.jalvanex.app.utils.PreferenceManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for the app's screens. Its onClick does nothing, so subclasses such as LoginSignUpActivity
 * override it for their own views. The o methods implemented below let this activity be passed as
 * the listener in apiService.request calls.
 */
@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity implements View.OnClickListener, o {

    /**
     * Set in onCreate. Subclasses read it after super.onCreate returns; for example,
     * LoginSignUpActivity checks getToken() on it.
     */
    public p apiService;
    public PreferenceManager preferences;
    public LayoutInflater inflater;
    public PermissionCallback permissionCallback;
    public int noValue = -1;
    public int defaultRequestCode = 911;
    /**
     * Last dialog built by createRetryDialog. handleError dismisses it before reporting a new
     * error, so error dialogs don't pile up.
     */
    private AlertDialog alertDialog;
    /**
     * One builder is shared by every createRetryDialog call, and each call overwrites its message
     * and buttons before creating a dialog.
     */
    private AlertDialog.Builder alertDialogBuilder;
    private InputMethodManager inputMethodManager;
    private NetworkChangeReceiver networkReceiver;
    private Dialog progressDialog;
    private LocationHelper locationHelper;
    /**
     * Holds the caller's own request code, because the system request always uses 99. A second
     * requestPermissions call before the first answer arrives overwrites both this field and
     * permissionCallback.
     */
    private int permissionRequestCode;
    /**
     * Null while online. It holds the shown message once offline, which acts as a latch against
     * repeated offline snackbars.
     */
    private String lastNetworkError;
    /**
     * Stays true for 2000 ms after a first back press in handleBackPress; a second press inside
     * that window exits.
     */
    private boolean backPressedOnce;

    /**
     * preferences must be assigned before registerDeviceToken, because its listener writes into
     * it. locationHelper must be set before animateMarker is used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        apiService = p.a(this, true);
        apiService.a("https://portal.api.example/", getString(R.string.app_name));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        preferences = new PreferenceManager(this);
        // Paired with unregisterNetworkReceiver in onDestroy.
        registerNetworkReceiver();
        registerDeviceToken();
        allowNetworkOnMainThread();
        applySlideAnimation();
        createProgressDialog();
        // Built once per activity and reused by createRetryDialog for every retry dialog.
        alertDialogBuilder = new AlertDialog.Builder(this);
        locationHelper = LocationHelper.getInstance(this);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Entry point for SplashActivity's delayed runnable. If Play services are missing,
     * checkGooglePlayServices has already shown a dialog or finished the activity, so nothing else
     * happens. A non-null apiService.getToken() is checked through checkUser; without one, the
     * login screen opens directly.
     */
    public void proceedAfterSplash() {
        if (checkGooglePlayServices()) {
            // Reads the Firebase token that registerDeviceToken saved, passing getAndroidId() as
            // the fallback for the case where no token is stored yet, such as before onSuccess has
            // fired.
            String token = preferences.getString("device_token", getAndroidId());
            if (apiService.getToken() != null) {
                checkUser(token);
            } else {
                openLogin();
            }
        }
    }

    /**
     * Fetches the instance token asynchronously. The listener is bound to this activity, so it is
     * dropped if the activity stops first.
     */
    public void registerDeviceToken() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String refreshedToken = instanceIdResult.getToken();
                // Overwrites any earlier token; proceedAfterSplash reads this key.
                preferences.putString("device_token", refreshedToken);
            }
        });
    }

    /**
     * The reply comes back through onResponse(String, String, boolean, JSONObject) under the url
     * "api/user/check". When offline, an indefinite snackbar offers retry, and retry reruns the
     * whole splash check.
     */
    private void checkUser(String token) {
        l request = new l();
        if (apiService.getToken() != null) {
            request.a("DeviceDetail[device_token]", token);
            request.a("DeviceDetail[device_type]", "1");
            request.a("DeviceDetail[device_name]", Build.MODEL);
            if (isNetworkAvailable()) {
                apiService.request("api/user/check", request, this);
            } else {
                SnackbarManager.create(SnackbarBuilder.from(this)
                        .style(SnackbarStyle.SINGLE_LINE)
                        .text(getString(R.string.no_internet_connection))
                        .duration(SnackbarBuilder.Duration.LENGTH_INDEFINITE)
                        .action(getString(R.string.retry))
                        .listener(new ItemSelectedListener() {
                            @Override
                            public void onItemSelected(SnackbarBuilder builder) {
                                SnackbarManager.getCurrent().dismiss();
                                proceedAfterSplash();
                            }
                        })).show();
            }
        }
    }

    /**
     * Each open* method finishes the current activity after starting the next one, so pressing
     * back on the new screen does not return here.
     */
    public void openLogin() {
        Intent intent = new Intent(this, LoginSignUpActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Passes the saved user's cardsAvailable flag, which LoginSignUpActivity reads to choose the
     * add-card screen. onResponse saves user data just before it calls this.
     */
    public void openLoginWithCard() {
        Intent intent = new Intent(this, LoginSignUpActivity.class);
        intent.putExtra("isCardAvailable", loadUserData().cardsAvailable);
        startActivity(intent);
        finish();
    }

    public void openMain() {
        Intent intent = new Intent(this, NewMainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Listens for both connectivity changes and Wi-Fi state changes. NetworkChangeReceiver decides
     * from isNetworkAvailable, not from the intent's contents.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Called from onDestroy. unregisterReceiver throws IllegalArgumentException when the receiver
     * isn't registered; that case is swallowed and the reference is dropped.
     */
    private void unregisterNetworkReceiver() {
        try {
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
            }
        } catch (IllegalArgumentException e) {
            networkReceiver = null;
        }
    }

    /**
     * Dismisses any current snackbar first, so only this offline message stays on screen. RETRY
     * checks connectivity again: if still offline it rebuilds the same snackbar from
     * lastNetworkError, and if back online it just dismisses it.
     */
    private void showNoInternetSnackbar(String errorMessage) {
        // Keeps the latch set, so NetworkChangeReceiver won't show the message again until the
        // network returns.
        lastNetworkError = errorMessage;
        if (SnackbarManager.getCurrent() != null)
            SnackbarManager.getCurrent().dismiss();
        SnackbarManager.create(SnackbarBuilder.from(this)
                .style(SnackbarStyle.SINGLE_LINE)
                .text(errorMessage)
                .duration(SnackbarBuilder.Duration.LENGTH_INDEFINITE)
                .action("RETRY")
                .listener(new ItemSelectedListener() {
                    @Override
                    public void onItemSelected(SnackbarBuilder builder) {
                        if (!isNetworkAvailable()) {
                            showNoInternetSnackbar(lastNetworkError);
                        } else {
                            SnackbarManager.getCurrent().dismiss();
                        }
                    }
                }))
                .show();
    }

    /**
     * Parses inputDate with inputFormat and prints it with outputFormat, both in the default
     * locale; for example, a "yyyy-MM-dd" value printed with "dd/MM/yyyy" has its fields
     * reordered. Null or empty input returns "".
     */
    public String formatDate(String inputDate, String inputFormat, String outputFormat) {
        if (inputDate == null || inputDate.isEmpty())
            return "";
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputFormat, Locale.getDefault());
        // Fallback value: if parsing throws, the current date and time is formatted instead of the
        // input.
        Date date = new Date();
        try {
            date = inputDateFormat.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outputDateFormat = new SimpleDateFormat(outputFormat, Locale.getDefault());
        return outputDateFormat.format(date);
    }

    /**
     * expiryDate must be in "yyyy-MM-dd" form; text that doesn't parse is only logged, and no
     * dialog appears.
     */
    protected void checkDemoExpiry(String expiryDate) {
        final Calendar calendar = Calendar.getInstance();

        // No locale is given, so parsing uses the default locale.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            calendar.setTime(dateFormat.parse(expiryDate));
            Calendar now = Calendar.getInstance();

            // The parsed date is midnight at the start of the expiry day, so the demo already
            // counts as expired at any time on that day.
            if (now.after(calendar)) {

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setMessage("Please contact : support@vendor.example");
                builder.setTitle("Demo Expired");
                // The dialog cannot be cancelled, so the only way out is Close, which ends the
                // whole task through exitApp.
                builder.setCancelable(false);
                builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitApp();
                    }
                });
                builder.create().show();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when Play services report SUCCESS. A user-fixable problem shows Google's
     * own error dialog with request code 1234. Anything else goes to onDialogMessage, which is
     * empty in this class, and finishes the activity. Both failure paths return false.
     */
    public boolean checkGooglePlayServices() {
        GoogleApiAvailability googlePlayService = GoogleApiAvailability.getInstance();
        int status = googlePlayService.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            if (googlePlayService.isUserResolvableError(status)) {
                Dialog dialog = googlePlayService.getErrorDialog(this, status, 1234);
                dialog.show();
            } else {
                onDialogMessage(getString(R.string.this_device_is_not_supported));
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Returns true at once, without calling the callback, when every permission is already
     * granted. Otherwise it asks only for the missing ones, returns false, and the answer arrives
     * later through onRequestPermissionsResult. Example: asking for camera and location with code
     * 5 while camera is already granted requests only location, and the callback later receives 5.
     */
    public boolean requestPermissions(String permissions[], int requestCode, PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
        permissionRequestCode = requestCode;
        boolean hasAllPermissions = true;
        List<String> permissionsNeeded = new ArrayList<>();
        for (String permission : permissions) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(permission);
                hasAllPermissions = false;
            }
        }
        if (!hasAllPermissions) {
            String permissionArray[] = new String[permissionsNeeded.size()];
            for (int i = 0; i < permissionsNeeded.size(); i++)
                permissionArray[i] = permissionsNeeded.get(i);
            // The system request always uses 99; onRequestPermissionsResult filters on that code
            // and reports permissionRequestCode instead.
            ActivityCompat.requestPermissions(this, permissionArray, 99);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results carrying any other request code are ignored here.
        if (requestCode == 99) {
            // an empty result (cancelled request) counts as denied
            boolean areAllPermissionsGranted = grantResults.length > 0;
            // The first denied entry marks the whole request as denied, shows one message and
            // stops scanning, so a partial grant is reported as a denial.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    areAllPermissionsGranted = false;
                    showToast(getString(R.string.not_sufficient_permissions) + getString(R.string.app_name) + getString(R.string.permissionss));
                    break;
                }
            }
            // Reports with the caller's code saved by requestPermissions, not the 99 used with the
            // system.
            if (permissionCallback != null) {
                if (areAllPermissionsGranted) {
                    permissionCallback.onPermissionGranted(permissionRequestCode);
                } else {
                    permissionCallback.onPermissionDenied(permissionRequestCode);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * finish ends this activity, and finishAffinity also ends the activities below it in the same
     * task.
     */
    public void exitApp() {
        finish();
        finishAffinity();
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Acts only when a view has focus, because its window token is needed to close the soft
     * keyboard.
     */
    public void hideKeyboard() {
        try {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A network that is still connecting counts as available, and a missing ConnectivityManager
     * counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public boolean isValidEmail(String email) {
        return email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+");
    }

    /**
     * Built once in onCreate and reused by showProgress and hideProgress. It has no title and a
     * transparent window background, so only the inflated layout shows, and it cannot be cancelled
     * by back or an outside tap.
     */
    private void createProgressDialog() {
        progressDialog = new Dialog(this);
        @SuppressLint("InflateParams")
        View view = View.inflate(this, R.layout.progress_dialog, null);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setCancelable(false);
    }

    /**
     * Does nothing when the dialog is already showing, so overlapping calls don't stack. A failure
     * to show is printed rather than thrown.
     */
    public void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirror of showProgress: it only dismisses a dialog that is showing, and it prints failures
     * instead of throwing them.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the progress dialog. The retry actions also call it directly before handing a request
     * back to apiService.
     */
    @Override
    public void l() {
        showProgress();
    }

    /**
     * Hides the progress dialog.
     */
    @Override
    public void m() {
        hideProgress();
    }

    /**
     * Builds the snackbar but does not show it; callers chain show(). With a request, the action
     * reads RETRY and, when tapped, shows progress and hands that same request object to
     * apiService.b().a(...). Without a request, it reads EXIT and finishes the activity.
     */
    SnackbarManager createNetworkErrorSnackbar(String message, final com.b.a.o request) {
        return SnackbarManager.create(SnackbarBuilder.from(this)
                .style(SnackbarStyle.MULTI_LINE)
                .text(message)
                .duration(SnackbarBuilder.Duration.LENGTH_INDEFINITE)
                .action(request != null ? "RETRY" : "EXIT")
                .listener(new ItemSelectedListener() {
                    @Override
                    public void onItemSelected(SnackbarBuilder builder) {
                        if (request != null) {
                            l();
                            apiService.b().a(request);
                        } else {
                            finish();
                        }
                    }
                }));
    }

    /**
     * Forwards every reported failure to handleError.
     */
    @Override
    public void a(v error, final com.b.a.o request) {
        handleError(error, request);
    }

    /**
     * Picks a reaction by the error's runtime class, checked in this order, and the first match
     * wins. Classes k and u get the same retry snackbar, t and n get a short message, and c_2 also
     * clears the token and returns to login. For a_2 the message is read as a demo expiry date,
     * and b_2 opens the retry dialog.
     */
    private void handleError(v error, final com.b.a.o request) {
        // No dialog or snackbar is created for an activity that is already finishing.
        if (isFinishing()) return;
        // Clears any retry dialog left up from an earlier failure, so the new report does not sit
        // on top of it.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (error instanceof com.b.a.k) {
            createNetworkErrorSnackbar(getString(R.string.request_timeout_slow_connection), request)
                    .show();
        } else if (error instanceof t) {
            showToast(getString(R.string.problem_connecting_to_the_server));
        } else if (error instanceof com.b.a.c_2) {
            showToast(getString(R.string.session_timeout_redirecting));
            // This branch clears the session token before returning to login, as the failed
            // check and logout paths do.
            apiService.setAccessToken(null);
            openLogin();
        } else if (error instanceof n) {
            showToast(getString(R.string.bad_request));
        } else if (error instanceof u) {
            createNetworkErrorSnackbar(getString(R.string.request_timeout_slow_connection), request)
                    .show();
        } else if (error instanceof com.b.a.a_2) {
            // The error message must hold a "yyyy-MM-dd" date; for any other text, checkDemoExpiry
            // shows nothing.
            checkDemoExpiry(error.getMessage());
        } else if (error instanceof com.b.a.b_2) {
            createRetryDialog(error.getMessage(), request).show();
        } else {
            // Fallback for any other class: its b text is shown unless it is the empty string.
            if (!error.b.equals(""))
                showToast(error.b);
        }
    }

    /**
     * With a request, the dialog offers EXIT and RETRY, and RETRY shows progress and hands the
     * request back to apiService. Without one, it offers a single EXIT. Neither version can be
     * cancelled, and the result is kept in alertDialog so the next handleError can dismiss it.
     */
    private AlertDialog createRetryDialog(String message, final com.b.a.o request) {

        if (request != null) {
            alertDialogBuilder.setMessage(message)
                    .setCancelable(false)
                    .setNegativeButton("EXIT", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    l();
                    apiService.b().a(request);
                }
            });
        } else {
            alertDialogBuilder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("EXIT", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
        }

        alertDialog = alertDialogBuilder.create();

        return alertDialog;
    }

    /**
     * Sends no parameters. onResponse handles the reply under "api/user/logout", where any status
     * clears the token and opens login.
     */
    public void logout() {
        apiService.request("api/user/logout", null, this);
    }

    /**
     * Routes replies by the "url" field in result, and replies for other urls are ignored here.
     * Any exception, such as a null result or a 200 check reply without "detail", is caught and
     * printed, and then no navigation happens.
     */
    @Override
    public void onResponse(String authToken, String message, boolean isHeaderChanged, JSONObject result) {
        try {
            if (result.optString("url").equals("api/user/check")) {
                if (result.optInt("status") == 200) {
                    // A 200 check reply must carry the user object under "detail". It is saved
                    // before the card check, so openLoginWithCard reads the same data.
                    User user = new Gson().fromJson(result.getJSONObject("detail").toString(), User.class);
                    saveUserData(user);
                    // Reloads what was just saved: cardsAvailable true goes straight to the main
                    // screen, and false goes to the add-card flow.
                    if (loadUserData().cardsAvailable)
                        openMain();
                    else
                        openLoginWithCard();
                } else {
                    // Any other status ends the session: the token is cleared and login is shown.
                    apiService.setAccessToken(null);
                    openLogin();
                }
            } else if (result.optString("url").equals("api/user/logout")) {
                if (result.optInt("status") == 200) {
                    // On logout success, the server message is shown unless it just says success,
                    // and either way the session ends.
                    showMessageFromJson(result);
                    apiService.setAccessToken(null);
                    openLogin();
                } else {
                    // A logout failure still ends the local session, showing the server's "error"
                    // text or a generic message.
                    String msg = getString(R.string.something_went_wrong);
                    if (result.has("error"))
                        msg = result.optString("error");
                    showToast(msg);
                    apiService.setAccessToken(null);
                    openLogin();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows result's "message" only when it differs from the success string, ignoring case. When
     * there is no message, the default is that string, so nothing is shown.
     */
    public void showMessageFromJson(JSONObject result) {
        String msg = getString(R.string.success);
        if (result.has("message")) {
            try {
                msg = result.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!msg.equalsIgnoreCase(getString(R.string.success)))
            showToast(msg);
    }

    public void onDialogMessage(String message) {
    }

    /**
     * Shows a short multi-line snackbar; showShortToast below is the platform Toast variant.
     */
    public void showToast(String msg) {
        SnackbarManager.create(SnackbarBuilder.from(this)
                .duration(SnackbarBuilder.Duration.LENGTH_SHORT)
                .style(SnackbarStyle.MULTI_LINE)
                .text(msg)).show();
    }

    /**
     * Uses the application context, so the toast does not depend on this activity's window and can
     * outlast it.
     */
    public void showShortToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the whole user as Gson JSON under "user_data", replacing any earlier copy.
     */
    public void saveUserData(User user) {
        Gson gson = new Gson();
        String data = gson.toJson(user);
        preferences.putString("user_data", data);
    }

    public User loadUserData() {
        String user = preferences.getString("user_data");
        Gson gson = new Gson();
        return gson.fromJson(user, User.class);
    }

    private void allowNetworkOnMainThread() {
        // For network call on main thread in android
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    public void applySlideAnimation() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Every replaceFragment variant adds its transaction to the back stack, so back returns to the
     * previous fragment. This variant and the Bundle variant target R.id.container.
     */
    public void replaceFragment(Fragment fragment) {
        @SuppressLint("CommitTransaction")
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void replaceFragment(Fragment fragment, int placeHolder) {
        @SuppressLint("CommitTransaction")
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(placeHolder, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void replaceFragment(Fragment fragment, int placeHolder, Bundle bundle) {
        fragment.setArguments(bundle);
        @SuppressLint("CommitTransaction")
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(placeHolder, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * When isTransparentFragment is true, the whole back stack is popped first, so the new
     * fragment becomes the only entry. The queued pop runs before this commit because both execute
     * in call order.
     */
    public void replaceFragment(Fragment fragment, int containerId, boolean isTransparentFragment) {

        if (isTransparentFragment) {
            // pop the entire back stack first
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        getSupportFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * A null bundle leaves the fragment's existing arguments in place.
     */
    public void replaceFragment(Fragment fragment, Bundle bundle) {
        if (bundle != null)
            fragment.setArguments(bundle);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Treats null and "" the same way; text made only of whitespace is returned as is.
     */
    public String valueOrDefault(String value, String defaultValue) {
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    /**
     * Unregisters the connectivity receiver from onCreate, so broadcasts no longer reach a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
    }

    /**
     * Double-press exit: the first press shows a hint and sets backPressedOnce. A second press
     * within 2000 ms ends the task with finishAffinity. After that window the flag resets, and the
     * next press shows the hint again.
     */
    public void handleBackPress() {
        if (backPressedOnce) {
            finishAffinity();
        } else {
            showShortToast(getString(R.string.press_one_more_time));
            backPressedOnce = true;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Shows result's "error" text, or a generic message when that key is absent.
     */
    public void showErrorFromJson(JSONObject result) {
        String msg = getString(R.string.something_went_wrong);
        if (result.has("error"))
            msg = result.optString("error");
        showToast(msg);
    }

    /**
     * Matches the fully qualified class name against every running service the system reports. It
     * uses the given context rather than this activity, so any context works.
     */
    public boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always formats to two decimals: "12.5" becomes "12.50", "3" becomes "3.00", null or empty
     * gives "0.00", and the exact text "NAN" is read as 0. Other non-numeric text throws
     * NumberFormatException from parseDouble.
     */
    public String formatAmount(String amount) {
        double amt = 0.0;
        if (amount != null && !amount.isEmpty()) {
            if (amount.equals("NAN"))
                amount = "0";
            amt = Double.parseDouble(amount);
        }
        return new DecimalFormat("0.00").format(amt);
    }

    /**
     * Moves the marker from its current position to toPosition over 2000 ms with
     * accelerate-decelerate easing. It redraws every 16 ms. With followCamera, each frame
     * refits the camera to both endpoints with 50 px padding.
     */
    public void animateMarker(final LatLng toPosition, final Marker marker, final boolean followCamera, final GoogleMap map) {
        // The handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, normally the main thread where map and marker calls belong.
        final Handler handler = new Handler();
        final MarkerAnimator.Smooth smoothTypeEvaluator = new MarkerAnimator.Smooth();
        final LatLng startLatLng = marker.getPosition();
        final double initLat = startLatLng.latitude;
        final double initLng = startLatLng.longitude;
        final double destLat = toPosition.latitude;
        final double destLng = toPosition.longitude;
        final long start = SystemClock.uptimeMillis();
        final float durationInMs = 2000;
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        locationHelper.rotateMarker(initLat, initLng, destLat, destLng, marker, handler);
        // Posts the first frame at once. The anonymous subclass supplies the run body, and it
        // reads the start time, duration, endpoints and camera settings from the
        // MarkerAnimationTask fields.
        handler.post(new MarkerAnimationTask(start, durationInMs, interpolator, marker, smoothTypeEvaluator, startLatLng, toPosition, followCamera, map, handler) {
            long elapsed;
            float t;
            float fraction;

            @Override
            public void run() {
                // Calculate progress using interpolator
                elapsed = SystemClock.uptimeMillis() - startTime;
                // Share of the 2000 ms that has passed. For example, after 1000 ms t is 0.5, which
                // the accelerate-decelerate curve maps to fraction 0.5, the halfway point; on the
                // last frame t can pass 1.
                t = elapsed / duration;
                fraction = interpolator.getInterpolation(t);
                marker.setPosition(animator.interpolate(fraction, from, to));
                // Both bounds points are fixed, so every frame requests the same camera view
                // spanning the start and the destination.
                if (followCamera) {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(from);
                    builder.include(to);
                    LatLngBounds bounds = builder.build();
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 50);
                    map.animateCamera(cu);
                }
                // Stops after the first frame at or past 2000 ms, which is roughly 125 frames at
                // 16 ms spacing.
                if (t < 1) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Implemented by callers of requestPermissions. Both methods receive the code that was passed
     * to requestPermissions, not the system code 99.
     */
    public interface PermissionCallback {
        void onPermissionGranted(int requestCode);

        void onPermissionDenied(int requestCode);
    }

    /**
     * Holds the values that animateMarker's anonymous subclass reads on each frame; that subclass
     * provides the run body that moves the marker.
     */
    class MarkerAnimationTask implements Runnable {

        long startTime;
        float duration;
        Interpolator interpolator;
        Marker marker;
        MarkerAnimator animator;
        LatLng from;
        LatLng to;
        boolean followCamera;
        GoogleMap map;
        Handler handler;

        public MarkerAnimationTask(long start, float durationInMs, Interpolator interpolator, Marker marker, MarkerAnimator animator, LatLng startLatLng, LatLng toPosition, boolean followCamera, GoogleMap map, Handler handler) {
            this.startTime = start;
            this.duration = durationInMs;
            this.interpolator = interpolator;
            this.marker = marker;
            this.animator = animator;
            this.from = startLatLng;
            this.to = toPosition;
            this.followCamera = followCamera;
            this.map = map;
            this.handler = handler;

        }

        @Override
        public void run() {

        }
    }

    /**
     * Only the change to offline shows the snackbar. While lastNetworkError is set, further
     * offline broadcasts are ignored, and regaining the network clears it, so the next loss shows
     * the snackbar again.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String errorMessage = isNetworkAvailable() ? null : getString(R.string.no_internet_connection);
            if (errorMessage == null) {
                lastNetworkError = null;
            } else if (lastNetworkError == null) {
                showNoInternetSnackbar(errorMessage);
            }
        }
    }
}
