/*
 * Presents Product packages as selectable cards and tracks a single chosen row in
 * selectedPosition. Tapping a card stores its adapter position and redraws every row. The chosen
 * card gets the primary background and a visible buy label, while the others go back to white with
 * the label hidden. The label reads the purchased or buy_now string depending on the user loaded
 * from the activity, and tapping it sends the row's position to the item listener.
 */
package com.jalvanex.app.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvanex.app.R;
import com.jalvanex.app.activity.BaseActivity;
import com.jalvanex.app.databinding.PackageLayoutBinding;
import com.jalvanex.app.model.Product;
import com.jalvanex.app.model.User;

import java.util.ArrayList;

public class PurchaseAdapter extends BaseRecyclerAdapter {
    private ArrayList<Product> items;
    /**
     * Used on every bind for colors, strings and loadUserData, so it must remain valid while rows
     * are bound.
     */
    private BaseActivity activity;
    /**
     * NO_POSITION means no row is selected.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;


    public PurchaseAdapter(BaseActivity activity, ArrayList<Product> items) {
        this.items = items;
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createBindingViewHolder(viewGroup, i);
    }

    @Override
    public BindingViewHolder createBindingViewHolder(ViewGroup viewGroup, int i) {
        PackageLayoutBinding binding = PackageLayoutBinding.inflate(LayoutInflater.from(viewGroup.getContext()));
        return new PurchaseViewHolder(binding);

    }

    @Override
    public void bindViewHolder(final BindingViewHolder viewBindingHolder, int i) {
        final Product productItem = items.get(viewBindingHolder.getAdapterPosition());
        // Both branches set every styled property, because a recycled holder may still carry the
        // selected look from another row.
        if (viewBindingHolder.getAdapterPosition() == selectedPosition) {
            ((PackageLayoutBinding) viewBindingHolder.binding).titleTextView.setTextColor(ContextCompat.getColor(activity, R.color.Black));
            ((PackageLayoutBinding) viewBindingHolder.binding).descriptionTextView.setTextColor(ContextCompat.getColor(activity, R.color.Black));
            ((PackageLayoutBinding) viewBindingHolder.binding).amountTextView.setTextColor(ContextCompat.getColor(activity, R.color.Black));
            ((PackageLayoutBinding) viewBindingHolder.binding).buyTextView.setVisibility(View.VISIBLE);
            ((PackageLayoutBinding) viewBindingHolder.binding).cardView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        } else {
            ((PackageLayoutBinding) viewBindingHolder.binding).titleTextView.setTextColor(ContextCompat.getColor(activity, R.color.Black));
            ((PackageLayoutBinding) viewBindingHolder.binding).descriptionTextView.setTextColor(ContextCompat.getColor(activity, R.color.Black_Text));
            ((PackageLayoutBinding) viewBindingHolder.binding).amountTextView.setTextColor(ContextCompat.getColor(activity, R.color.Black));
            ((PackageLayoutBinding) viewBindingHolder.binding).buyTextView.setVisibility(View.GONE);
            ((PackageLayoutBinding) viewBindingHolder.binding).cardView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.White));
        }
        // loadUserData runs once for each bound row.
        User user = activity.loadUserData();
        // For example, title "Gold" with user.subscription "gold" and isSubscription true shows
        // the purchased string, and the same values with isSubscription false show buy_now. A null
        // title throws here, while a null subscription only fails the match.
        if (productItem.title.equalsIgnoreCase(user.subscription)&&user.isSubscription)
            ((PackageLayoutBinding) viewBindingHolder.binding).buyTextView.setText(activity.getString(R.string.purchased));
        else
            ((PackageLayoutBinding) viewBindingHolder.binding).buyTextView.setText(activity.getString(R.string.buy_now));
        ((PackageLayoutBinding) viewBindingHolder.binding).titleTextView.setText(productItem.title);
        ((PackageLayoutBinding) viewBindingHolder.binding).descriptionTextView.setText(Html.fromHtml(productItem.description));
        ((PackageLayoutBinding) viewBindingHolder.binding).amountTextView.setText(String.format("%s%s", "\u20a6", productItem.price));

        if (items.size() == i + 1)
            notifyDataChanged();
    }

    private class PurchaseViewHolder extends BindingViewHolder {

        PurchaseViewHolder(PackageLayoutBinding binding) {
            super(binding);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, tapping row 2 while row 0 is selected sets selectedPosition to
                    // 2, and the full redraw restyles row 0 as unselected and row 2 as selected.
                    selectedPosition = getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
            binding.buyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the tapped row's position as data[0]. A GONE view receives no clicks,
                    // so the label can only be tapped on the selected row, whose position then
                    // equals selectedPosition.
                    dispatchEvent(getAdapterPosition());
                }
            });
        }
    }
}
