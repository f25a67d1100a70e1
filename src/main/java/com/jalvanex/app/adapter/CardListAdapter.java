/*
 * Lists saved payment cards inside an AddCardDialog, showing each card's number, an icon chosen by
 * its type and its expiry as month / year. Both creation hooks build a CardViewHolder from the
 * adapter_card_list layout, inflated against the parent. Tapping a row sends its adapter position
 * to the item listener through dispatchEvent and then dismisses the dialog, so the listener runs
 * before the dialog closes.
 */
package com.jalvanex.app.adapter;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvanex.app.R;
import com.jalvanex.app.activity.BaseActivity;
import com.jalvanex.app.dialog.AddCardDialog;
import com.jalvanex.app.databinding.CardBinding;
import com.jalvanex.app.model.card.CardInfo;

import java.util.ArrayList;

public class CardListAdapter extends BaseRecyclerAdapter {
    private BaseActivity activity;
    private ArrayList<CardInfo> items;
    private AddCardDialog dialog;

    /**
     * The dialog must be non-null by the time a row is tapped, since the click handler dismisses
     * it.
     */
    public CardListAdapter(BaseActivity activity, ArrayList<CardInfo> items, AddCardDialog dialog) {
        this.activity = activity;
        this.items = items;
        this.dialog = dialog;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Overridden to skip the base forwarding and build the holder directly; the result is the same
     * CardViewHolder that createBindingViewHolder returns.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCardViewHolder(viewGroup, i);
    }

    @Override
    public BindingViewHolder createBindingViewHolder(ViewGroup viewGroup, int i) {
        return createCardViewHolder(viewGroup, i);
    }

    public CardViewHolder createCardViewHolder(ViewGroup viewGroup, int i) {
        // Unlike the other adapters in this package, the layout is inflated with the parent but
        // not attached, so the RecyclerView's layout params apply to the row.
        CardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.adapter_card_list, viewGroup, false);
        return new CardViewHolder(binding);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindViewHolder(final BindingViewHolder viewBindingHolder, int i) {
        CardInfo cardItem = items.get(i);
        String cardNumber = cardItem.cardNumber;
        // cardType must be non-null, because switching on a null String throws
        // NullPointerException. Matching is exact and case-sensitive, so "visa" matches none of
        // the eight labels and sets no icon in this call.
        switch (cardItem.cardType) {
            case "Visa":
                ((CardBinding) viewBindingHolder.binding).cardTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_visa, 0, 0, 0);
                break;
            case "MasterCard":
                ((CardBinding) viewBindingHolder.binding).cardTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_mastercard, 0, 0, 0);
                break;
            case "American Express":
                ((CardBinding) viewBindingHolder.binding).cardTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_american_express, 0, 0, 0);
                break;
            case "Diners Club":
                ((CardBinding) viewBindingHolder.binding).cardTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_diners_club, 0, 0, 0);
                break;
            case "Discover":
                ((CardBinding) viewBindingHolder.binding).cardTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_discover, 0, 0, 0);
                break;
            case "JCB":
                ((CardBinding) viewBindingHolder.binding).cardTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_jcb, 0, 0, 0);
                break;
            case "VERVE":
                ((CardBinding) viewBindingHolder.binding).cardTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_verve, 0, 0, 0);
                break;
            case "Unknown":
                ((CardBinding) viewBindingHolder.binding).cardTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_unknown, 0, 0, 0);
                break;

        }
        ((CardBinding) viewBindingHolder.binding).cardTextView.setText(cardNumber);
        ((CardBinding) viewBindingHolder.binding).cardYearTextView.setText(cardItem.expiryMonth + " / " + cardItem.expiryYear);

    }

    private class CardViewHolder extends BindingViewHolder {

        CardViewHolder(final CardBinding binding) {
            super(binding);
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The int position is boxed into the varargs array, so the listener receives a
                    // single Integer at data[0].
                    dispatchEvent(getAdapterPosition());
                    dialog.dismiss();
                }
            });
        }
    }
}
