/*
 * Hosts the login and sign-up flow in R.id.login_frame, choosing at start between the add-card
 * screen and the login screen from the session token and the "isCardAvailable" extra. Back on
 * either of those two screens goes to BaseActivity's double-press exit, while deeper screens pop
 * the back stack. The toolbar's back and skip views route into the same back handling.
 */
package com.jalvanex.app.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.view.View;

import com.jalvanex.app.R;
import com.jalvanex.app.databinding.ToolbarLayoutBinding;
import com.jalvanex.app.auth.LoginSignUpFragment;
import com.jalvanex.app.signup.AddCardFragment;

public class LoginSignUpActivity extends BaseActivity {
    ToolbarLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        setupToolbar();
        // With apiService.getToken() non-null, the add-card screen is shown unless "isCardAvailable" is
        // true. A missing extra defaults to false, so it also leads to add-card.
        if (apiService.getToken() != null) {
            if (getIntent() != null && !getIntent().getBooleanExtra("isCardAvailable", false)) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.login_frame, new AddCardFragment())
                        .commit();
            } else {
                showLoginFragment();
            }
        } else {
            showLoginFragment();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.backImage.setOnClickListener(this);
        binding.skipText.setOnClickListener(this);
    }

    /**
     * Hides the whole toolbar, not just a back icon, when showBackButton is false, and always
     * hides the skip view.
     */
    public void setToolbarTitle(String title, boolean showBackButton) {
        binding.titleText.setText(title);
        binding.toolbar.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
        binding.skipText.setVisibility(View.GONE);
    }

    /**
     * Clears every earlier entry before adding the login fragment, so it ends up as the only back
     * stack entry.
     */
    private void showLoginFragment() {
        // pop the entire back stack first
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        LoginSignUpFragment fragment = new LoginSignUpFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.login_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item is handled as back and then still passed to super, whose result is
        // returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Back and skip both run the same back handling.
        switch (view.getId()) {
            case R.id.backIV:
                onBackPressed();
                break;
            case R.id.skipTV:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.login_frame);
        if (fragment instanceof LoginSignUpFragment || fragment instanceof AddCardFragment) {
            handleBackPress();
        } else {
            // Other screens step back while the back stack count is above zero. Otherwise the login screen is
            // rebuilt so the frame is never left empty.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
            } else {
                showLoginFragment();
            }
        }
    }

}
