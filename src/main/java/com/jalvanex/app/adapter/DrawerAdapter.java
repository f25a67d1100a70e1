/*
 * Fills a drawer ListView with Tag entries, each showing an icon and a label from the
 * adapter_drawer layout. getView reuses a recycled row when one is passed in and keeps its
 * DrawerViewHolder in the view's tag, so lookups by id happen only on inflation. The balance text
 * is written on every row but made visible only at position 2. setBalance replaces the stored text
 * and asks the list to redraw.
 */
package com.jalvanex.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvanex.app.R;
import com.jalvanex.app.activity.BaseActivity;
import com.jalvanex.app.model.Tag;

import java.util.ArrayList;

public class DrawerAdapter extends ArrayAdapter<Tag> {
    private BaseActivity activity;
    private String balance;

    public DrawerAdapter(BaseActivity activity, int resource, ArrayList<Tag> objects, String balance) {
        super(activity, resource, objects);
        this.activity = activity;
        this.balance = balance;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DrawerViewHolder holder;
        if (view == null) {
            view = inflateView(parent);
            holder = new DrawerViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (DrawerViewHolder) view.getTag();
        }
        bindView(position, holder);
        return view;
    }

    private View inflateView(ViewGroup parent) {
        return activity.getLayoutInflater().inflate(R.layout.adapter_drawer, parent, false);
    }


    private void bindView(int position, DrawerViewHolder holder) {
        // A null Tag skips the icon and the label, but the wallet handling below still runs.
        Tag tag = getItem(position);
        if (tag != null) {
            holder.icon.setImageResource(tag.iconId);
            holder.name.setText(tag.label);
        }
        // Only the entry at position 2 shows the wallet balance
        if (position == 2) {
            holder.wallet.setVisibility(View.VISIBLE);
        } else {
            holder.wallet.setVisibility(View.GONE);
        }
        holder.wallet.setText(String.format("%s%s", "\u20a6", balance));
    }

    private class DrawerViewHolder {
        ImageView icon;
        TextView name, wallet;

        DrawerViewHolder(View view) {
            icon = view.findViewById(R.id.iconIV);
            name = view.findViewById(R.id.nameTV);
            wallet = view.findViewById(R.id.walletTV);
        }
    }

    /**
     * notifyDataSetChanged makes the ListView call getView again, so the visible rows pick up the
     * new balance.
     */
    public void setBalance(String balance) {
        this.balance = balance;
        notifyDataSetChanged();
    }
}
