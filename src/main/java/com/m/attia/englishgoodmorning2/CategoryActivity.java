/*
 * Lists the entries of one asset folder and lets the user browse deeper. With no intent extras it
 * lists Constants.MAIN_FOLDER. Otherwise it lists the folder passed in the extras. Tapping a
 * directory entry starts another CategoryActivity for that path. Tapping any other entry opens an
 * ImageScaleDialog over the same list. Every lifecycle hook stores this activity in the shared
 * Utils.context.
 */
package com.m.attia.englishgoodmorning2;

import android.app.ListActivity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.api.Constants;
import com.custom.api.Entity;
import com.custom.api.Utils;

import java.util.ArrayList;

public class CategoryActivity extends ListActivity {
 
	/**
	 * Passed to every Utils.listAssetFolders call. It is public and not final, so other code can
	 * change it for later listings.
	 */
	public static String IMAGE_PREFIX = "Page ";
	TextView content;
	ArrayList<Entity> itemsList = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cat_activity_layout);

		TextView textView = (TextView) findViewById(R.id.output);
		
		Bundle b = getIntent().getExtras();
		if (b == null){
			itemsList = Utils.listAssetFolders(Constants.MAIN_FOLDER, this,IMAGE_PREFIX);
			textView.setText(getString(R.string.app_name));
		} else {
		String c_folder = b.getString(Constants.CURRENT_FOLDER);
		String c_folder_name = b.getString(Constants.CURRENT_FOLDER_NAME);
		// With no folder name, the header falls back to the app name, but the listing still uses
		// c_folder.
		if(c_folder_name == null){
			c_folder_name = getString(R.string.app_name);
			textView.setText(c_folder_name);
		}else{
			// The header shows the path with MAIN_FOLDER swapped for the app name. If c_folder
			// were MAIN_FOLDER + "/Birds", the header would read the app name followed by
			// "/Birds".
			textView.setText(c_folder.replace(Constants.MAIN_FOLDER, getString(R.string.app_name)));
		}
		itemsList = Utils.listAssetFolders(c_folder, this,IMAGE_PREFIX);
		}
		
		RowAdapter adapter = new RowAdapter(itemsList , getApplicationContext());

		setListAdapter(adapter);

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Relies on each row view carrying its Entity as its tag.
		Entity item = (Entity) v.getTag();
		if (Utils.isDirectory(item.getfName())) {
			Bundle b = new Bundle();
			b.putString(Constants.CURRENT_FOLDER,item.getfPath());
			b.putString(Constants.CURRENT_FOLDER_NAME,item.getfName());
			Utils.showNextList(CategoryActivity.this,b, CategoryActivity.class);
			
		} else {

			// The dialog gets the whole list and the tapped position, not just the one entry.
			ImageScaleDialog imageScaleDialog = new ImageScaleDialog(CategoryActivity.this,itemsList, position);
			imageScaleDialog.show();
		}
		Log.d("", "");
	}
	
	@Override
	protected void onRestart() {
		// Code outside this activity, such as MainFunctionsExecutor, acts on Utils.context, so it
		// is reset whenever this screen comes back.
		Utils.context = CategoryActivity.this;
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		Utils.context = CategoryActivity.this;
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		Utils.context = CategoryActivity.this;
		super.onStart();
	}
}
