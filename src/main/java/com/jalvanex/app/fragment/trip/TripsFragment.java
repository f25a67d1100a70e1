/*
 * Shows the user's ride history in a paged list. Each new view resets paging and requests page 0,
 * and the adapter calls onDataChanged to ask for the next page. onResponse appends each successful
 * page, advances the counters and toggles the empty message.
 */
package com.jalvanex.app.fragment.trip;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvanex.app.R;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.adapter.BaseRecyclerAdapter;
import com.jalvanex.app.adapter.RideAdapter;
import com.jalvanex.app.databinding.RecyclerViewBinding;
import com.jalvanex.app.fragment.BaseFragment;
import com.jalvanex.app.model.Ride;
import com.jalvanex.app.model.RideList;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class TripsFragment extends BaseFragment implements BaseRecyclerAdapter.DataListener {
    private RecyclerViewBinding binding;
    private ArrayList<Ride> rides = new ArrayList<>();
    private RideAdapter adapter;

    /**
     * Next page to request, from 0; totalPages starts at 1 so the first request passes, then
     * follows meta.pageCount.
     */
    private int currentPage;
    private int totalPages = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((NewMainActivity) activity).setHeaderText(getString(R.string.my_trips), true, false);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        binding.listView.setLayoutManager(new LinearLayoutManager(activity));
        // Each new list view starts again at page 0 with a new adapter.
        currentPage = 0;
        totalPages = 1;
        adapter = null;
        loadRides();
    }
    //Page starts from 0
    private void loadRides() {
        // Example: pageCount 1 means only page 0 is fetched; currentPage becomes 1 and later calls
        // send nothing.
        if (currentPage < totalPages) {
            apiClient.request("api/bike/ride-history?page=" + currentPage, null, this);
        }
    }

    @Override
    public void onResponse(String key, String url, boolean status, JSONObject response) {
        super.onResponse(key, url, status, response);
        try {
            // Only replies whose body "url" field names the ride history are handled; parse errors
            // end in the catch, which just prints them.
            if (response.getString("url").equals("api/bike/ride-history")) {
                if (response.getInt("status") == 200) {
                    // rides is not cleared in setupRecyclerView; page 0 replaces it here once its
                    // reply succeeds.
                    if (currentPage == 0)
                        rides.clear();
                    RideList rideList = new Gson().fromJson(response.toString(), RideList.class);
                    rides.addAll(rideList.rides);
                    setupAdapter();
                    // Counters advance only on success, so a failed page is retried on the next
                    // onDataChanged.
                    totalPages = rideList.meta.pageCount;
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
    private void updateEmptyState() {
        if (rides.size() > 0) {
            binding.listView.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.GONE);
        } else {
            binding.listView.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);
        }
    }

    //set up ride adapter
    private void setupAdapter() {
        if (adapter == null) {
            // Built once per view, with this fragment notified to load further pages.
            adapter = new RideAdapter(rides);
            adapter.setDataListener(this);
            binding.listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    //load next page of rides
    @Override
    public void onDataChanged() {
        loadRides();
    }
}
