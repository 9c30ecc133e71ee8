/*
 * ListView adapter that renders each KeyValueInfo as two text views. Recycled rows are reused
 * through a holder stored in the row's tag. The adapter reads the list it was given directly.
 */
package com.lanralia.qrmaster.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.bean.KeyValueInfo;

import java.util.List;

/**
 * ListView adapter showing each KeyValueInfo as a label and its value.
 */
public class KeyValueAdapter extends BaseAdapter {

    private List<KeyValueInfo> mData;

    public KeyValueAdapter(List<KeyValueInfo> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView never calls getItem or getView on it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public KeyValueInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its two text views are looked up once. A recycled row gets
        // them back from its tag, which avoids findViewById on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_key_value, parent, false);
            holder = new ViewHolder();
            holder.keyTv = convertView.findViewById(R.id.key_tv);
            holder.valueTv = convertView.findViewById(R.id.value_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind, so a recycled row never shows the previous item's
        // values.
        KeyValueInfo info = mData.get(position);
        holder.keyTv.setText(info.key);
        holder.valueTv.setText(info.value);
        return convertView;
    }

    private static class ViewHolder {
        TextView keyTv;
        TextView valueTv;
    }
}
