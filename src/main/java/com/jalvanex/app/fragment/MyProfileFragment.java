/*
 * Shows the profile screen: onCreateView sets the my-profile header and inflates the layout, and
 * once the view exists the fragment registers itself as a listener with the UserDataManager
 * singleton.
 */
package com.jalvanex.app.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvanex.app.R;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.databinding.ProfileBinding;
import com.jalvanex.app.utils.UserDataManager;

/**
 * Implements UserDataManager.UserDataListener so the singleton accepts it in addListener.
 */
public class MyProfileFragment extends BaseFragment implements UserDataManager.UserDataListener {

    private ProfileBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((NewMainActivity) activity).setHeaderText(getString(R.string.my_profile), true, true);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_profile, container, false);
        return binding.getRoot();
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerProfileListener();
    }

    private void registerProfileListener() {
        UserDataManager.getInstance().addListener(this);
    }

}
