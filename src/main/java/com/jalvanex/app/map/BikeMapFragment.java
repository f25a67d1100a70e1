/*
 * Shows a map of bikes near the user, with the user's own picture marker and header controls for
 * the profile, reports and QR scanning. After the view is created, click listeners are bound and
 * location permission is requested. Once permission is granted, initMap loads the map
 * asynchronously, wires a ClusterManager to it and reads a location. When the map finishes loading
 * it centres the camera and requests the bikes near that point, and onResponse fills the clusters
 * and fits the camera to them. Later location fixes arrive through the LocationListener callbacks
 * and go through updateLocation, which retries or asks the user to turn GPS on.
 */
package com.jalvanex.app.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.a.l;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.BaseActivity;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.databinding.MapHomeBinding;
import com.jalvanex.app.dialog.WelcomeDialog;
import com.jalvanex.app.fragment.BaseFragment;
import com.jalvanex.app.fragment.BikeDetailFragment;
import com.jalvanex.app.fragment.ImproperLockFragment;
import com.jalvanex.app.fragment.QrScanFragment;
import com.jalvanex.app.model.Bike;
import com.jalvanex.app.model.BikeClusterItem;
import com.jalvanex.app.model.User;
import com.jalvanex.app.utils.BikeClusterRenderer;
import com.jalvanex.app.utils.LocationHelper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BikeMapFragment extends BaseFragment implements LocationListener,
        BaseActivity.PermissionCallback, ClusterManager.OnClusterClickListener<BikeClusterItem>,
        ClusterManager.OnClusterInfoWindowClickListener<BikeClusterItem>,
        ClusterManager.OnClusterItemClickListener<BikeClusterItem>,
        ClusterManager.OnClusterItemInfoWindowClickListener<BikeClusterItem> {


    /**
     * Non-null while the GPS prompt is showing, so a second provider-disabled event does not stack
     * another dialog; both buttons set it back to null.
     */
    private AlertDialog.Builder gpsDialog;
    private MapHomeBinding binding;
    /**
     * Last known position; it can be null until a provider delivers a fix, and every use of it is
     * guarded by that null check or by updateLocation.
     */
    private Location location;
    private LocationManager locationManager;
    /**
     * Counts location retries while GPS is on but no fix is available. It is only ever
     * incremented, so five failed attempts in total switch to the refresh toast.
     */
    private int retryCount = 0;
    /**
     * True only when onCreateView has just inflated a new binding. onViewCreated then binds
     * listeners once for that binding.
     */
    private boolean pendingInit = false;
    /**
     * Assigned only inside onMapReady after the fine-location check passes, so a non-null map also
     * means clusterManager exists.
     */
    private GoogleMap map;
    /**
     * The user's own marker. It is created once by MarkerIconLoader and afterwards only moved.
     */
    private Marker currentMarker;
    private SupportMapFragment mapFragment;
    private ClusterManager<BikeClusterItem> clusterManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((NewMainActivity) activity).setHeaderText("", false, false);
        // The binding survives when the fragment's view is torn down and recreated, for example on
        // returning from a back-stack entry, so the layout is inflated and initialised only the
        // first time.
        if (binding == null) {
            pendingInit = true;
            try {
                binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pendingInit) {
            pendingInit = false;
            bindClickListeners();
        }
    }


    private void bindClickListeners() {
        binding.profileIcon.setOnClickListener(this);
        binding.reportIcon.setOnClickListener(this);
        binding.currentLocationIcon.setOnClickListener(this);
        binding.illegalLabel.setOnClickListener(this);
        binding.improperLockLabel.setOnClickListener(this);
        binding.scanPanel.setOnClickListener(this);
        // Requesting permission here means the map starts only after the views exist and their
        // listeners are in place.
        requestLocationPermission();
    }

    private void requestLocationPermission() {
        // When the activity call returns true, initMap runs at once. onPermissionGranted calls
        // this method again, so a grant given later through the callback also starts the map.
        if (activity.requestPermissions(new
                String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, 11, this)) {
            initMap();
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.profileIV:
                ((NewMainActivity) activity).openProfileMenu();
                break;
            case R.id.reportIV:
                if (binding.reportPanel.getVisibility() == View.VISIBLE) {
                    binding.reportPanel.setVisibility(View.GONE);
                } else {
                    binding.reportPanel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.currentLocationIV:
                // Without the location permission the map never started: ask for it again.
                if (locationManager == null) {
                    requestLocationPermission();
                    break;
                }
                location = LocationHelper.getInstance(activity).getLocation(activity, this);
                updateLocation();
                fetchNearbyBikes();
                break;
            case R.id.scanLL:
                User user = activity.loadUserData();
                // A missing minimum security value counts as 0, so any parseable wallet amount of
                // 0 or more passes the check.
                double securityAmount = Double.parseDouble(user.minSecurity != null ? user.minSecurity : "0");
                // The check is written as a negated >= so an amount that parses to NaN also fails.
                // For example, minSecurity "500" and walletAmount "300" give 300 >= 500, which is
                // false, so the toast is shown with 500.0.
                if (user.walletAmount == null || user.walletAmount.isEmpty() || !(Double.parseDouble(user.walletAmount) >= securityAmount)) {
                    showToast(String.format("%s%s %s", getString(R.string.please_add_minimum_security_amount), securityAmount, getString(R.string.in_your_wallet)));
                } else {
                    // Users without a subscription get the welcome dialog instead of the scanner.
                    if (user.isSubscription == null || !user.isSubscription) {
                        WelcomeDialog dialog = new WelcomeDialog(activity);
                        dialog.show();
                    } else {
                        activity.replaceFragment(new QrScanFragment());
                    }
                }
                break;
            case R.id.illegalTV:
                bundle.putInt("type", 1);
                activity.replaceFragment(new ImproperLockFragment(), bundle);
                break;
            case R.id.improperLockTV:
                bundle.putInt("type", 2);
                activity.replaceFragment(new ImproperLockFragment(), bundle);
                break;
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        requestLocationPermission();
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    private void initMap() {
        // The location manager is set before the map exists. The current-location button uses it
        // as the sign that permission was granted.
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (map == null) {
            mapFragment = (SupportMapFragment)
                    this.getChildFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    googleMap.getUiSettings().setZoomControlsEnabled(true);
                    googleMap.getUiSettings().setMapToolbarEnabled(false);
                    // If fine location is not granted, map stays null. The next initMap call then
                    // asks for the map again instead of taking the loaded-map branch.
                    if (ActivityCompat.checkSelfPermission(activity,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    map = googleMap;
                    clusterManager = new ClusterManager<>(activity, map);
                    clusterManager.setRenderer(new BikeClusterRenderer(activity, map, clusterManager));
                    map.setOnCameraIdleListener(clusterManager);
                    map.setOnMarkerClickListener(clusterManager);
                    map.setOnInfoWindowClickListener(clusterManager);

                    clusterManager.setOnClusterClickListener(BikeMapFragment.this);
                    clusterManager.setOnClusterInfoWindowClickListener(BikeMapFragment.this);
                    clusterManager.setOnClusterItemClickListener(BikeMapFragment.this);
                    clusterManager.setOnClusterItemInfoWindowClickListener(BikeMapFragment.this);

                    location = LocationHelper.getInstance(activity).getLocation(activity, BikeMapFragment.this);
                    // Calling initMap again now that map is set takes the else branch, so the
                    // camera move and bike fetch wait until the map has finished loading.
                    initMap();
                }
            });
        } else {
            map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    updateLocation();
                    fetchNearbyBikes();
                }
            });
        }

    }

    private void fetchNearbyBikes() {
        // Without a fix there is no request, so no bikes appear until location is set and this
        // runs again.
        if (location != null) {
            l params = new l();
            params.a("latitude", location.getLatitude());
            params.a("longitude", location.getLongitude());
            activity.apiService.request("api/bike/index-bike", params, this);
        }
    }


    private void updateLocation() {
        if (location != null) {
            if (map != null) {
                moveCameraToLocation();
            }
        } else {
            // A null location with GPS on is retried, and GPS off opens the settings prompt.
            // locationManager must already be set by initMap.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (retryCount < 5) {
                    retryCount++;
                    location = LocationHelper.getInstance(activity).getLocation(activity, this);
                    // Going through onLocationChanged calls back into updateLocation. The
                    // recursion ends when a fix arrives or retryCount reaches 5.
                    onLocationChanged(location);
                } else {
                    showToast(activity.getString(R.string.cannot_get_location_please_refresh));
                }
            } else {
                showGpsDisabledDialog();
            }
        }

    }

    public void moveCameraToLocation() {
        if (map != null) {
            // The first call starts an asynchronous picture download, so the marker appears later.
            // Calls made before it arrives also start loaders, and addCustomMarker keeps only one
            // marker.
            if (currentMarker == null) {
                User user = activity.loadUserData();
                MarkerIconLoader iconLoader = new MarkerIconLoader(
                        new LatLng(location.getLatitude(), location.getLongitude()));
                iconLoader.execute(new String[]{user.profileFile});
            } else {
                currentMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
            }
            // The camera moves right away at zoom 14, without waiting for the marker.
            CameraPosition cameraPosition = CameraPosition.builder()
                    .target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(14).build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    private void showGpsDisabledDialog() {
        // If the fragment is detached there is no context for the dialog, and an existing prompt
        // blocks a duplicate.
        if (!isAdded() || gpsDialog != null) return;
        gpsDialog = new AlertDialog.Builder(activity);
        // Because the dialog is not cancelable, only the two buttons close it, and both clear
        // gpsDialog.
        gpsDialog.setMessage(getString(R.string.your_gps_seems_to_be_disable))
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        gpsDialog = null;
                    }
                })
                .setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        gpsDialog = null;
                    }
                });
        gpsDialog.show();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Stores the fix, which may be null when LocationHelper returns none, and lets
        // updateLocation decide whether to move the camera or retry.
        this.location = location;
        updateLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The inner map fragment gets the host's resume and pause calls forwarded to it.
        if (mapFragment != null)
            mapFragment.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapFragment != null)
            mapFragment.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this listener so LocationHelper stops calling back into the destroyed
        // fragment.
        LocationHelper.getInstance(activity).removeUpdates(this);
    }

    @Override
    public void onProviderEnabled(String provider) {
        // A provider that has just been enabled may now have a fix, so one is read and handled as
        // a normal location change.
        location = LocationHelper.getInstance(activity).getLocation(activity, this);
        onLocationChanged(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Only GPS being disabled triggers the prompt; other providers are ignored.
        if (provider.equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog();
        }
    }

    @Override
    public void onResponse(String tag, String message, boolean status, JSONObject response) {
        super.onResponse(tag, message, status, response);
        try {
            // Responses are told apart by the echoed "url" field, since other requests may reach
            // this fragment through the same callback.
            if (response.getString("url").equals("api/bike/index-bike")) {
                // Old bikes are cleared before the status check, so a response that is not 200
                // leaves the map with no bike clusters.
                clusterManager.clearItems();
                if (response.getInt("status") == 200) {
                    JSONArray jsonArray = response.getJSONArray("list");
                    // The bounds collect every bike position so that one camera move can show all
                    // of them.
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Bike bike = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), Bike.class);
                        BikeClusterItem item = new BikeClusterItem(Double.parseDouble(bike.latitude), Double.parseDouble(bike.longitude), bike.address, bike.address, bike);
                        clusterManager.addItem(item);
                        builder.include(new LatLng(Double.parseDouble(bike.latitude), Double.parseDouble(bike.longitude)));
                    }
                    // cluster() redraws the clusters from the items just added.
                    clusterManager.cluster();
                    // An empty list skips the camera move, because building bounds with no points
                    // would fail.
                    if (jsonArray.length() > 0) {
                        // The 14 here is padding in pixels around the bounds, not a zoom level.
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 14);
                        if (map != null)
                            map.animateCamera(cameraUpdate);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onClusterClick(Cluster<BikeClusterItem> cluster) {
        // Returning false leaves the map's default marker-click handling in place for clusters.
        return false;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<BikeClusterItem> cluster) {

    }

    @Override
    public boolean onClusterItemClick(BikeClusterItem item) {
        Bundle bundle = new Bundle();
        // The clicked bike goes to the detail screen as a Parcelable under "bikeDetail".
        bundle.putParcelable("bikeDetail", item.getBike());
        activity.replaceFragment(new BikeDetailFragment(), bundle);
        // Returning false also lets the default marker-click handling run after the navigation
        // starts.
        return false;
    }

    @Override
    public void onClusterItemInfoWindowClick(BikeClusterItem item) {

    }

    /**
     * An inner AsyncTask that downloads the profile picture off the main thread and builds the
     * user marker from it on the main thread. Being inner, it keeps a reference to the fragment.
     */
    @SuppressLint("StaticFieldLeak")
    public class MarkerIconLoader extends AsyncTask {
        /**
         * Position captured when the loader was created; it is used both for a new marker and for
         * moving an existing one.
         */
        private LatLng position;

        @Override
        protected Object doInBackground(Object[] objects) {
            // The first element of the execute() arguments is the URL string to download.
            return downloadBitmap((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the main thread, so adding a map marker here is allowed. A failed download
            // arrives as null.
            addCustomMarker((Bitmap) o);
        }

        MarkerIconLoader(LatLng position) {
            this.position = position;
        }

        protected Bitmap downloadBitmap(String... urls) {
            String url = urls[0];
            // It stays null when opening or decoding fails, and addCustomMarker then shows the
            // default user icon.
            Bitmap image = null;
            try (InputStream in = new URL(url).openStream()) {
                image = BitmapFactory.decodeStream(in);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return image;
        }

        protected void addCustomMarker(Bitmap bitmap) {
            // A loader that finishes after another one has placed the marker only moves it.
            if (currentMarker != null) {
                currentMarker.setPosition(position);
                return;
            }

            // get user ImageView
            View marker = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_custom_marker, null);
            CircleImageView profileImage = marker.findViewById(R.id.profile_image);
            // A null bitmap, from a failed or undecodable download, falls back to the bundled
            // default avatar.
            if (bitmap != null) {
                profileImage.setImageBitmap(bitmap);
            } else {
                profileImage.setImageResource(R.mipmap.ic_dafalut_user);
            }

            // Measuring with spec 0, which is UNSPECIFIED, lets the detached layout take its own
            // content size. That size is then used to lay it out and to size the bitmap.
            marker.measure(0, 0);
            marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
            marker.buildDrawingCache();
            // ARGB_8888 keeps transparency, so only the drawn view shows on the map.
            Bitmap markerBitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(markerBitmap);
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
            Drawable background = marker.getBackground();
            // The background is drawn first, then the view on top, so the picture frame appears
            // behind the avatar.
            if (background != null)
                background.draw(canvas);
            marker.draw(canvas);

            // The anchor (0.5, 1) puts the bottom centre of the icon on the user's position, so
            // the marker points at it.
            currentMarker = map.addMarker(new MarkerOptions()
                    .position(position)
                    .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                    .anchor(0.5F, 1));
        }
    }
}
