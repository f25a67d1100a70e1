/*
 * Shows the splash layout fullscreen for 3000 ms, then hands over to
 * BaseActivity.proceedAfterSplash, which picks the next screen.
 */
package com.jalvanex.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.jalvanex.app.R;

public class SplashActivity extends BaseActivity {
    Handler handler = new Handler();
    Runnable proceedRunnable = new Runnable() {
        @Override
        public void run() {
            proceedAfterSplash();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        handler.postDelayed(proceedRunnable, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending runnable, so proceedAfterSplash does not run if the splash is
        // destroyed during the 3000 ms delay.
        handler.removeCallbacks(proceedRunnable);
    }
}
