/*
 * Each cell is built in code, a vertical LinearLayout with the icon view first and the name
 * second, and is reused when Android hands it back. An unseen path is marked in icons, fetched on
 * a new thread and posted back through uiHandler. notifyDataSetChanged then makes the grid call
 * getView again, which finds the bitmap.
 */
package com.example.passmsg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * The more-games grid's adapter over MainActivity.appList: one cell per game, its icon above its
 * name. Each icon is loaded once, off the UI thread, from the game's gimage_path and shows when it
 * arrives; a cell whose icon can't be loaded shows the name alone.
 */
public class ImageAdapter extends ArrayAdapter<HashMap<String, String>> {
    // Touched on the UI thread only. A path maps to null while its icon loads or when it failed.
    private final HashMap<String, Bitmap> icons = new HashMap<String, Bitmap>();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * getView never inflates resource or textViewResourceId. The list is MainActivity.appList as
     * it stands now, so a later reassignment of that field isn't seen.
     */
    public ImageAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId, MainActivity.appList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(10, 10, 10, 10);
            cell.addView(new ImageView(getContext()));
            TextView nameTextView = new TextView(getContext());
            nameTextView.setTextColor(Color.BLACK);
            nameTextView.setGravity(Gravity.CENTER);
            cell.addView(nameTextView);
        }
        HashMap<String, String> game = getItem(position);
        String iconPath = game.get(MainActivity.TAG_ICON_PATH);
        // containsKey rather than get, so a path that is loading or has failed (mapped to null) is
        // fetched at most once.
        if (!icons.containsKey(iconPath)) {
            loadIcon(iconPath);
        }
        Bitmap icon = icons.get(iconPath);
        ImageView iconView = (ImageView) cell.getChildAt(0);
        iconView.setImageBitmap(icon);
        // GONE, not INVISIBLE, so a cell without an icon shrinks to its name.
        iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        ((TextView) cell.getChildAt(1)).setText(game.get(MainActivity.TAG_NAME));
        return cell;
    }

    private void loadIcon(final String iconPath) {
        // Marked before the thread starts, so getView calls made during the fetch start no second
        // one.
        icons.put(iconPath, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(iconPath).openStream();
                    final Bitmap icon;
                    try {
                        // Data that isn't an image decodes to null, which is stored just like a
                        // failure.
                        icon = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Written on the UI thread, like getView's reads of icons.
                            icons.put(iconPath, icon);
                            notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    // The path stays mapped to null: the cell keeps just its name and no retry is
                    // made.
                    System.out.println("devtag icon not loaded " + iconPath + " " + e);
                }
            }
        }).start();
    }
}
