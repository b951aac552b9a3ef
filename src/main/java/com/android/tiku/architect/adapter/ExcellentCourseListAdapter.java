/*
 * Feeds a list of course menu rows from a fixed ExcellentCourse list. Each row has an icon, a
 * title and, for free courses, a label image. Images are resolved by name from the app's mipmap
 * resources at bind time. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tiku.architect.model.ExcellentCourse;
import com.android.tiku.chrp.R;

import java.util.List;

public class ExcellentCourseListAdapter extends BaseAdapter {

	private List<ExcellentCourse> courses;

	private LayoutInflater inflater;

	private Context context;

	public ExcellentCourseListAdapter(Context context,
			List<ExcellentCourse> courses) {
		this.context = context;
		this.courses = courses;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// The list is taken as given in the constructor, so the count follows its current size.
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		return getCourse(position);
	}

	public ExcellentCourse getCourse(int position) {
		return courses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not identify a course across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// With a null parent, the layout_ attributes on the item's root are not turned into
			// layout params at inflation.
			convertView = inflater.inflate(R.layout.item_menu, null);
			viewHolder = new ViewHolder();
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.iconImage = (ImageView) convertView
					.findViewById(R.id.iv_img);
			viewHolder.markImage = (ImageView) convertView
					.findViewById(R.id.iv_mark);
			viewHolder.rightDivider = convertView
					.findViewById(R.id.v_dirver_right);
			viewHolder.bottomDivider = convertView
					.findViewById(R.id.v_dirver_bottom);
			// Storing the holder in the tag lets recycled views skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ExcellentCourse course = getCourse(position);

		// A null entry returns the view unchanged, so a recycled view keeps what its previous
		// binding set.
		if (course == null) {
			return convertView;
		}

		String imgName = course.imgName;
		// getIdentifier looks up the mipmap by name at run time and returns 0 when no such
		// resource exists.
		int drawableId = context.getResources().getIdentifier(imgName,
				"mipmap", context.getPackageName());

		viewHolder.iconImage.setImageResource(drawableId);// 设置图标
		viewHolder.titleView.setText(course.item_name);// 设置标题

		// 设置标签
		if (course.isFree == 1) {
			String labelImgName = course.labelImgName;
			int labelDrawableId = context.getResources().getIdentifier(
					labelImgName, "mipmap", context.getPackageName());

			viewHolder.markImage.setVisibility(View.VISIBLE);
			viewHolder.markImage.setImageResource(labelDrawableId);
		} else {
			viewHolder.markImage.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		public TextView titleView;
		public ImageView iconImage;
		public ImageView markImage;
		public View rightDivider;
		public View bottomDivider;
	}
}
