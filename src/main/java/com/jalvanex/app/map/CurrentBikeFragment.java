/*
 * Shows the map screen for a bike in use and completes the ride once the lock reports closed.
 * Location permission leads to initMap, which loads the map asynchronously and, once the map has
 * loaded, places a bike marker at the last known location. Locations from the location helper, the
 * location update service and the framework listener all pass through onLocationChanged into
 * lastLocation. Lock states from the state dispatcher arrive in onProgress and onResult, which set
 * the locked and manualLockRequired flags that the submit button checks. endRide then posts the
 * end coordinates and picked photos to ride-complete, and onResponse stores the returned user and
 * bike data.
 */
package com.jalvanex.app.map;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.a.l;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.BaseActivity;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.adapter.BaseRecyclerAdapter;
import com.jalvanex.app.adapter.FileImageAdapter;
import com.jalvanex.app.databinding.ImageUploadBinding;
import com.jalvanex.app.fragment.BaseFragment;
import com.jalvanex.app.model.Ride;
import com.jalvanex.app.model.User;
import com.jalvanex.app.service.LocationUpdateService;
import com.jalvanex.app.unlocker.BluetoothLeService;
import com.jalvanex.app.unlocker.MacAddressFormatter;
import com.jalvanex.app.unlocker.StateDispatcher;
import com.jalvanex.app.utils.LocationHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class CurrentBikeFragment extends BaseFragment
		implements LocationListener, BaseRecyclerAdapter.ItemCallback, BaseActivity.PermissionCallback,
		LocationUpdateService.UpdateListener, StateDispatcher.StateListener,
		toxsl.imagebottompicker.b_2.c_2, toxsl.imagebottompicker.b_2.d_2 {
	private ImageUploadBinding binding;
	private GoogleMap map;
	private LocationManager locationManager;
	/**
	 * Most recent location from any source, or null until one arrives; endRide reads it unchecked,
	 * so both its callers test it first.
	 */
	private Location lastLocation;
	/**
	 * Non-null while the GPS prompt is open, so showGpsDialog cannot stack a second prompt; each
	 * button sets it back to null.
	 */
	private android.support.v7.app.AlertDialog.Builder gpsDialog;
	private Marker bikeMarker;
	/**
	 * Counts lookups that updateLocation makes while no location is known; after 5 it stops
	 * retrying and shows a toast instead.
	 */
	private int locationRetries = 0;
	private FileImageAdapter imageAdapter;
	/**
	 * Photos picked for the ride end, limited to five by the image click handler and sent under
	 * indexed keys by endRide.
	 */
	private ArrayList<File> photos = new ArrayList<>();
	/**
	 * Starts true so submit is refused until the dispatcher reports state 103; state 102 sets it
	 * back to true.
	 */
	private boolean manualLockRequired = true;
	/**
	 * While false, submit disconnects the device instead of ending the ride; showAlert arguments
	 * and states 103 and 106 set it to true.
	 */
	private boolean locked;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((NewMainActivity) activity).setHeaderText("", false, false);
		// A binding kept from an earlier view creation may still be attached to its old parent, so
		// its root is detached before the new layout is inflated.
		if (binding != null) {
			ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
			if (parent != null) {
				parent.removeView(binding.getRoot());
			}
		}
		try {
			binding = DataBindingUtil.inflate(inflater, R.layout.fragment_current_bike, container, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupClickListeners();
		((NewMainActivity) activity).hideNavigation();
		// Registering here routes lock states to onProgress and onResult.
		StateDispatcher.getInstance(activity).setListener(this);
		// The service is started only when it is not already running; updates then reach
		// onLocationUpdate.
		if (!activity.isServiceRunning(LocationUpdateService.class, getContext())) {
			LocationUpdateService.start(activity);
			LocationUpdateService.getInstance(activity).addListener(this);
		}
		Bundle arguments = getArguments();
		if (arguments != null) {
			// With showAlert, the given MAC is bound, locked is set and a green dot shown, but
			// manualLockRequired stays true, so submit still waits for state 103.
			if (arguments.containsKey("showAlert")) {
				String deviceMac = arguments.getString("deviceMac");
				if (deviceMac != null && !deviceMac.isEmpty())
					((NewMainActivity) activity).bindBluetoothService(MacAddressFormatter.formatMacAddress(deviceMac));
				locked = true;
				binding.connectionIcon.setImageResource(R.drawable.green_dot);
				showLockDialog();
			} else if (arguments.containsKey("bikeData")) {
				Ride bikeDetail = arguments.getParcelable("bikeData");
				if (!activity.isServiceRunning(BluetoothLeService.class, activity)
						&& bikeDetail != null && !(bikeDetail.macAddress.equalsIgnoreCase(getString(R.string.not_set)))) {
					((NewMainActivity) activity).bindBluetoothService(MacAddressFormatter.formatMacAddress(bikeDetail.macAddress));
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering from all three sources stops their callbacks from reaching this fragment
		// after it is destroyed.
		StateDispatcher.getInstance(activity).removeListener(this);
		LocationUpdateService.getInstance(activity).removeListener(this);
		LocationHelper.getInstance(activity).removeUpdates(this);
	}

	private void showLockDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(R.string.lock_the_bike_manually_during_submit_the_bike)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}


	private void updatePhotoVisibility() {
		if (photos.size() > 0) {
			binding.imageList.setVisibility(View.VISIBLE);
		} else {
			binding.imageList.setVisibility(View.GONE);
		}
	}


	private void setupClickListeners() {
		binding.profileIcon.setOnClickListener(this);
		binding.submitButton.setOnClickListener(this);
		binding.image.setOnClickListener(this);
		// Location permission is checked as soon as the listeners are set, so map loading starts
		// from onViewCreated.
		checkLocationPermission();
	}

	private void checkLocationPermission() {
		// When this returns true the map is set up at once; otherwise onPermissionsResult with any
		// code but 123 repeats this check.
		if (activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION}, 11, this)) {
			initMap();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageIV:
				// With five photos already picked, only a toast is shown.
				if (photos.size() < 5)
					pickImage();
				else
					showToast(getString(R.string.images_can_not_be_greater_than_five));
				break;
			case R.id.profileIV:
				((NewMainActivity) activity).openProfileMenu();
				break;
			case R.id.submitBT:
				final User user = activity.loadUserData();
				// The ride ends only when locked, no manual lock is pending, an assigned bike is
				// stored and a location is known; each failed check shows its own toast.
				if (locked) {
					if (manualLockRequired) {
						showToast(getString(R.string.you_need_to_lock_manually));
					} else if (user != null && user.assignedBike != null) {
						if (lastLocation != null) {
							endRide(user.assignedBike.rideId);
						} else {
							showToast(getString(R.string.cannot_get_location_please_refresh));
						}
					} else {
						showToast(getString(R.string.bike_info_missing));
					}
				} else {
					((NewMainActivity) activity).disconnectDevice();
					showToast(getString(R.string.you_need_to_lock_manually));
				}
				break;
		}
	}

	private void pickImage() {
		if (activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA}, 123, this)) {
			toxsl.imagebottompicker.b_2.a_2 pickerDialog = new toxsl.imagebottompicker.b_2.a_2(activity, 123);
			pickerDialog
					.a((toxsl.imagebottompicker.b_2.d_2) this)
					.a((toxsl.imagebottompicker.b_2.c_2) this)
					.a().a(activity.getSupportFragmentManager());
		}
	}

	private void endRide(Integer rideId) {
		l request = new l();
		if (photos.size() > 0) {
			for (int i = 0; i < photos.size(); i++) {
				try {
					// Each photo goes under an indexed key, e.g. the second as File[file][1]; a
					// file that throws is printed and skipped so the others are still added.
					request.a("File[file][" + i + "]", photos.get(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		request.a("Bikeassign[end_latitude]", lastLocation.getLatitude());
		request.a("Bikeassign[end_longitude]", lastLocation.getLongitude());
		if (rideId != 0) {
			// The id travels in the query string, and the reply returns to this fragment's
			// onResponse.
			activity.apiService.request("api/bike/ride-complete?id=" + rideId, request, this);
		}
	}

	@Override
	public void onPermissionsResult(int requestCode) {
		// Code 123 comes from pickImage's camera and storage request; every other code repeats the
		// location check.
		if (requestCode == 123) {
			pickImage();
		} else {
			checkLocationPermission();
		}
	}

	/**
	 * Runs twice: with no map yet it requests one asynchronously, and the ready callback stores
	 * the map and calls back here, so the second pass waits for the map to load before updating
	 * the marker.
	 */
	private void initMap() {
		locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		if (map == null) {
			SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
			mapFragment.getMapAsync(new OnMapReadyCallback() {
				@Override
				public void onMapReady(GoogleMap googleMap) {
					googleMap.getUiSettings().setZoomControlsEnabled(true);
					googleMap.getUiSettings().setMapToolbarEnabled(false);
					// Without fine location permission the map is never stored, so no marker or
					// location handling follows.
					if (ActivityCompat.checkSelfPermission(activity,
							Manifest.permission.ACCESS_FINE_LOCATION)
							!= PackageManager.PERMISSION_GRANTED) {
						return;
					}
					map = googleMap;
					// This fragment is passed to the helper as a listener; onDestroy removes it
					// again.
					lastLocation = LocationHelper.getInstance(activity).getLocation(activity, CurrentBikeFragment.this);
					initMap();
				}
			});
		} else {
			map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
				@Override
				public void onMapLoaded() {
					updateLocation();
				}
			});
		}
	}

	/**
	 * A helper that keeps returning null leads to five nested retries through onLocationChanged in
	 * one go, and the sixth pass shows the toast.
	 */
	private void updateLocation() {
		if (lastLocation != null) {
			if (map != null) {
				showBikeMarker();
			}
		} else {
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				if (locationRetries < 5) {
					locationRetries++;
					lastLocation = LocationHelper.getInstance(activity).getLocation(activity, CurrentBikeFragment.this);
					onLocationChanged(lastLocation);
				} else {
					showToast(activity.getString(R.string.cannot_get_location_please_refresh));
				}
			} else {
				// With GPS off, the prompt is shown instead of retrying.
				showGpsDialog();
			}
		}
	}

	/**
	 * Creates the marker on the first call and later animates it to each new position through the
	 * activity; the camera then zooms to level 15 on the location.
	 */
	public void showBikeMarker() {
		if (map != null) {
			if (bikeMarker == null) {
				bikeMarker = map.addMarker(new MarkerOptions()
						.position(new LatLng(lastLocation.getLatitude(),
								lastLocation.getLongitude()))
						.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_bicycle_map))
				);
			} else {
				moveBikeMarker(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), bikeMarker, map);
			}
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					lastLocation.getLatitude(), lastLocation.getLongitude()), 15f));
		}
	}

	private void moveBikeMarker(final LatLng latLng, final Marker marker, final GoogleMap map) {
		activity.animateMarker(latLng, marker, false, map);
	}



	private void showGpsDialog() {
		// isAdded keeps a detached fragment from building the dialog, and the null check allows
		// only one prompt at a time.
		if (isAdded() && gpsDialog == null) {
			gpsDialog = new android.support.v7.app.AlertDialog.Builder(activity);
			gpsDialog.setMessage(getString(R.string.your_gps_seems_to_be_disable))
					.setCancelable(false).setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					gpsDialog = null;
				}
			}).setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					gpsDialog = null;
				}
			});
			gpsDialog.show();
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// Every location source ends up here; a null location sends updateLocation into its retry
		// path.
		lastLocation = location;
		updateLocation();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
		// A freshly enabled provider triggers a new lookup instead of waiting for the next update.
		lastLocation = LocationHelper.getInstance(activity).getLocation(activity, CurrentBikeFragment.this);
		onLocationChanged(lastLocation);
	}

	@Override
	public void onProviderDisabled(String provider) {
		// Only GPS being disabled brings up the prompt.
		if (provider.equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
			showGpsDialog();
		}
	}


	@Override
	public void onResponse(String url, String method, boolean status, JSONObject response) {
		super.onResponse(url, method, status, response);
		try {
			// Replies are matched by the url field inside the JSON, and other replies are ignored
			// after the base handling.
			if (response.getString("url").equals("api/bike/ride-complete")) {
				if (response.getInt("status") == 200) {
					((NewMainActivity) activity).updateWalletAmount(response.getString("wallet_amount"));
					handleSuccessResponse(response);
					User user = activity.loadUserData();
					// The detail is parsed before the user check because isPaid and isSubscription
					// are read from it.
					Ride assignedBike = new Gson().fromJson(response.getJSONObject("detail").toString(), Ride.class);
					if (user != null) {
						if (response.has("points")) {
							user.points = response.optString("points");
						}
						// A non-zero isPaid clears the stored bike, while null or 0 keeps the
						// returned ride as the user's assigned bike.
						if (assignedBike.isPaid != null && assignedBike.isPaid != 0) {
							user.assignedBike = null;
						} else {
							user.assignedBike = assignedBike;
						}
						user.isSubscription = assignedBike.isSubscription;
						activity.saveUserData(user);
					}
					((NewMainActivity) activity).showMainScreen();
				} else {
					handleErrorResponse(response);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refreshImageList() {
		// The adapter is created with the first photo and shares the photos list, so later changes
		// only need a notify.
		if (imageAdapter == null) {
			imageAdapter = new FileImageAdapter(photos);
			imageAdapter.setListener(this);
			binding.imageList.setAdapter(imageAdapter);
		} else {
			imageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onEvent(Object... args) {
		// args[0] is a position in photos; removing it shifts later photos down, which changes
		// their upload indexes.
		int position = (int) args[0];
		photos.remove(position);
		refreshImageList();
		updatePhotoVisibility();
	}

	@Override
	public void a(Uri imageUri, int requestCode) {
		// Only results for picker request 123 are taken, and the URI's path becomes the stored
		// file.
		if (requestCode == 123) {
			if (imageUri != null) {
				File image = new File(imageUri.getPath());
				photos.add(image);
				refreshImageList();
				updatePhotoVisibility();
			}
		}
	}

	@Override
	public void onStateChanged(boolean shown, int requestCode) {

	}

	@Override
	public void onStatusUpdate(int requestCode) {
	}

	@Override
	public void onProgress(int state) {
		// The user is loaded only for state 103's ride id.
		User user = activity.loadUserData();
		switch (state) {
			case 102:
				// the lock was not closed here, so the bike has to be locked by hand
				activity.hideProgress();
				manualLockRequired = true;
				locked = false;
				binding.lockIcon.setVisibility(View.VISIBLE);
				break;
			case 103:
				// the lock is closed, so the ride can be completed
				activity.hideProgress();
				binding.lockIcon.setVisibility(View.GONE);
				manualLockRequired = false;
				locked = true;
				// With no stored assigned bike, 0 is passed and endRide sends nothing. Without a
				// location the ride waits for submit.
				if (lastLocation != null) {
					endRide(user == null || user.assignedBike == null ? 0 : user.assignedBike.rideId);
				}
				break;
		}
	}

	@Override
	public void onResult(int state) {
		switch (state) {
			// 106 restores the submit label, shows a green dot and sets locked.
			case 106:
				binding.submitButton.setText(activity.getString(R.string.submit_bike));
				locked = true;
				activity.hideProgress();
				binding.connectionIcon.setImageResource(R.drawable.green_dot);
				break;
			case 107:
				// 107 shows progress and a red dot, clears locked and disconnects, so submit
				// cannot end the ride until 106 or 103 arrives.
				activity.showProgress();
				binding.submitButton.setText(activity.getString(R.string.connecting));
				binding.connectionIcon.setImageResource(R.drawable.red_dot);
				locked = false;
				((NewMainActivity) activity).disconnectDevice();
				break;
			case 108:
				activity.hideProgress();
				break;
		}
	}

	@Override
	public void onLocationUpdate(Location location) {
		// Service updates join the same path as framework location updates.
		onLocationChanged(location);
	}

	@Override
	public void h(String message) {

	}
}
