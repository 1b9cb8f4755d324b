/*
 * Builds the home screen: a banner ad appended to the inflated activity_main layout, an
 * interstitial ad, an exit row and five action rows. On first launch (Utils.isFirstTime) onCreate
 * shows a SplashDialog and does not wire the action rows itself. In that case they get listeners
 * only when callBackFunc is called. Clicks on the rows go to a shared MainFunctionsExecutor, whose
 * methods act on Utils.context. This activity sets Utils.context in onCreate and again in onStart,
 * onResume and onRestart. The activity is its own AdListener and shows the interstitial as soon as
 * it arrives.
 */
package com.m.attia.englishgoodmorning2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.custom.api.MainPageEntry;
import com.custom.api.Utils;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class MainActivity extends Activity implements AdListener{
	/**
	 * The inflated home layout. SetButtonListeners looks its rows up here, so it must be set
	 * before callBackFunc runs.
	 */
	private View view;
	private LayoutInflater layoutInflater;
	private RelativeLayout exitLayout;
	 private InterstitialAd interstitial;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The banner is requested here and attached to the home layout further down.
		AdView adView = new AdView(this, AdSize.BANNER, "ca-app-pub-0000000000000000/0000000000");
		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());
		 super.onCreate(savedInstanceState);
		 Utils.context= this;
		 setContentView(R.layout.image_scale_dialog);
		 // The listener is registered right after loading starts. onReceiveAd is what turns a
		 // loaded interstitial into a shown one.
		 interstitial = new InterstitialAd(this, "ca-app-pub-0000000000000000/1111111111");
		 AdRequest adRequest = new AdRequest();
		 interstitial.loadAd(adRequest);
		 interstitial.setAdListener(this);
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Kept in a field so SetButtonListeners can find the button rows in it.
		view = layoutInflater.inflate(R.layout.activity_main, null);
		// The banner goes below the home screen's rows.
		((ViewGroup) view).addView(adView);
		setContentView(view);
		TextView title = (TextView) view.findViewById(R.id.mainScreenHeader);
		exitLayout = (RelativeLayout) view.findViewById(R.id.exitLayout);
		// Tapping the exit row closes only this activity.
		exitLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainActivity.this.finish();
			}
		});
		title.setText(getString(R.string.app_name));
		
		if (Utils.isFirstTime){
			SplashDialog splashDialog = new SplashDialog(this);
			splashDialog.show();
		} else {
			callBackFunc();
		}
	}
	
	/**
	 * Passes no bundle, so CategoryActivity falls into its no-extras branch and lists
	 * Constants.MAIN_FOLDER.
	 */
	public void showFirstList(){
		Utils.showNextList(MainActivity.this, null, CategoryActivity.class);
	}
	
	public void callBackFunc(){
		SetButtonListeners();
	}
	
	 private ListView mainScreenListView;
     /**
      * One executor instance serves every click routed through clickListener.
      */
     private MainFunctionsExecutor mainFunctionsExecutor = new MainFunctionsExecutor();
     /**
      * Filled only by populateMainPage.
      */
     private ArrayList<MainPageEntry> names = new ArrayList<MainPageEntry>();

     /**
      * Dispatches on the clicked view's id. Each of the five row layouts maps to one executor
      * action, and any other id does nothing.
      */
     View.OnClickListener clickListener = new View.OnClickListener() {

         @Override
         public void onClick(View v) {
                 switch (v.getId()) {
                 case R.id.button1Layout:
                         mainFunctionsExecutor.urdu_totky();
                         break;
                 case R.id.button2Layout:
                         mainFunctionsExecutor.send_to_frnd();
                         break;

                 case R.id.button3Layout:
                         mainFunctionsExecutor.rate_app();
                         break;
                 case R.id.button4Layout:
                         mainFunctionsExecutor.send_feedback();
                         break;

                 case R.id.button5Layout:
                         mainFunctionsExecutor.our_work();
                         break;
                 }
         }
 };

     /**
      * Clears before adding, so repeated calls leave exactly five entries rather than piling up
      * duplicates. Each entry pairs a *_key string with a display label and an icon, in the same
      * order as the five button rows.
      */
     private void populateMainPage() {
             names.clear();
             Resources resources = getResources();
             MainPageEntry mainPageEntry = new MainPageEntry(resources.getString(R.string.urdu_totky_key), resources.getString(R.string.app_name));
             mainPageEntry.setResourceId(R.drawable.main_list_icon1);
             names.add(mainPageEntry);
             MainPageEntry mainPageEntry1 = new MainPageEntry(resources.getString(R.string.send_to_frnd_key), resources.getString(R.string.send_to_frnd_val));
             mainPageEntry1.setResourceId(R.drawable.main_list_icon2);
             names.add(mainPageEntry1);
             MainPageEntry mainPageEntry2 = new MainPageEntry(resources.getString(R.string.rate_app_key), resources.getString(R.string.rate_app_val));
             mainPageEntry2.setResourceId(R.drawable.main_list_icon3);
             names.add(mainPageEntry2);
             MainPageEntry mainPageEntry3 = new MainPageEntry(resources.getString(R.string.send_feedback_key), resources.getString(R.string.send_feedback_val));
             mainPageEntry3.setResourceId(R.drawable.main_list_icon4);
             names.add(mainPageEntry3);
             MainPageEntry mainPageEntry4 = new MainPageEntry(resources.getString(R.string.our_work_key), resources.getString(R.string.our_work_val));
             mainPageEntry4.setResourceId(R.drawable.main_list_icon5);
             names.add(mainPageEntry4);
     }

     // Invokes the executor method whose name is the entry's key
     public void OnMainItemClick(View clickedItem) {
             // The clicked view's tag must be a MainPageEntry. Its key must match a public
             // no-argument method name on MainFunctionsExecutor exactly: a key string of rate_app
             // would invoke rate_app(). Unlike clickListener, this path creates a fresh executor
             // for every click.
             MainPageEntry mainPageEntry = (MainPageEntry) clickedItem.getTag();
             String key = mainPageEntry.getKeyString();
             try {
                     Class<?> cls = MainFunctionsExecutor.class;
                     Object retobj = new MainFunctionsExecutor();
                     Method method = cls.getMethod(key);
                     method.invoke(retobj);
             } catch (Exception e) {
                     // Any failure is logged and swallowed, so a bad key leaves the click without
                     // effect. Failures include a missing method, a wrong tag type or an exception
                     // thrown inside the action. String.valueOf turns a null message into the text
                     // "null".
                     e.printStackTrace();
                     Log.e("MainFunctionsExecutor Phly", String.valueOf(e.getMessage()));
             }
     }

     
     @Override
	protected void onRestart() {
		// Keeps Utils.context pointing at this activity when it returns to the foreground, so the
		// executor's actions run against it.
		Utils.context = MainActivity.this;
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		Utils.context = MainActivity.this;
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		Utils.context = MainActivity.this;
		super.onStart();
	}
     /**
      * Each row gets the shared clickListener, an icon and a label. The icons follow the order
      * used in populateMainPage. Row one is labelled with the app name, and the others use the
      * *_val strings.
      */
     private void SetButtonListeners() {

             Resources resources = getResources();

             RelativeLayout button1Layout = (RelativeLayout) view.findViewById(R.id.button1Layout);
             ImageView button1Image = (ImageView) view.findViewById(R.id.button1Image);
             TextView button1Text = (TextView) view.findViewById(R.id.button1Text);
             button1Layout.setOnClickListener(clickListener);
             button1Image.setImageResource(R.drawable.main_list_icon1);
             button1Text.setText(resources.getString(R.string.app_name));

             RelativeLayout button2Layout = (RelativeLayout) view.findViewById(R.id.button2Layout);
             ImageView button2Image = (ImageView) view.findViewById(R.id.button2Image);
             TextView button2Text = (TextView) view.findViewById(R.id.button2Text);
             button2Layout.setOnClickListener(clickListener);
             button2Image.setImageResource(R.drawable.main_list_icon2);
             button2Text.setText(resources.getString(R.string.send_to_frnd_val));

             RelativeLayout button3Layout = (RelativeLayout) view.findViewById(R.id.button3Layout);
             ImageView button3Image = (ImageView) view.findViewById(R.id.button3Image);
             TextView button3Text = (TextView) view.findViewById(R.id.button3Text);
             button3Layout.setOnClickListener(clickListener);
             button3Image.setImageResource(R.drawable.main_list_icon3);
             button3Text.setText(resources.getString(R.string.rate_app_val));

             RelativeLayout button4Layout = (RelativeLayout) view.findViewById(R.id.button4Layout);
             ImageView button4Image = (ImageView) view.findViewById(R.id.button4Image);
             TextView button4Text = (TextView) view.findViewById(R.id.button4Text);
             button4Layout.setOnClickListener(clickListener);
             button4Image.setImageResource(R.drawable.main_list_icon4);
             button4Text.setText(resources.getString(R.string.send_feedback_val));

             RelativeLayout button5Layout = (RelativeLayout) view.findViewById(R.id.button5Layout);
             ImageView button5Image = (ImageView) view.findViewById(R.id.button5Image);
             TextView button5Text = (TextView) view.findViewById(R.id.button5Text);
             button5Layout.setOnClickListener(clickListener);
             button5Image.setImageResource(R.drawable.main_list_icon5);
             button5Text.setText(resources.getString(R.string.our_work_val));
     }
     /**
      * The remaining ad callbacks are left empty, so dismissals, failures and leaving the app
      * cause no reaction here.
      */
     @Override
 	public void onDismissScreen(Ad arg0) {
 		
 	}

 	@Override
 	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
 		
 	}

 	@Override
 	public void onLeaveApplication(Ad arg0) {
 		
 	}

 	@Override
 	public void onPresentScreen(Ad arg0) {
 		
 	}

 	@Override
 	public void onReceiveAd(Ad ad) {
 		Log.d("OK", "Received ad");

        // The identity check means only the interstitial is shown from this callback.
        if (ad == interstitial) {
          interstitial.show();
        }
 		
 	}
}
