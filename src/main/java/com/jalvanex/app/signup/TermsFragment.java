/*
 * Shows a server-provided HTML page in a WebView, chosen by the integer "term-type" argument.
 * onCreate reads the type and sets the title on the host activity that matches it. onViewCreated
 * then requests the page with the type as a query parameter, and onResponse loads the returned
 * description into the WebView. Types 3 and 4 set the title on LoginSignUpActivity, and types 5
 * and 6 on NewMainActivity.
 */
package com.jalvanex.app.signup;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvanex.app.R;
import com.jalvanex.app.activity.LoginSignUpActivity;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.databinding.TermsWebViewBinding;
import com.jalvanex.app.fragment.BaseFragment;

import org.json.JSONObject;

public class TermsFragment extends BaseFragment {

    /**
     * Stays 0 when the argument is absent, and 0 stops loadPage from sending any request.
     */
    private int termType;
    private TermsWebViewBinding binding;

    public TermsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null && args.containsKey("term-type")) {
            termType = args.getInt("term-type");
            // Each case casts activity to a specific host, so the type must suit the activity the
            // fragment is added to. Other values set no title but still request the page.
            switch (termType) {
                case 3:
                    ((LoginSignUpActivity) activity).setToolbarTitle(getString(R.string.terms_condition), true);
                    break;
                case 4:
                    ((LoginSignUpActivity) activity).setToolbarTitle(getString(R.string.privacy_policy), true);
                    break;
                case 5:
                    ((NewMainActivity) activity).setHeaderText(getString(R.string.agreement), true, false);
                    break;
                case 6:
                    ((NewMainActivity) activity).setHeaderText(getString(R.string.user_guide), true, false);
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_terms, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContent();
    }

    private void initContent() {
        loadPage();
    }

    private void loadPage() {
        if (termType != 0) {
            // The type travels in the query string with no parameters, so 4 gives
            // api/user/page?type=4, and onResponse matches the reply on the path alone.
            activity.apiService.request("api/user/page?type=" + termType, null, this);
        }
    }

    @Override
    public void onResponse(String urlType, String url, boolean response, JSONObject object) {
        super.onResponse(urlType, url, response, object);
        try {
            if (object.getString("url").equals("api/user/page")) {
                if (object.getInt("status") == 200) {
                    if (object.getInt("status") == 200) {
                        // With a null base URL, the description string from detail is rendered as
                        // UTF-8 text/html.
                        binding.termsWebView.loadDataWithBaseURL(null,
                                object.getJSONObject("detail").getString("description"), "text/html", "utf-8",
                                null);
                    }
                } else {
                    handleErrorResponse(object);
                }
            }
        } catch (Exception e) {
            // A missing url, status or detail key ends handling here, leaving the WebView as it
            // was.
            e.printStackTrace();
        }
    }
}
