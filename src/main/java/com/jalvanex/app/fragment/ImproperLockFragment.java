/*
 * Form for reporting a bike found with an unauthorized lock or, when the "type" argument is 1,
 * parked at an illegal place. The user types the bike number, picks a location through the place
 * picker (request 111) and attaches up to five images through an image picker (request 123) gated
 * by storage and camera permissions. Picked images go into imageFiles, which the horizontal
 * FileImageAdapter list shows and from which its remove callback deletes. Submitting posts
 * everything to "api/bike/warn", and onResponse closes the screen on status 200.
 */
package com.jalvanex.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.a.l;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.BaseActivity;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.adapter.BaseRecyclerAdapter;
import com.jalvanex.app.adapter.FileImageAdapter;
import com.jalvanex.app.databinding.BikeIssueBinding;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class ImproperLockFragment extends BaseFragment implements BaseRecyclerAdapter.ItemCallback, BaseActivity.PermissionCallback,
        toxsl.imagebottompicker.b_2.c_2, toxsl.imagebottompicker.b_2.d_2 {

    private BikeIssueBinding binding;
    private FileImageAdapter imageAdapter;
    /**
     * Shared with FileImageAdapter, which is built on this same list, so changes here followed by
     * notifyDataSetChanged keep the screen in step; the order here fixes the File[file][i] indexes
     * sent.
     */
    private ArrayList<File> imageFiles = new ArrayList<>();
    /**
     * Null until a place is picked; while null the report goes out without latitude and longitude.
     */
    private LatLng selectedLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((NewMainActivity) activity).setHeaderText(getString(R.string.bike_with_unauthorized_lock), true, false);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_improper_lock, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing or other "type" keeps the unauthorized-lock title; type 1 also replaces the
        // header that onCreateView set.
        if (getArguments() != null && getArguments().containsKey("type") && getArguments().getInt("type") == 1) {
            ((NewMainActivity) activity).setHeaderText(getString(R.string.illegal_parking), true, false);
            binding.titleLabel.setText(getString(R.string.
                    if_you_find_a_bike_at_illegal_place_please_let_us_know_its_location));
        } else
            binding.titleLabel.setText(getString(R.string.
                    if_you_find_a_bike_with_an_unauthorized_lock_please_let_us_know_its_location));
        setupListeners();
    }

    private void setupListeners() {
        binding.imageIcon.setOnClickListener(this);
        binding.locationInput.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        binding.imageList.setLayoutManager(mLayoutManager);
    }

    /**
     * Hides the list when the last image is removed and shows it once one is added.
     */
    private void updateImagesVisibility() {
        if (imageFiles.size() > 0 ) {
            binding.imageList.setVisibility(View.VISIBLE);
        } else {
            binding.imageList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageIV:
                // At most five images can be attached to a report.
                if (imageFiles.size() < 5)
                    requestImage(123);
                else
                    showToast(getString(R.string.images_can_not_be_greater_than_five));
                break;
            case R.id.bikeLocationET:
                // The chosen place comes back in onActivityResult under request code 111.
                openPlacePicker(111);
                break;
            case R.id.submitBT:
                if (validateInput())
                    submitWarning();
                break;
        }
    }

    private void submitWarning() {
        // type_id repeats the "type" argument, which getInt reports as 0 when the key is absent;
        // the description may be empty since validateInput does not check it.
        l request = new l();
        request.a("Warn[bike_number]", binding.numberInput.getText().toString());
        request.a("Warn[address]", binding.locationInput.getText().toString());
        if (selectedLocation != null) {
            request.a("Warn[latitude]", selectedLocation.latitude);
            request.a("Warn[longitude]", selectedLocation.longitude);
        }
        request.a("Warn[description]",
                binding.detailsInput.getText().toString());
        request.a("Warn[type_id]", getArguments().getInt("type"));
        // Three images go out as File[file][0], File[file][1] and File[file][2]; a file that fails
        // to be added is printed and skipped while the rest are still sent.
        if (imageFiles.size() > 0) {
            for (int i = 0; i < imageFiles.size(); i++) {
                try {
                    request.a("File[file][" + i + "]", imageFiles.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The reply arrives in onResponse(String, String, boolean, JSONObject) below and is matched by its
        // "url" field.
        activity.apiService.request("api/bike/warn", request, this);
    }

    /**
     * When requestPermissions returns true the picker opens at once with this fragment for both
     * callbacks; otherwise nothing happens here and a later grant reaches
     * onPermissionsResult(123), which calls this again.
     */
    private void requestImage(int id) {
        if (activity.requestPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, id, this)) {
            new toxsl.imagebottompicker.b_2.a_2(activity, id)
                    .a((toxsl.imagebottompicker.b_2.d_2) this)
                    .a((toxsl.imagebottompicker.b_2.c_2) this)
                    .a()
                    .a(activity.getSupportFragmentManager());
        }
    }

    /**
     * Checks the trimmed bike number first, then the location, toasting only the first one
     * missing; an all-spaces number gives the please-enter-bike-number toast and false.
     */
    private boolean validateInput() {
        if (binding.numberInput.getText().toString().trim().isEmpty())
            showToast(getString(R.string.please_enter_bike_number));
        else if (binding.locationInput.getText().toString().trim().isEmpty())
            showToast(getString(R.string.please_enter_bike_location));
        else
            return true;
        return false;
    }


    /**
     * Builds the adapter on the first image and afterwards only notifies it, since the adapter
     * already holds imageFiles.
     */
    private void refreshImageAdapter() {
        if (imageAdapter == null) {
            imageAdapter = new FileImageAdapter(imageFiles);
            imageAdapter.setListener(this);
            binding.imageList.setAdapter(imageAdapter);
        } else {
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPermissionsResult(int request) {
        switch (request) {
            case 123:
                requestImage(123);
                break;
        }
    }

    /**
     * args[0] is the position of the image to drop; removing it shifts every later image down by
     * one, so the next submit renumbers the File keys.
     */
    @Override
    public void onEvent(Object... args) {
        int position = (int) args[0];
        imageFiles.remove(position);
        refreshImageAdapter();
        updateImagesVisibility();
    }

    @Override
    public void onStateChanged(boolean shown, int requestCode) {

    }

    @Override
    public void onResponse(String tag, String url, boolean success, JSONObject response) {
        super.onResponse(tag, url, success, response);
        try {
            // Replies for other urls are ignored; a missing "url" or "status" key throws and is
            // only printed.
            if (response.getString("url").equals("api/bike/warn")) {
                if (response.getInt("status") == 200) {
                    handleSuccessResponse(response);
                    activity.onBackPressed();
                } else
                    handleErrorResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only request 123 with a non-null uri, as a File built from the uri's path.
     */
    @Override
    public void a(Uri imageUri, int requestId) {
        if (requestId == 123 && imageUri != null) {
            File f = new File(imageUri.getPath());
            imageFiles.add(f);
            refreshImageAdapter();
            updateImagesVisibility();
        }

    }

    @Override
    public void onStatusUpdate(int requestCode) {

    }

    @Override
    public void h(String requestId) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 111:
                // A cancelled pick keeps the previous location text and coordinates.
                if (resultCode == Activity.RESULT_OK) {
                    Place selectedPlace = PlacePicker.getPlace(activity, data);
                    showError(selectedPlace.getName() + "Name");
                    showError(selectedPlace.getAddress() + "Address");
                    // These coordinates are what submitWarning sends; the text below only fills
                    // the visible field, so name "Main Square" with address "Old Town" gives "Main
                    // Square , Old Town".
                    selectedLocation = selectedPlace.getLatLng();
                    // A place named by raw coordinates only shows its address.
                    if (selectedPlace.getName().toString().
                            contains("°") &&
                            selectedPlace.getName().toString().contains("'"))
                        binding.locationInput.setText(selectedPlace.getAddress());
                    else
                        binding.locationInput.setText(String.format("%s , %s",
                                selectedPlace.getName(),
                                selectedPlace.getAddress()));
                }
                break;
        }
    }
}
