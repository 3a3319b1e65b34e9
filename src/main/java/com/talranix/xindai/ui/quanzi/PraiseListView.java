/*
 * Shows a list of praise entries as one line of comma-separated names, each name its own clickable
 * span. Calling setDatas stores the list and rebuilds the whole text through notifyDataSetChanged,
 * and a tap on a name reports that entry's list index to the OnItemClickListener. The name and
 * pressed colors come from XML attributes, which only the constructors given an AttributeSet read.
 */
package com.talranix.xindai.ui.quanzi;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.quanzi.QuanZiBean;
import com.talranix.xindai.ui.quanzi.spannable.CircleMovementMethod;
import com.talranix.xindai.ui.quanzi.spannable.SpannableClickable;

import java.util.List;

public class PraiseListView extends TextView {
	private int itemColor;
	private int itemSelectorColor;

	private List<QuanZiBean.QuanZiHome.DianzanData> datas;

	private OnItemClickListener onItemClickListener;

	public PraiseListView(Context context) {
		super(context);
	}

	public PraiseListView(Context context,  AttributeSet attrs) {
		super(context, attrs);
		initAttrs(attrs);
	}

	public PraiseListView(Context context,  AttributeSet attrs,
                          int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(attrs);
	}

	/**
	 * Falls back to R.color.quanzi for names and R.color.transparent for the pressed color when
	 * the attribute is absent; recycle sits in finally so the TypedArray is returned even if
	 * reading a color throws.
	 */
	private void initAttrs(
			AttributeSet attrs) {
		TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
				R.styleable.PraiseListView, 0, 0);
		try {
			itemColor = a.getColor(R.styleable.PraiseListView_itemColor,
					getResources().getColor(R.color.quanzi));
			itemSelectorColor = a.getColor(
					R.styleable.PraiseListView_itemSelectorColor,
					getResources().getColor(R.color.transparent));
		} finally {
			a.recycle();
		}
	}
	public List<QuanZiBean.QuanZiHome.DianzanData> getDatas() {
		return datas;
	}

	public void setDatas(List<QuanZiBean.QuanZiHome.DianzanData> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds the text from scratch on every call, so an empty or null list leaves the view
	 * blank. Null entries are skipped, but the loop index is still what each span reports, so
	 * positions always match indices in datas.
	 */
	public void notifyDataSetChanged() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		if (datas != null && datas.size() > 0) {
			for (int i = 0; i < datas.size(); i++) {
				QuanZiBean.QuanZiHome.DianzanData item = datas.get(i);
				if (item == null) {
					continue;
				}
				Log.e("aaa","-=-=-=-="+item.getPraiseName());
				builder.append(setClickableSpan(item.getPraiseName(),i));
				if (i != datas.size() - 1) {
					builder.append(", ");
				}
			}
		}

		setText(builder);
		// A movement method is needed for ClickableSpan to receive taps, and it is given the
		// pressed color to show.
		setMovementMethod(new CircleMovementMethod(itemSelectorColor));
	}

	@NonNull
	private SpannableString setClickableSpan(String originalText, final int position) {
		SpannableString spannableString = new SpannableString(originalText);
		SpannableClickable clickableSpan = new SpannableClickable(itemColor) {
			@Override
			public void onClick(View widget) {
				if (onItemClickListener != null) {
					onItemClickListener.onClick(position);
				}
			}
		};
		spannableString.setSpan(clickableSpan, 0, spannableString.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	public interface OnItemClickListener {
		void onClick(int position);
	}
	// Item操作监听
	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
