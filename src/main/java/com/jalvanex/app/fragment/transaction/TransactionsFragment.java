/*
 * Lists the user's transactions of one type at a time, paged, with two tabs switching between type
 * 1 and type 2. Switching tab or re-creating the view resets the counters and list, then requests
 * page 0; further pages are requested when the adapter calls onDataChanged. onResponse appends
 * each accepted page, advances the counters and toggles the empty message.
 */
package com.jalvanex.app.fragment.transaction;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvanex.app.R;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.adapter.BaseRecyclerAdapter;
import com.jalvanex.app.adapter.BookingAdapter;
import com.jalvanex.app.databinding.SubscriptionBinding;
import com.jalvanex.app.fragment.BaseFragment;
import com.jalvanex.app.model.Transaction;
import com.jalvanex.app.model.TransactionList;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class TransactionsFragment extends BaseFragment implements BaseRecyclerAdapter.DataListener {
    private SubscriptionBinding binding;
    private BookingAdapter adapter;
    private ArrayList<Transaction> transactions = new ArrayList<>();

    /**
     * Next page to request, from 0; totalPages 1 lets the first request through and is then set
     * from meta.pageCount.
     */
    private int currentPage;
    private int totalPages = 1;

    //Defaults transaction type to be loaded when page loads
    private int transactionType = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((NewMainActivity) activity).setHeaderText(getString(R.string.my_transactions), true, false);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transaction_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        // Every view creation starts again at type 1, page 0, discarding anything loaded before,
        // with a new adapter for the new list view.
        transactionType = 1; //Defaults transaction type to be loaded when page loads
        adapter = null;
        resetList();
        loadTransactions();
    }

    //Transaction types are 1 for Subscriptions, 2 for Hours
    //Page starts from 0
    private void loadTransactions() {
        // Example: with pageCount 2, pages 0 and 1 are fetched, after which currentPage equals
        // totalPages and calls send nothing.
        if (currentPage < totalPages) {
            apiClient.request("api/user/transaction-list?type=" + transactionType + "&page=" + currentPage, null, this);
        }
    }

    private void setupViews() {
        binding.listRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Both tabs route their taps to onClick in this fragment.
        binding.hourTextView.setOnClickListener(this);
        binding.subscriptionTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hourTV:
                // The hours tab selects type 2, reloads from page 0 and turns its label black and
                // the other gray; the subscriptions branch mirrors this for type 1.
                transactionType = 2;
                resetList();
                loadTransactions();
                binding.hourTextView.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.Black));
                binding.subscriptionTextView.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.Gray));
                break;
            case R.id.subscriptionTV:
                transactionType = 1;
                resetList();
                loadTransactions();
                binding.hourTextView.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.Gray));
                binding.subscriptionTextView.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.Black));
                break;
        }
    }
    //Reset page when transactionType changes or the view is created
    private void resetList() {
        // totalPages goes back to 1 so the page-0 request passes the check in loadTransactions.
        currentPage = 0;
        totalPages = 1;
        transactions.clear();
        // With a null adapter this builds a new one; otherwise it refreshes the emptied list at
        // once.
        setupAdapter();
    }

    @Override
    public void onResponse(String key, String url, boolean status, JSONObject response) {
        super.onResponse(key, url, status, response);
        try {
            // Dispatch reads the "url" field of the reply body; a missing key or parse error ends
            // in the catch, which only prints the trace.
            if (response.getString("url").equals("api/user/transaction-list")) {
                if (response.getInt("status") == 200) {
                    // Page 0 replaces the list; later pages append.
                    if (currentPage == 0)
                        transactions.clear();
                    TransactionList transactionList = new Gson().fromJson(response.toString(), TransactionList.class);
                    // A late reply for the tab left behind holds the other type and is dropped.
                    if (!transactionList.transactions.isEmpty()
                            && !Integer.valueOf(transactionType).equals(transactionList.transactions.get(0).typeId))
                        return;
                    // A dropped reply leaves currentPage unchanged, so the same page is asked for
                    // again on the next onDataChanged; an empty page passes the type check on
                    // either tab.
                    transactions.addAll(transactionList.transactions);
                    setupAdapter();
                    totalPages = transactionList.meta.pageCount;
                    currentPage++;
                    updateEmptyState();
                } else {
                    handleErrorResponse(response);
                    updateEmptyState();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Update list if empty or not
    private void updateEmptyState(){
        if(transactions.size() == 0){
            binding.emptyTextView.setVisibility(View.VISIBLE);
            binding.listRecyclerView.setVisibility(View.GONE);
        } else {
            binding.emptyTextView.setVisibility(View.GONE);
            binding.listRecyclerView.setVisibility(View.VISIBLE);
        }
    }


    ///set up booking adapter
    private void setupAdapter() {
        if (adapter == null) {
            // Registers this fragment to be asked for the next page through onDataChanged.
            adapter = new BookingAdapter(transactions);
            adapter.setDataListener(this);
            binding.listRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    ///load next page of transactions
    @Override
    public void onDataChanged() {
        loadTransactions();
    }
}
