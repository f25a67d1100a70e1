/*
 * Shows the user's payment history as a paged list, fetching one page per request and appending it
 * to the list that backs the adapter. Each reply bumps currentPage and stores the page count from
 * the server. The adapter's onDataChanged callback asks for the next page until every page is
 * loaded. An empty-state text replaces the list when nothing has arrived.
 */
package com.jalvanex.app.wallet;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvanex.app.R;
import com.jalvanex.app.adapter.BaseRecyclerAdapter;
import com.jalvanex.app.adapter.HistoryAdapter;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.databinding.SubscriptionBinding;
import com.jalvanex.app.fragment.BaseFragment;
import com.jalvanex.app.model.Transaction;
import com.jalvanex.app.model.TransactionList;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class TransactionListFragment extends BaseFragment implements BaseRecyclerAdapter.DataListener {

    private SubscriptionBinding binding;
    /**
     * Lives as long as the fragment, not the view, so the first page of a new load clears it
     * before appending.
     */
    private ArrayList<Transaction> transactions = new ArrayList<>();
    private HistoryAdapter adapter;
    private int totalPages = 1, currentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((NewMainActivity) activity).setHeaderText(getString(R.string.my_payments), true, false);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transaction_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();
        loadTransactions();
    }

    private void loadTransactions() {
        // Stops once all pages are in; with a page count of 3, pages 0, 1 and 2 are fetched, and
        // currentPage then reaches 3.
        if (currentPage < totalPages) {
            activity.apiService.request("api/user/transaction-list?type=3&page=" + currentPage, null, this);
        }
    }

    private void setupRecyclerView() {
        binding.topCardView.setVisibility(View.GONE);
        binding.listRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Each new list view starts again at page 0 with a new adapter.
        currentPage = 0;
        totalPages = 1;
        adapter = null;
    }

    @Override
    public void onResponse(String requestType, String message, boolean success, JSONObject response) {
        super.onResponse(requestType, message, success, response);
        try {
            if (response.getString("url").equals("api/user/transaction-list")) {
                if (response.getInt("status") == 200) {
                    // Clearing only on page 0 keeps earlier pages when later ones are appended.
                    if (currentPage == 0) {
                        transactions.clear();
                    }

                    TransactionList transactionList = new Gson().fromJson(response.toString(), TransactionList.class);
                    transactions.addAll(transactionList.transactions);

                    // The first page creates the adapter on the shared list; later pages only
                    // notify it, since it already holds that list.
                    setupAdapter();

                    // totalPages comes from the server, so the next loadTransactions call decides
                    // whether more pages remain.
                    totalPages = transactionList.meta.pageCount;

                    currentPage++;
                    updateEmptyState();
                } else {
                    handleErrorResponse(response);
                    // On failure the empty state is still refreshed, so a failed first page shows
                    // the empty text rather than a blank area.
                    updateEmptyState();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateEmptyState() {
        if (transactions.size() == 0) {
            binding.emptyTextView.setVisibility(View.VISIBLE);
            binding.listRecyclerView.setVisibility(View.GONE);
        } else {
            binding.emptyTextView.setVisibility(View.GONE);
            binding.listRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void setupAdapter() {
        if (adapter == null) {
            adapter = new HistoryAdapter(transactions);
            adapter.setDataListener(this);
            binding.listRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataChanged() {
        // Called back by the adapter for more rows; it fetches the next page only while pages
        // remain.
        loadTransactions();
    }
}
