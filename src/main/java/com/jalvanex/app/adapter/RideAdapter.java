package com.jalvanex.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvanex.app.R;
import com.jalvanex.app.databinding.TripLayoutBinding;
import com.jalvanex.app.model.Ride;

import java.util.ArrayList;

/**
 * Ride history. Like the other list adapters it calls notifyDataChanged once the last row is bound,
 * so the data listener loads the next page.
 */
public class RideAdapter extends BaseRecyclerAdapter {
    private ArrayList<Ride> items;


    public RideAdapter(ArrayList<Ride> items) {
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createBindingViewHolder(viewGroup, i);
    }

    @Override
    public BindingViewHolder createBindingViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent ViewGroup; the holder keeps the TripLayoutBinding for the
        // casts in bindViewHolder.
        TripLayoutBinding binding = TripLayoutBinding.inflate(LayoutInflater.from(viewGroup.getContext()));
        return new RideViewHolder(binding);
    }

    /**
     * Every field is read through items.get(i), so i must lie within the list, and
     * getAdapterPosition() is not consulted.
     */
    @Override
    public void bindViewHolder(final BindingViewHolder viewBindingHolder, int i) {

        ((TripLayoutBinding) viewBindingHolder.binding).titleTextView.setText(items.get(i).payByHour);
        ((TripLayoutBinding) viewBindingHolder.binding).startTextView.setText(items.get(i).startAddress);
        ((TripLayoutBinding) viewBindingHolder.binding).endTextView.setText(items.get(i).endAddress);
        ((TripLayoutBinding) viewBindingHolder.binding).priceTextView.setText(
                String.format("%s %s%s",
                        viewBindingHolder.binding.getRoot().getContext().getString(R.string.ride_amount),
                        "\u20a6",
                        items.get(i).payAmount));
        ((TripLayoutBinding) viewBindingHolder.binding).timeTextView.setText(formatDate(items.get(i).createdOn, "yyyy-MM-dd HH:mm:ss", " dd/MM/yyyy hh:mm aa"));
        // The check uses i, so rebinding the last row after scrolling back fires notifyDataChanged
        // again.
        if (i + 1 == items.size())
            notifyDataChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class RideViewHolder extends BindingViewHolder {
        RideViewHolder(TripLayoutBinding binding) {
            super(binding);
        }
    }

}
