/*
 * Shows a list of documents, each row with a type icon, title, download count, star level and an
 * unviewed marker. Items are typed as BasicBean, but getView and update cast them to DocumentBean,
 * so only that type may be stored. The constructor keeps the caller's list, while update swaps in
 * a newly built list and refreshes the view.
 */
package com.elririo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.DocumentBean;
import com.elririo.interfaces.BasicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档Browser Adapter
 */
@SuppressWarnings("unchecked")
public class DocumentListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference from the constructor; update replaces it rather than changing it.
	 */
	private List<BasicBean> datas;
	private LayoutInflater inflater;

	@SuppressWarnings("rawtypes")
	public DocumentListAdapter(Context context, List<BasicBean> datas) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// A null list becomes empty, so getCount returns 0 instead of failing.
		if (datas == null) {
			this.datas = new ArrayList();
		} else {
			this.datas = datas;
		}

	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	/**
	 * Replaces the data with a new list, so later changes to tempList are not seen; a
	 * non-DocumentBean element throws ClassCastException inside convertList.
	 */
	public void update(ArrayList<? super BasicBean> tempList) {
		datas = convertList(tempList);
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		ViewHolder holder = null;
		DocumentBean item = (DocumentBean) datas.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_document_item, null);
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_bg));
			holder.ivIcon = (ImageView) convertView
					.findViewById(R.id.ivdocmentIcon);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tvDocumentTitle);
			holder.tvLoadTimes = (TextView) convertView
					.findViewById(R.id.tvDocumentLoadTimeCounts);
			holder.ivLevelImg = (ImageView) convertView
					.findViewById(R.id.ivDocumentLevelImg);
			holder.ivNotLookTag = (ImageView) convertView
					.findViewById(R.id.ivDocumentLookTag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Types 0 to 4 map to the doc, pdf, ppt, xls and txt icons; any other value sets nothing,
		// and a reused row keeps its previous icon.
		switch (item.getDocumentType()) {
		case 0:
			holder.ivIcon.setImageResource(R.drawable.doc);
			break;
		case 1:
			holder.ivIcon.setImageResource(R.drawable.pdf);
			break;
		case 2:
			holder.ivIcon.setImageResource(R.drawable.ppt);
			break;
		case 3:
			holder.ivIcon.setImageResource(R.drawable.xls);
			break;
		case 4:
			holder.ivIcon.setImageResource(R.drawable.txt);
			break;
		}
		// The marker is hidden once the document has been viewed.
		if (item.getisLookedTag()) {
			holder.ivNotLookTag.setVisibility(View.GONE);
		} else {
			holder.ivNotLookTag.setVisibility(View.VISIBLE);
		}
		holder.tvTitle.setText(item.getTitle());
		// Appending "" gives a String; an int passed to setText would be read as a resource id.
		holder.tvLoadTimes.setText(item.getDownloadTime() + "");
		// Levels 0 to 5 map to star_1 through star_6; other values leave the image unchanged.
		switch (item.getDocumentLevel()) {
		case 0:
			holder.ivLevelImg.setImageResource(R.drawable.star_1);
			break;
		case 1:
			holder.ivLevelImg.setImageResource(R.drawable.star_2);
			break;
		case 2:
			holder.ivLevelImg.setImageResource(R.drawable.star_3);
			break;
		case 3:
			holder.ivLevelImg.setImageResource(R.drawable.star_4);
			break;
		case 4:
			holder.ivLevelImg.setImageResource(R.drawable.star_5);
			break;
		case 5:
			holder.ivLevelImg.setImageResource(R.drawable.star_6);
			break;
		}

		return convertView;
	}

	private class ViewHolder {
		private ImageView ivIcon;
		private TextView tvTitle;
		private TextView tvLoadTimes;
		private ImageView ivLevelImg;
		private ImageView ivNotLookTag;
	}

	/**
	 * Copies the given list into a new list of DocumentBean entries.
	 */
	private ArrayList<BasicBean> convertList(
			ArrayList<? super BasicBean> list) {
		ArrayList<BasicBean> documentList = new ArrayList<BasicBean>();
		for (int i = 0; i < list.size(); i++) {
			// Each element is cast, so any element that is not a DocumentBean throws here.
			documentList.add((DocumentBean) list.get(i));
		}
		return documentList;
	}
}
