/*
 * Shows a list of image addresses as a grid of cropped cells of fixed height. getView reuses cells
 * and hands each one to show, which DetailActivity also calls for its pages. show keys each
 * ImageView by its address in the view's tag, loads the image on a pool thread, and posts it back
 * only if the tag still matches.
 */
package com.ixdetix.Room.cn.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * One grid cell per image address, showing that image.
 */
public class HotAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> mList;

	public HotAdapter(Context context, ArrayList<String> list) {
		mContext = context;
		mList = list;
	}

	/**
	 * Replaces the list reference and redraws the grid.
	 */
	public void update(ArrayList<String> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells keep their old tag and picture, and show decides whether a new load is
		// needed.
		ImageView iv = (ImageView) convertView;
		if (iv == null) {
			iv = new ImageView(mContext);
			iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 200));
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		show(iv, mList.get(position));
		return iv;
	}

	/**
	 * Fetches the image at url off the main thread and shows it in iv, unless iv has been given
	 * another address meanwhile. An image that can't be read leaves iv empty; a view that already
	 * holds url keeps it.
	 */
	public static void show(final ImageView iv, final String url) {
		if (url.equals(iv.getTag())) {
			return;
		}
		// The tag is set before the task starts, so a later call with another address makes this
		// task's result be dropped.
		iv.setTag(url);
		// Clears the picture that a recycled cell still shows from its last address.
		iv.setImageDrawable(null);
		// The thread pool lets several images load at once instead of one after another.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					InputStream in = new URL(url).openStream();
					try {
						return BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (Exception e) {
					// Any failure, such as a bad address, a network error or an unreadable stream,
					// yields null.
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// Example: a cell asked for A is recycled for B before A arrives. Its tag is now
				// B, so A's bitmap is thrown away and B's result fills the cell later.
				if (url.equals(iv.getTag())) {
					iv.setImageBitmap(bitmap);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
