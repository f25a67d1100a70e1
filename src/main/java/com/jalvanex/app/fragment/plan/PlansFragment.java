/*
 * Shows the purchasable plans in a paged list and buys one with a card payment. Plans and the
 * user's saved cards are requested when the view is created, and every reply arrives in
 * onResponse, which branches on the reply's own "url" field. Tapping a plan opens a card dialog,
 * and picking a saved card continues through onCardAdded. A successful payment posts the purchase,
 * updates the stored user and returns to the main screen.
 */
package com.jalvanex.app.fragment.plan;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.paystack.android.Transaction;
import co.paystack.android.model.Card;

import com.b.a.a.l;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.adapter.BaseRecyclerAdapter;
import com.jalvanex.app.adapter.PurchaseAdapter;
import com.jalvanex.app.dialog.AddCardDialog;
import com.jalvanex.app.dialog.CardInfoDialog;
import com.jalvanex.app.databinding.RecyclerViewBinding;
import com.jalvanex.app.fragment.BaseFragment;
import com.jalvanex.app.model.Product;
import com.jalvanex.app.model.ProductList;
import com.jalvanex.app.model.User;
import com.jalvanex.app.model.card.CardInfo;
import com.jalvanex.app.model.card.CardList;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class PlansFragment extends BaseFragment implements BaseRecyclerAdapter.ItemCallback, BaseRecyclerAdapter.DataListener, AddCardDialog.CardAddedListener, CardInfoDialog.PaymentListener {
    private RecyclerViewBinding binding;
    private ArrayList<Product> plans = new ArrayList<>();
    private PurchaseAdapter adapter;
    /**
     * Last parsed plans reply; it stays null until a page succeeds, and onEvent treats null as
     * already purchased.
     */
    private ProductList plansResponse;
    private ArrayList<CardInfo> cards = new ArrayList<>();
    private User currentUser;
    /**
     * Remembered from the tapped plan for the later purchase request and card dialog;
     * selectedPlanName holds the plan's price.
     */
    private int selectedPlanId;
    private String selectedPlanName;

    /**
     * Next page to request, from 0; totalPages starts at 1 so the first request passes the check
     * in loadPlans, and each successful reply resets it from meta.pageCount.
     */
    private int currentPage;
    private int totalPages = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((NewMainActivity) activity).setHeaderText(getString(R.string.select_package), true, false);
        // An existing binding is returned rather than inflated again, so the same views serve each
        // re-creation.
        if (binding == null)
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPlans(); // get Plans
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Read once here; onEvent compares its subscription with the tapped plan's title.
        currentUser = activity.loadUserData();
        binding.listView.setLayoutManager(new LinearLayoutManager(activity));
        loadCards();
    }

    private void loadPlans() {
        // Example: with pageCount 3, pages 0, 1 and 2 are fetched, then currentPage is 3 and no
        // further request is sent.
        if (currentPage < totalPages) {
            apiClient.request("api/user/plans?page=" + currentPage, null, this);
        }
    }

    @Override
    public void onEvent(Object... o) {
        // The first event argument is the tapped adapter position, used to index plans.
        int position = (int) o[0];
        selectedPlanId = plans.get(position).productId;
        selectedPlanName = plans.get(position).price;
        // A plan whose title matches the user's subscription, ignoring case, counts as already
        // bought.
        if (plansResponse == null || plans.get(position).title.equalsIgnoreCase(currentUser.subscription)) {
            showToast(getString(R.string.already_purchased));
        } else {
            // With no saved cards, including before the mycards reply arrives, the payment dialog
            // opens straight away with the price; otherwise a saved card is picked first.
            if (cards.size() == 0) {
                new CardInfoDialog(activity, this, plans.get(position).price).show();
            } else {
                new AddCardDialog(activity, cards, this).show();
            }
        }
    }

    @Override
    public void onPaymentSuccess(Transaction transaction, Card card) {
        // Reached from CardInfoDialog after payment; the purchase request carries both the
        // transaction and the card.
        submitPurchase(transaction, card);
    }

    //Load the user's saved cards
    private void loadCards() {
        apiClient.request("api/user/mycards", null, this);
    }

    //Submit purchase of the selected plan
    private void submitPurchase(Transaction transaction, Card card) {
        l params = new l();
        params.a("Transaction[result_json]", transaction.b());
        params.a("Usersubscription[subscription_plan_id]", selectedPlanId);
        // With a null card each card field is sent as an empty string; month and year are cast to
        // Object so both branches of the conditional share one type.
        params.a("Carddetail[card]", card != null ? card.e() : "");
        params.a("Carddetail[month]", card != null ? (Object) card.g() : "");
        params.a("Carddetail[year]", card != null ? (Object) card.h() : "");
        params.a("Carddetail[card_type]", card != null ? card.i() : "");

        apiClient.request("api/user/buy", params, this);
    }

    @Override
    public void onResponse(String key, String url, boolean status, JSONObject response) {
        super.onResponse(key, url, status, response);
        try {
            // Replies are told apart by the "url" field inside the JSON body, not by the url
            // parameter; a missing key or parse failure ends in the catch, which only prints the
            // trace.
            if (response.getString("url").equals("api/user/plans")) {
                if (response.getInt("status") == 200) {
                    // Page 0 replaces the list; later pages append to it.
                    if (currentPage == 0)
                        plans.clear();
                    plansResponse = new Gson().fromJson(response.toString(), ProductList.class);
                    plans.addAll(plansResponse.products);
                    setupAdapter();
                    // Counters advance only after success, so a failed page is requested again on
                    // the next onDataChanged.
                    totalPages = plansResponse.meta.pageCount;
                    currentPage++;
                    updateEmptyState();
                } else {
                    handleErrorResponse(response);
                    updateEmptyState();
                }
            } else if (response.getString("url").equals("api/user/buy")) {
                if (response.getInt("status") == 200) {
                    handleSuccessResponse(response);
                    User user = activity.loadUserData();

                    // getJSONObject throws when subscription_detail is absent. A 200 reply without
                    // it then skips saving the user and going home.
                    JSONObject subDetails = response.getJSONObject("subscription_detail");
                    // The user is saved only when one was stored, but the main screen is shown
                    // either way.
                    if (user != null) {
                        // Absent points keep the saved value.
                        if (response.has("points")) {
                            user.points = response.optString("points");
                        }
                        // Unless both keys are present, neither subscription field changes.
                        if (subDetails.has("subscription") && subDetails.has("is_subscription")) {
                            user.subscription = subDetails.getString("subscription");
                            user.isSubscription = subDetails.getBoolean("is_subscription");
                        }
                        activity.saveUserData(user);
                    }

                    ((NewMainActivity) activity).showMainScreen();
                } else {
                    handleErrorResponse(response);
                }
            } else if (response.getString("url").equals("api/user/mycards")) {
                if (response.getInt("status") == 200) {
                    // Cards are replaced, not merged, on each successful reply; onEvent reads this
                    // list to choose the dialog.
                    cards.clear();
                    handleSuccessResponse(response);
                    CardList cardResponse = new Gson().fromJson(response.toString(), CardList.class);
                    cards.addAll(cardResponse.cards);
                } else {
                    handleErrorResponse(response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateEmptyState() {
        if (plans.size() > 0) {
            binding.listView.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.GONE);
        } else {
            binding.listView.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);
        }
    }

    //set up or refresh the purchase adapter for Plans
    private void setupAdapter() {
        // Built once, registering this fragment for item taps in onEvent and page requests in
        // onDataChanged; later calls only refresh.
        if (adapter == null) {
            adapter = new PurchaseAdapter(activity, plans);
            adapter.setListener(this);
            adapter.setDataListener(this);
            binding.listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    //load next page of Plans
    @Override
    public void onDataChanged() {
        // Does nothing once all pages are loaded.
        loadPlans(); // get Plans
    }

    @Override
    public void onCardAdded(CardInfo cardInfo) {
        // The chosen card goes with the stored price to the payment dialog, whose success returns
        // through onPaymentSuccess.
        new CardInfoDialog(activity, this, cardInfo, selectedPlanName).show();
    }
}
