/*
 * Shows the signed-in user's stored points and offers redeeming them from 400 points on. The
 * redeem button posts the displayed count to "api/user/redeem-points"; on status 200 onResponse
 * writes the new points and any wallet amount back to the stored user, passes the wallet amount to
 * the main activity and resets the screen to zero.
 */
package com.jalvanex.app.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.a.l;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.databinding.RedeemBaseBinding;
import com.jalvanex.app.model.User;

import org.json.JSONObject;

public class PointsFragment extends BaseFragment {

    private RedeemBaseBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((NewMainActivity) activity).setHeaderText(getString(R.string.points), true, false);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_points, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPoints();
    }

    private void loadPoints() {
        // With no stored user the text and button keep their layout defaults, though the click
        // listener is still attached.
        User user = activity.loadUserData();
        if (user != null) {
            // Points "450" shows 450 and, being at least 400, reveals the button; "399" hides it.
            binding.pointsText.setText(activity.valueOrDefault(user.points, "0"));
            // Redeeming is only offered from 400 points on.
            if (Integer.parseInt(activity.valueOrDefault(user.points, "0")) >= 400)
                binding.redeemButton.setVisibility(View.VISIBLE);
            else
                binding.redeemButton.setVisibility(View.GONE);
        }
        binding.redeemButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.redeemBT:
                redeemPoints();
                break;
        }
    }

    private void redeemPoints() {
        l request = new l();
        // Sends whatever the text view shows, which is the count loaded in loadPoints.
        request.a("User[points]", binding.pointsText.getText().toString());
        activity.apiService.request("api/user/redeem-points", request, this);
    }


    @Override
    public void onResponse(String tag, String url, boolean success, JSONObject response) {
        super.onResponse(tag, url, success, response);
        try {
            if (response.getString("url").equals("api/user/redeem-points")) {
                if (response.getInt("status") == 200) {
                    handleSuccessResponse(response);
                    User user = activity.loadUserData();
                    if (user != null) {
                        // optInt yields 0 when "points" is absent, so the stored points then
                        // become "0"; the wallet amount changes only when the reply carries one.
                        user.points = String.valueOf(response.optInt("points"));
                        if (response.has("wallet_amount")) {
                            user.walletAmount = response.optString("wallet_amount");
                        }
                        activity.saveUserData(user);
                        ((NewMainActivity) activity).updateWalletAmount(user.walletAmount);
                    }
                    // Runs outside the user check, so the display is reset even when no user is
                    // stored.
                    binding.pointsText.setText("0");
                    binding.redeemButton.setVisibility(View.GONE);
                } else {
                    handleErrorResponse(response);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
