/*
 * Provides a RecyclerView adapter base that hands view creation and binding to overridable hooks
 * and carries two optional callbacks. onCreateViewHolder forwards to createBindingViewHolder, and
 * onBindViewHolder casts the holder to BindingViewHolder before calling bindViewHolder, so a
 * subclass returning any other holder type would fail that cast. Subclasses report row events
 * through dispatchEvent and end-of-list binding through notifyDataChanged, and both do nothing
 * until the matching listener is set.
 */
package com.jalvanex.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BaseRecyclerAdapter extends RecyclerView.Adapter {
    private BaseRecyclerAdapter.ItemCallback listener;
    private DataListener dataListener;

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createBindingViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewBindingHolder, int i) {
        bindViewHolder((BindingViewHolder) viewBindingHolder, i);
    }

    public void bindViewHolder(final BindingViewHolder viewBindingHolder, int i) {
    }

    public BindingViewHolder createBindingViewHolder(ViewGroup viewGroup, int i) {
        return new BindingViewHolder(null);
    }


    public void setListener(ItemCallback listener) {
        this.listener = listener;
    }

    /**
     * Package-private, so only adapters in this package can raise events; the varargs array
     * reaches the listener unchanged.
     */
    void dispatchEvent(Object... objects) {
        if (listener != null)
            listener.onEvent(objects);
    }

    // Subclasses call this once the last item has been bound
    void notifyDataChanged() {
        if (dataListener != null)
            dataListener.onDataChanged();
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * Parses dateTime with currentFormat and prints it with requiredFormat, both in the default
     * locale, and null or empty input gives "". If parsing fails, the stack trace is printed and
     * the current time is formatted instead. For example, a time part of 14:30:00 read with
     * "HH:mm:ss" comes out as 02:30 PM under "hh:mm aa".
     */
    public String formatDate(String dateTime, String currentFormat, String requiredFormat) {
        if (dateTime != null && !dateTime.isEmpty()) {
            SimpleDateFormat df = new SimpleDateFormat(currentFormat, Locale.getDefault());
            Date result = new Date();
            try {
                result = df.parse(dateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return new SimpleDateFormat(requiredFormat, Locale.getDefault()).format(result);
        }
        return "";
    }

    public interface ItemCallback {
        void onEvent(Object... data);
    }

    public interface DataListener {
        void onDataChanged();
    }
}
