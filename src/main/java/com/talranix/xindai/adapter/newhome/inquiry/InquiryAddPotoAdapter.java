package com.talranix.xindai.adapter.newhome.inquiry;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talranix.xindai.R;
import com.talranix.xindai.ui.quanzi.Bimp;
import com.talranix.xindai.utils.FileUtil;

/**
 * Grid of picked photos held in Bimp.tempSelectBitmap, plus an add tile. When FileUtil.videoPath
 * is set, only one cell is shown.
 */
public class InquiryAddPotoAdapter extends BaseAdapter 
{
	private LayoutInflater inflater; 
	private Context context;
	private boolean shape;
	/**
	 * -1 means no cell is selected. Only the getter and setter touch it here.
	 */
	private int selectedPosition = -1; 
	public boolean isShape() 
	{ 
		return shape; 
		} 
	public void setShape(boolean shape)
	{ 
		this.shape = shape; 
		}
	public InquiryAddPotoAdapter(Context context)
	{ 
		this.context = context; 
		inflater = LayoutInflater.from(context); 
		} 
	public void update() 
	{ 
		loading(); 
		}
	@Override 
	public int getCount() 
	{
		// Without a video the grid shows every photo plus the add tile, capped at 5 cells. For
		// example, 3 photos give 4 cells, and 5 photos give 5 cells with no add tile.
		if (FileUtil.videoPath.equals(""))
		{
			if (Bimp.tempSelectBitmap.size() == 5)
			{ 
				return 5;
				} 
			return (Bimp.tempSelectBitmap.size() + 1); 
			}
		else
			{ 
				return 1; 
				} 
		} 
	@Override
	public Object getItem(int arg0) 
	{ 
		return null;
		} 
	@Override 
	public long getItemId(int arg0)
	{ 
		return 0; 
		} 
	public void setSelectedPosition(int position) 
	{
		selectedPosition = position; 
		} 
	public int getSelectedPosition() 
	{
		return selectedPosition; 
		}
	/** 
	 * ListView Item设置 
	 */ 
	@Override 
	public View getView(final int position, View convertView, ViewGroup parent)
	{ 
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_pohto, parent, false);
			holder = new ViewHolder(); 
			holder.image = (ImageView) convertView.findViewById(R.id.mengxs_item_grida_image);
			holder.image_delete = (ImageView) convertView.findViewById(R.id.mengxs_refund_potose_delete);
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag(); 
			}
		Log.e("MzPushMessageReceiver", "getView: " + position);
			// 最后一张图片显示成加号样式，其余显示照片
			if (position == Bimp.tempSelectBitmap.size())
			{
				holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.quanzi_img_add));
				// The add tile has nothing to delete.
				holder.image_delete.setVisibility(View.GONE);
				if (position == 5)
				{
					holder.image.setVisibility(View.GONE);
					holder.image_delete.setVisibility(View.GONE);
					}
			}
			else
			{ 
				holder.image_delete.setVisibility(View.VISIBLE);
				holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
				}
			// The listener is rebound on every getView, so after notifyDataSetChanged each button
			// removes the index it was last drawn at.
			holder.image_delete.setOnClickListener(new View.OnClickListener() 
			{
				@Override 
				public void onClick(View v)
				{
					// Removing any photo also clears the video path. photoaslist is trimmed at the
					// same index so both lists stay aligned by position.
					FileUtil.videoPath = "";
					Bimp.tempSelectBitmap.remove(position); 
					if (FileUtil.photoaslist != null && FileUtil.photoaslist.size() > position)
						{
							FileUtil.photoaslist.remove(position); 
							}
					notifyDataSetChanged();
				} 
			});
		return convertView; 
		} 
	public class ViewHolder 
	{ 
		public ImageView image;
		public ImageView image_delete;
		} 
		/**
		 * Bound to the Looper of the thread that builds the adapter. Message 1 gets only the
		 * default handling.
		 */
		Handler handler = new Handler() 
		{ 
			@Override 
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg); 
					} 
				}; 
	/**
	 * Runs on a new thread. It steps Bimp.max up by one until it equals the photo count taken
	 * when loading starts, or lowers it to that count if it is larger, then posts message 1 to handler.
	 */
	public void loading() 
	{
		final int count = Bimp.tempSelectBitmap.size();
		new Thread(new Runnable() 
		{
			@Override
			public void run()
			{
				while (true)
				{
					if (Bimp.max >= count)
					{ 
						Bimp.max = count;
						Message message = new Message();
						message.what = 1; 
						handler.sendMessage(message); 
						break; 
						}
					else 
					{
						Bimp.max += 1; 
						Message message = new Message(); 
						} 
					} 
				}
			}).start();
		} 
	}
