/*
 * Displays a bike passed as the Parcelable "bikeDetail" argument and lets the user dial its
 * contact. loadBikeDetail fills the header and labels once the view exists, and onClick reads the
 * same argument again instead of keeping the bike in a field.
 */
package com.jalvanex.app.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvanex.app.R;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.databinding.BikeReportFormBinding;
import com.jalvanex.app.model.Bike;

public class BikeDetailFragment extends BaseFragment {

    private BikeReportFormBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bike_detail, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadBikeDetail();
    }

    /**
     * With no argument or a null bike the labels stay as inflated, but the call listener is still
     * attached.
     */
    private void loadBikeDetail() {
        if (getArguments() != null && getArguments().containsKey("bikeDetail")) {
            Bike bike = getArguments().getParcelable("bikeDetail");
            if (bike != null)
                showBikeDetail(bike);
        }
        binding.callIcon.setOnClickListener(this);
    }

    /**
     * Bike number 42 gives "#42" both in the header and in the number label.
     */
    private void showBikeDetail(Bike bike) {
        ((NewMainActivity) activity).setHeaderText("#" + bike.bikeNumber, true, false);
        binding.addressLabel.setText(bike.address);
        binding.numberLabel.setText(String.format("%s%s", "#", bike.bikeNumber));
        binding.contactLabel.setText(bike.contact);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.callIV:
                // Without arguments a tap does nothing; a null contact gets the not-available
                // toast, while an empty contact reaches callPhone, which shows the same toast.
                if (getArguments() != null && getArguments().containsKey("bikeDetail")) {
                    Bike bike = getArguments().getParcelable("bikeDetail");
                    if (bike != null && bike.contact != null)
                        callPhone(bike.contact);
                    else
                        activity.showToast(getString(R.string.contact_not_availble));
                }
                break;
        }
    }
}
