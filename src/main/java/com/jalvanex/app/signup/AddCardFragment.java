/*
 * Collects a card number and expiry month and year, checks that none is blank, and posts them to
 * the add-card endpoint with the card type always set to the visa string resource. The fragment is
 * both the click listener of the add button and the callback passed to activity.apiService. A
 * click runs validateCardDetails, then submitCardDetails, and the server reply comes back through
 * onResponse. On a 200 status the returned user detail is saved and the main screen is opened.
 */
package com.jalvanex.app.signup;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.a.l;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.LoginSignUpActivity;
import com.jalvanex.app.databinding.AddCardBindingBase;
import com.jalvanex.app.fragment.BaseFragment;
import com.jalvanex.app.model.User;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCardFragment extends BaseFragment {
    private AddCardBindingBase binding;

    public AddCardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //     Inflate the layout for this fragment
        ((LoginSignUpActivity) activity).setToolbarTitle(activity.getString(R.string.add_card), true);
        // Inflated with attachToRoot false because the container attaches the root itself;
        // bindClickListeners reads binding, so it must run after this.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_card, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners();
    }

    private void bindClickListeners() {
        binding.addButton.setOnClickListener(this);
    }

    /**
     * Checks card, then month, then year, toasting only the first blank field and returning false.
     * Trimming makes spaces-only input count as blank; no format or range is checked.
     */
    private boolean validateCardDetails() {
        if (binding.cardInput.getText().toString().trim().isEmpty()) {
            activity.showToast(activity.getString(R.string.please_enter_card_number));
        } else if (binding.monthInput.getText().toString().trim().isEmpty()) {
            activity.showToast(activity.getString(R.string.please_enter_expiry_month));
        } else if (binding.yearInput.getText().toString().trim().isEmpty()) {
            activity.showToast(activity.getString(R.string.please_enter_expiry_year));
        } else
            return true;
        return false;
    }

    @Override
    public void onClick(View v) {

        // When validation fails, the general invalid-details toast follows the specific toast
        // already shown by validateCardDetails.
        if (v.getId() == R.id.addBT) {
            if (validateCardDetails()) {
                submitCardDetails();
            } else {
                showToast(getString(R.string.invalid_card_details));
            }
        }
    }

    private void submitCardDetails() {
        l params = new l();
        params.a("Carddetail[card]",
                binding.cardInput.getText().toString().trim());
        params.a("Carddetail[month]",
                binding.monthInput.getText().toString().trim());
        params.a("Carddetail[year]",
                binding.yearInput.getText().toString().trim());
        // The card type is not taken from any input.
        params.a("Carddetail[card_type]", getString(R.string.visa));

        activity.apiService.request("api/user/add-card", params, this);
    }

    @Override
    public void onResponse(String urlType, String url, boolean response, JSONObject object) {
        super.onResponse(urlType, url, response, object);
        try {
            // Replies for any other endpoint that reach this callback are ignored.
            if (object.getString("url").equals("api/user/add-card")) {
                if (object.getInt("status") == 200) {

                    handleSuccessResponse(object);

                    // Gson maps the detail object onto User, and it is saved before openMain is
                    // called.
                    User user = new Gson().fromJson(object.getJSONObject("detail").toString(), User.class);
                    activity.saveUserData(user);
                    activity.openMain();
                } else {
                    handleErrorResponse(object);
                }

            }
        } catch (JSONException e) {
            // A missing url, status or detail key ends handling here and leaves the screen
            // unchanged.
            e.printStackTrace();
        }
    }
}
