package com.jalvanex.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvanex.app.R;
import com.jalvanex.app.databinding.TransactionLayoutBinding;
import com.jalvanex.app.model.Transaction;

import java.util.ArrayList;

public class BookingAdapter extends BaseRecyclerAdapter {
    private ArrayList<Transaction> items;


    public BookingAdapter(ArrayList<Transaction> items) {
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
        TransactionLayoutBinding binding = TransactionLayoutBinding.inflate(LayoutInflater.from(viewGroup.getContext()), null, false);
        return new BookingViewHolder(binding);
    }

    @Override
    public void bindViewHolder(final BindingViewHolder viewBindingHolder, int i) {
        // The row data is looked up by getAdapterPosition(), while the last-row check below
        // compares i.
        Transaction booking = items.get(viewBindingHolder.getAdapterPosition());

        if (booking.typeId==1){
            ((TransactionLayoutBinding) viewBindingHolder.binding).titleTextView.setText(booking.userSubscription.planTitle);
            ((TransactionLayoutBinding) viewBindingHolder.binding).descriptionTextView.setText(Html.fromHtml(booking.userSubscription.planDescription));


        }else {
             ((TransactionLayoutBinding) viewBindingHolder.binding).titleTextView.setText(viewBindingHolder.binding.getRoot().getContext().getString(R.string.pay_by_hour));
            ((TransactionLayoutBinding) viewBindingHolder.binding).descriptionTextView.setText(booking.resultJson);
        }

        ((TransactionLayoutBinding) viewBindingHolder.binding).amountTextView.setText(String.format("%s%s", "\u20a6", booking.amount));
        ((TransactionLayoutBinding) viewBindingHolder.binding).dateTextView.setText(formatDate(booking.createdOn, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy     hh:mm aa"));

        // With 5 items, binding i = 4 makes i + 1 equal 5 and fires the data listener; rebinding
        // that last row later fires it again.
        if (i + 1 == items.size())
            notifyDataChanged();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class BookingViewHolder extends BindingViewHolder {

        BookingViewHolder(TransactionLayoutBinding binding) {
            super(binding);
        }
    }


}
