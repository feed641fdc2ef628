/*
 * Supplies emoji rows to a list or grid, each showing an EmojiModel's drawable plus a choice
 * marker that is visible only on the row whose position equals the stored selected index. Rows are
 * inflated once and then recycled through a holder kept in the view tag. dataChange swaps the
 * selected index and asks the host view to rebind, which moves the marker without rebuilding the
 * adapter.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalvabex.fors8.fors8edge.forgalaxys8.free.R;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.models.EmojiModel;

import java.util.List;

public class ChangeEmojiAdapter extends BaseAdapter {
    private Context context;
    private List<EmojiModel> listEmoji;
    private LayoutInflater layoutInflater;
    /**
     * Index of the marked row; a value outside 0..count-1, such as -1, leaves every marker hidden.
     */
    private int posImageSelected;

    public ChangeEmojiAdapter(Context context, List<EmojiModel> listEmoji, int posImageSelected) {
        this.context = context;
        this.listEmoji = listEmoji;
        this.posImageSelected = posImageSelected;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.listEmoji.size();
    }

    @Override
    public Object getItem(int location) {
        return this.listEmoji.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the slot rather than the EmojiModel if the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child lookups happen only for a newly inflated row; a recycled row returns its holder
        // through the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_change_emoji, parent, false);
            holder.imgChangeEmoji = convertView.findViewById(R.id.imgChangeEmoji);
            holder.imgEmojiChoice = convertView.findViewById(R.id.imgEmojiChoice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.imgChangeEmoji.setImageDrawable(this.listEmoji.get(position).getDrawableSRC());
        // Visibility is set on every bind because a recycled row may still show the marker from
        // the position it displayed before.
        if (posImageSelected == position) {
            holder.imgEmojiChoice.setVisibility(View.VISIBLE);
        } else {
            holder.imgEmojiChoice.setVisibility(View.GONE);
        }

        return convertView;
    }


    public void dataChange(int positionSelected) {
        this.posImageSelected = positionSelected;
        // Makes the host call getView again for visible rows, hiding the old marker and showing
        // the new one.
        notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView imgChangeEmoji;
        ImageView imgEmojiChoice;
    }
}
