/*
 * Drives the photo grid on the publish screen from shared static state rather than from its own
 * list: Bimp.tempSelectBitmap holds the picked bitmaps and FileUtil.videoPath selects video mode.
 * In photo mode the grid shows each bitmap and then an "add" tile, up to nine cells. With a video
 * path set it shows a single cell. The delete icon removes an entry from the shared lists and
 * redraws. update() and loading() sync Bimp.max on a worker thread, then ask CirclePublishActivity
 * through the handler to refresh its grid.
 */
package com.talranix.xindai.adapter.quanzi;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talranix.xindai.R;
import com.talranix.xindai.activity.quanzi.CirclePublishActivity;
import com.talranix.xindai.ui.quanzi.Bimp;
import com.talranix.xindai.utils.FileUtil;

public class PotoAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private boolean shape;
	private int selectedPosition = -1;

	public boolean isShape() {
		return shape;
	}

	public void setShape(boolean shape) {
		this.shape = shape;
	}

	public PotoAdapter(Context c) {
		context = c;
		inflater = LayoutInflater.from(c);
	}

	/**
	 * The refresh runs asynchronously; the grid redraws later, when the handler's message is
	 * processed.
	 */
	public void update() {
		loading();
	}

	public int getCount() {
		// An empty videoPath means photo mode. With 0 picked there is 1 cell (add tile only), with
		// 3 picked there are 4, with 8 picked there are 9, and with 9 picked there are 9 and no
		// add tile.
		if (FileUtil.videoPath.equals("")) {
			if (Bimp.tempSelectBitmap.size() == 9) {
				return 9;
			}
			return (Bimp.tempSelectBitmap.size() + 1);
		} else {
			return 1;
		}

	}

	public Object getItem(int arg0) {

		return null;
	}

	public long getItemId(int arg0) {

		return 0;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * ListView Item设置
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_pohto, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.mengxs_item_grida_image);
			holder.image_delete = (ImageView) convertView
					.findViewById(R.id.mengxs_refund_potose_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The index just past the last bitmap is the add tile, which has no delete icon.
		if (position == Bimp.tempSelectBitmap.size()) {

			holder.image.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.quanzi_img_add));
			holder.image_delete.setVisibility(View.GONE);
			if (position == 9) {
				holder.image.setVisibility(View.GONE);
				holder.image_delete.setVisibility(View.GONE);
			}

		} else {

			holder.image_delete.setVisibility(View.VISIBLE);

			holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());

		}

		// The listener is set again on every bind, so the captured position always matches the
		// cell currently shown.
		holder.image_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deleting anything also leaves video mode, and the cell at the same index is
				// removed from photoaslist only when that list has that index.
				FileUtil.videoPath = "";
				Bimp.tempSelectBitmap.remove(position);
				if(FileUtil.photoaslist!=null && FileUtil.photoaslist.size()>position){
					FileUtil.photoaslist.remove(position);
				}
				// Re-runs getCount and getView, so later cells shift down by one and the add tile
				// reappears.
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	public class ViewHolder {

		public ImageView image;
		public ImageView image_delete;
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Only what == 1 triggers a refresh; any other code is passed to the default handling.
			switch (msg.what) {
			case 1:

				CirclePublishActivity.refreshPhotoGrid();
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * A new thread steps Bimp.max up to the selection size (or sets it back when the selection
	 * was cleared below it), then sends what = 1 once. The handler
	 * runs CirclePublishActivity.refreshPhotoGrid() on the looper of the thread that created the adapter.
	 */
	public void loading() {
		new Thread(new Runnable() {
			public void run() {
				while (true) {
					// Example: if max is 2 and there are 5 bitmaps, the loop steps max up to 5 and
					// then sends once. If max is 7 and there are 3 bitmaps, max is set to 3 on the
					// first pass and the message is sent.
					if (Bimp.max >= Bimp.tempSelectBitmap.size()) {
						Bimp.max = Bimp.tempSelectBitmap.size();
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
						break;
					} else {

						Bimp.max += 1;
						Message message = new Message();
					}
				}
			}
		}).start();
	}
}
