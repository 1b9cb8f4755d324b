/*
 * ArrayAdapter that shows each Entity as a single TextView holding its fName, reusing a recycled
 * row when the list offers one.
 */
package com.m.attia.englishgoodmorning2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.custom.api.Entity;

import java.util.ArrayList;

/** A row per entity showing its name; the row view's tag is the entity. */
public class RowAdapter extends ArrayAdapter<Entity> {

	public RowAdapter(ArrayList<Entity> entities, Context context) {
		super(context, R.layout.row, entities);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The root of R.layout.row must be a TextView, since both the recycled view and the
		// inflated view are cast to it.
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.row, parent, false));
		Entity entity = getItem(position);
		row.setText(entity.getfName());
		// The tag lets click handlers get the Entity back from the row view.
		row.setTag(entity);
		return row;
	}
}
