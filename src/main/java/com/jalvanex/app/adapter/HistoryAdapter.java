/*
 * Lists payment Transaction records. Each row shows resultJson as its title, the amount after the
 * ₦ sign, and createdOn converted from "yyyy-MM-dd HH:mm:ss" to day/month/year with a 12-hour
 * clock. Binding the row whose i is the last index calls notifyDataChanged, so a registered data
 * listener hears that the end of the list was bound.
 */
package com.jalvanex.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvanex.app.databinding.PaymentLayoutBinding;
import com.jalvanex.app.model.Transaction;

import java.util.ArrayList;

public class HistoryAdapter extends BaseRecyclerAdapter {
    private ArrayList<Transaction> items;


    public HistoryAdapter(ArrayList<Transaction> items) {
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createBindingViewHolder(viewGroup, i);
    }

    @Override
    public BindingViewHolder createBindingViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the row's root layout attributes are not resolved
        // against the RecyclerView.
        PaymentLayoutBinding binding = PaymentLayoutBinding.inflate(LayoutInflater.from(viewGroup.getContext()), null, false);
        return new HistoryViewHolder(binding);
    }

    @Override
    public void bindViewHolder(final BindingViewHolder viewBindingHolder, int i) {
        // The item is chosen by the holder's getAdapterPosition(), while the last-item check below uses i.
        Transaction historyItem = items.get(viewBindingHolder.getAdapterPosition());


        ((PaymentLayoutBinding) viewBindingHolder.binding).titleTextView.setText(historyItem.resultJson);

        ((PaymentLayoutBinding) viewBindingHolder.binding).amountTextView.setText(String.format("%s%s", "₦", historyItem.amount));
        ((PaymentLayoutBinding) viewBindingHolder.binding).dateTextView.setText(formatDate(historyItem.createdOn,"yyyy-MM-dd HH:mm:ss","dd/MM/yyyy     hh:mm aa"));
        // With an empty list no row binds, so this never reaches the data listener.
        if (i + 1 == items.size())
            notifyDataChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class HistoryViewHolder extends BindingViewHolder {

        HistoryViewHolder(PaymentLayoutBinding binding) {
            super(binding);
        }
    }


}
