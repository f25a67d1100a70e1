/*
 * Hosts the login and sign-up pages in a two-page ViewPager under a two-label segment control, and
 * keeps the labels, the pager and a pair of sliding views in step. A label tap, a swipe or an int
 * posted on the shared EventBus leads to showLoginPage or showRegisterPage. These swap the two
 * sliding views by their on-screen x distance and, once a timer outlasts the slide, call selectTab
 * to recolor the labels and move the pager. The isAnimating flag and currentTab keep these paths
 * from overlapping or repeating a switch.
 */
package com.jalvanex.app.auth;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.transition.ChangeBounds;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvanex.app.R;
import com.jalvanex.app.adapter.TabPagerAdapter;
import com.jalvanex.app.activity.LoginSignUpActivity;
import com.jalvanex.app.databinding.SegmentPagerBaseBinding;
import com.jalvanex.app.fragment.BaseFragment;
import com.jalvanex.app.auth.login.LoginFragment;
import com.jalvanex.app.signup.SignUpFragment;
import com.jalvanex.app.utils.EventBus;

public class LoginSignUpFragment extends BaseFragment implements EventBus.EventListener {

    /**
     * Index of the tab last applied by selectTab, 0 for login and 1 for sign-up; it starts at 0,
     * and onEvent compares against it.
     */
    private int currentTab;
    /**
     * Set while a slide runs; both show methods return at once while it holds, so repeated taps
     * cannot stack animations.
     */
    private boolean isAnimating;

    private SegmentPagerBaseBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((LoginSignUpActivity) activity).setToolbarTitle("", false);

        // The binding is kept across view recreation, so inflation, listener setup and the
        // EventBus registration happen once per fragment instance, matching the single unregister
        // in onDestroy.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_signup, container, false);
            setupViewPager();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    private void setupViewPager() {
        binding.loginText.setOnClickListener(this);
        binding.registerText.setOnClickListener(this);
        EventBus.getInstance().register(this);

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new LoginFragment(), activity.getString(R.string.login));
        adapter.addFragment(new SignUpFragment(), activity.getString(R.string.sign_up));

        // Set up the ViewPager with the sections adapter.
        binding.pagerView.setAdapter(adapter);
        binding.pagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Also runs after selectTab moves the pager; by then the views are already
                // swapped, so the delta check in the show method returns early.
                if (position == 0)
                    showLoginPage();
                else
                    showRegisterPage();

                // Fetches the fragment at the now-current item and resets its form, so a page is
                // blank each time it is switched to; the cast expects only LoginFragment or
                // SignUpFragment pages.
                Fragment page = (Fragment) binding.pagerView.getAdapter().instantiateItem(binding.pagerView, binding.pagerView.getCurrentItem());
                if (page instanceof LoginFragment)
                    ((LoginFragment) page).clearFields();
                else
                    ((SignUpFragment) page).resetForm();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginTV:
                showLoginPage();
                break;

            case R.id.registerTV:
                showRegisterPage();
                break;
        }
    }

    private void showRegisterPage() {
        if (isAnimating)
            return;

        isAnimating = true;
        // Signed distance from the left sliding view to the right one in window-wide x;
        // showRegisterPage proceeds only while it is not negative, and showLoginPage only while it
        // is not positive.
        float delta = getAbsoluteX(binding.slideRightText) - getAbsoluteX(binding.slideLeftText);

        if (delta < 0) {
            isAnimating = false;
            return;
        }

        // Moving each view by delta in opposite directions exchanges their places; for example,
        // left at x 40 and right at x 200 give delta 160, so left ends at 200 and right at 40.
        binding.slideLeftText.animate().xBy(delta).yBy(0);
        binding.slideRightText.animate().xBy(-delta).yBy(0);

        binding.slideLeftText.animate().setDuration(150);
        binding.slideRightText.animate().setDuration(150);

        // Total and tick interval are both the duration plus 10 ms (160 ms here, 210 ms for
        // login), so onFinish runs once just after the slide and only then clears the flag and
        // selects the tab.
        new CountDownTimer(binding.slideLeftText.animate().getDuration() + 10, binding.slideLeftText.animate().getDuration() + 10) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                isAnimating = false;
                selectTab(1);
            }
        }.start();
    }

    private void showLoginPage() {
        if (isAnimating)
            return;

        isAnimating = true;
        float delta = getAbsoluteX(binding.slideRightText) - getAbsoluteX(binding.slideLeftText);

        if (delta > 0) {
            isAnimating = false;
            return;
        }

        binding.slideLeftText.animate().xBy(delta).yBy(0);
        binding.slideRightText.animate().xBy(-delta).yBy(0);

        binding.slideLeftText.animate().setDuration(200);
        binding.slideRightText.animate().setDuration(200);

        new CountDownTimer(binding.slideLeftText.animate().getDuration() + 10, binding.slideLeftText.animate().getDuration() + 10) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                isAnimating = false;
                selectTab(0);
            }
        }.start();
    }

    /**
     * Adds the view's getX to that of each ancestor below the root view; for example, x 12 inside
     * a parent at x 30 whose parent is the root gives 42.
     */
    private float getAbsoluteX(View inputView) {
        if (inputView.getParent() == inputView.getRootView()) {
            return inputView.getX();
        } else {
            return inputView.getX() + getAbsoluteX((View) inputView.getParent());
        }
    }

    /**
     * ChangeBounds animates layout changes inside the segment control over 250 ms, while the
     * chosen label turns black, the other turns gray, and the pager smooth-scrolls to the tab.
     */
    private void selectTab(int selected) {
        currentTab = selected;
        Transition transition = new ChangeBounds();
        transition.setDuration(250L);
        TransitionManager.beginDelayedTransition(binding.segmentControl, transition);
        binding.registerText.setTextColor(ContextCompat.getColor(activity, selected == 1 ? R.color.Black : R.color.Gray));
        binding.loginText.setTextColor(ContextCompat.getColor(activity, selected == 1 ? R.color.Gray : R.color.Black));

        binding.pagerView.setCurrentItem(selected, true);
    }

    @Override
    public void onEvent(Object... data) {
        int tab = (int) data[0];
        // The slide runs only for a tab other than currentTab, but the pager moves at once;
        // selectTab reaches the same item when the timer ends.
        if (tab != currentTab) {
            if (tab == 0)
                showLoginPage();
            else
                showRegisterPage();
        }

        binding.pagerView.setCurrentItem(tab, true);
    }
}
