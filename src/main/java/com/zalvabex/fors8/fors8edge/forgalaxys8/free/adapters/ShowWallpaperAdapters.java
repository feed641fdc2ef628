/*
 * Lists wallpaper images stored in the app assets, one thumbnail per entry, with a check mark on
 * the row whose position matches the stored selected index. Rows are recycled through a tag-held
 * holder, and each bind reloads the image through Glide. dataChange moves the check mark by
 * updating the index and asking the host view to rebind.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.R;

import java.util.List;

public class ShowWallpaperAdapters extends BaseAdapter {
    private Context context;
    /**
     * Entries are paths relative to the assets folder, not full URIs.
     */
    private List<String> listImage;
    private LayoutInflater layoutInflater;
    private int posImageSelected;

    public ShowWallpaperAdapters(Context context, List<String> listImage, int posImageSelected) {
        this.context = context;
        this.listImage = listImage;
        this.posImageSelected = posImageSelected;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listImage.size();
    }

    @Override
    public Object getItem(int location) {
        return listImage.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_list_wallpaper, parent, false);
            holder.imgWallpaper = convertView.findViewById(R.id.imgWallpaper);
            holder.imgChecked = convertView.findViewById(R.id.imgChecked);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, because a recycled row may still carry the check mark from its
        // previous position.
        if (posImageSelected == position) {
            holder.imgChecked.setVisibility(View.VISIBLE);
        } else {
            holder.imgChecked.setVisibility(View.GONE);
        }

        Glide.with(context).load("file:///android_asset/" + listImage.get(position)).into(holder.imgWallpaper);

        return convertView;
    }

    public void dataChange(int positionSelected) {
        this.posImageSelected = positionSelected;
        // Triggers getView for visible rows so the check mark moves.
        notifyDataSetChanged();
    }


    private class ViewHolder {
        ImageView imgWallpaper;
        ImageView imgChecked;
    }
}
