/*
 * Shows a three-page swipeable introduction with a row of indicator dots under the pager, the last
 * page holding a start button. onCreate sets up the window and layout, then initView builds the
 * pages and looks up the views, and initListeners wires them; that order matters because the
 * listeners use fields that initView assigns. navigateToLogin stores a boolean flag in private
 * preferences, then replaces this screen with LoginActivity.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.brisalia.lorvano.R;
import com.lorvano.adapter.ViewListPagerAdapter;
import com.lorvano.util.Md5Utils;

import java.util.ArrayList;

public class HomeGuideActivity extends Activity{
	
	private View guideView1;
	private View guideView2;
	private View guideView3;
	private Button startButton;
	
	private ArrayList<View> pageViews;
	private ViewListPagerAdapter adapter;
	private ViewPager viewPager;
	private ImageView pageIndicator0;
	private ImageView pageIndicator1;
	private ImageView pageIndicator3;
	private ImageView pageIndicator2;
	private int currentPage = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception thrown during setup is only printed, and the activity stays open with
		// whatever was built before the failure.
		try {
			super.onCreate(savedInstanceState);
			
			View view;
			getLayoutInflater();
			// With a null parent, the root view's layout attributes are not applied here;
			// setContentView gives it full-window parameters instead.
			view = LayoutInflater.from(this).inflate(
					R.layout.activity_guide, null);
			Window window = getWindow();
			// Translucent status and navigation bars let the guide content draw behind the system
			// bars.
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			setContentView(view);
			// Must follow setContentView, because findViewById in initView only searches the
			// installed content view.
			initView();
			initListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void initView(){
		LayoutInflater inflater = LayoutInflater.from(this);
		guideView1 = inflater.inflate(R.layout.guide_view01, null);
		guideView2 = inflater.inflate(R.layout.guide_view02, null);
		guideView3 = inflater.inflate(R.layout.guide_view03, null);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pageViews = new ArrayList<View>();
		
		// The order in this list sets the page positions 0, 1 and 2 that onPageSelected switches
		// on.
		pageViews.add(guideView1);
		pageViews.add(guideView2);
		pageViews.add(guideView3);
		
		adapter = new ViewListPagerAdapter(pageViews);
		
		pageIndicator0 = (ImageView) findViewById(R.id.page0);
		pageIndicator1 = (ImageView) findViewById(R.id.page1);
		pageIndicator2 = (ImageView) findViewById(R.id.page2);
		
		// Searched in the third page's own view, not the activity's, because the button lives
		// inside guide_view03.
		startButton = (Button) guideView3.findViewById(R.id.startBtn);
	}
	
	private void initListeners(){
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setAdapter(adapter);
		startButton.setOnClickListener(new GuideClickListener(this));
	}
	
	
	public class PageChangeListener implements OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// Highlight the indicator dot of the selected page
			switch (position) {
			case 0:
				pageIndicator0.setImageDrawable(getResources().getDrawable(R.drawable.shape_circle));
				pageIndicator1.setImageDrawable(getResources().getDrawable(R.drawable.shape_un_circle));
				break;
			case 1:
				pageIndicator1.setImageDrawable(getResources().getDrawable(R.drawable.shape_circle));
				pageIndicator0.setImageDrawable(getResources().getDrawable(R.drawable.shape_un_circle));
				pageIndicator2.setImageDrawable(getResources().getDrawable(R.drawable.shape_un_circle));
				break;
			case 2:
				pageIndicator2.setImageDrawable(getResources().getDrawable(R.drawable.shape_circle));
				pageIndicator1.setImageDrawable(getResources().getDrawable(R.drawable.shape_un_circle));
				break;

			default:
				break;
			}
			currentPage = position;
		}
		
	}
    
	// Marks the guide as shown and opens the login screen
	final void navigateToLogin()
	{
		// The preferences file is named by the encoded string, so any code reading this flag must
		// use the same name and the key "isLogined_guide"; commit writes synchronously before the
		// next screen starts.
		SharedPreferences sp2 = this.getSharedPreferences(Md5Utils.encode("login"), MODE_PRIVATE);
		Editor spEditor = sp2.edit();
		spEditor.putBoolean("isLogined_guide", true);
		spEditor.commit();
		
		Intent i = new Intent();
		i.setClass(this, LoginActivity.class);
		startActivity(i);
		// Finishing removes the guide from the back stack, so Back from the login screen does not
		// return here.
		this.finish();
	}
	

}
