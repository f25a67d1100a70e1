/*
 * Shows local image files as Glide-loaded thumbnails, each with a cross button. Tapping the cross
 * passes the row's adapter position to the item listener through dispatchEvent. The adapter does
 * not change the files list itself.
 */
package com.jalvanex.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.jalvanex.app.databinding.ImageLayoutBinding;

import java.io.File;
import java.util.ArrayList;

public class FileImageAdapter extends BaseRecyclerAdapter {
    private ArrayList<File> files;

    /**
     * The list is kept by reference, so changes made to it elsewhere show up once the adapter is
     * notified.
     */
    public FileImageAdapter(ArrayList<File> files) {
        this.files = files;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createBindingViewHolder(viewGroup, i);
    }

    @Override
    public BindingViewHolder createBindingViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent ViewGroup. Glide later loads the File into mainImageView using
        // that view's context, and the load completes asynchronously.
        ImageLayoutBinding binding = ImageLayoutBinding.inflate(LayoutInflater.from(viewGroup.getContext()));
        return new FileViewHolder(binding);
    }

    @Override
    public void bindViewHolder(final BindingViewHolder viewBindingHolder, int i) {
        // The file is chosen by the holder's getAdapterPosition() rather than by i.
        Glide.with(((ImageLayoutBinding) viewBindingHolder.binding).mainImageView.getContext()).load(files.get(viewBindingHolder.getAdapterPosition())).into(((ImageLayoutBinding) viewBindingHolder.binding).mainImageView);
    }

    private class FileViewHolder extends BindingViewHolder {

        FileViewHolder(ImageLayoutBinding binding) {
            super(binding);
            binding.crossImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dispatchEvent(getAdapterPosition());
                }
            });
        }
    }
}
