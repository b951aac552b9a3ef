/*
 * Lists Materiale entries as checkable text rows whose check mark mirrors each entry's isChecked
 * flag. selectMateriale makes the entry at one position the only checked one. getView then reads
 * those flags, reusing a holder stored in the view tag. getCount and getView log a warning-level
 * message on every call.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.android.tiku.architect.storage.bean.Materiale;
import com.android.tiku.chrp.R;

import java.util.List;

public class MaterialeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Materiale> materiales;

    public MaterialeAdapter(Context context, List<Materiale> materiales) {
        inflater = LayoutInflater.from(context);
        this.materiales = materiales;
    }

    public void setMateriales(List<Materiale> materiales) {
        this.materiales = materiales;
    }

    @Override
    public int getCount() {
        if (materiales != null) {
            Log.w("MaterialeAdapter", "getCount=" + materiales.size());
            return materiales.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return materiales.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.w("MaterialeAdapter", "getView=" + position);
        Materiale materiale = materiales.get(position);
        MaterialeHolder holder = null;
        // A recycled view without a tag is treated like no view at all and is inflated again.
        // Inflating with a null parent means no parent's layout parameters are applied to the row
        // root.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.item_materiale_title, null);
            holder = new MaterialeHolder();
            holder.checkedText = (CheckedTextView) convertView.findViewById(R.id.ctv_materiale);
        } else {
            holder = (MaterialeHolder) convertView.getTag();
        }

        holder.checkedText.setChecked(materiale.isChecked);
        holder.checkedText.setText(materiale.getName());
        // The tag is set after binding on every call, which also covers newly inflated views.
        convertView.setTag(holder);
        return convertView;
    }

    public void selectMateriale(int pos) {
        // Walks every index, so exactly one entry is checked when pos is in range. With 4 entries,
        // pos 2 leaves only index 2 checked, while pos 4 or -1 unchecks all of them.
        for (int j = 0; j < materiales.size(); j++) {
            Materiale materiale = materiales.get(j);
            if (j != pos) {
                materiale.isChecked = false;
            } else {
                materiale.isChecked = true;
            }
        }
    }

    class MaterialeHolder {
        CheckedTextView checkedText;
    }
}
