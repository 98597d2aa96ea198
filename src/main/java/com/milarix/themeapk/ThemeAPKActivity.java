/*
 * Shows a theme detail screen with preview pages, suggested resources and an apply button.
 * onCreate restores or builds the target package name and store link from shared preferences, and
 * starts a background request for a preferred link. It then wires the views and loads preview
 * pages into a pager of at most four. Page changes post to mHandler, which blurs the selected
 * page's bitmap into the background. When online, a worker thread downloads up to three suggestion
 * images and posts to associateHandle to fill the tiles. Apply picks a package, launches it and
 * broadcasts to it at once if its process is running, otherwise after a 15-second delay through
 * applyThemeHandler.
 */
package com.milarix.themeapk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milarix.utils.BroadcastUtil;
import com.milarix.utils.DownloadImageUtil;
import com.milarix.utils.GpUtils;
import com.milarix.utils.NetworkUtil;
import com.milarix.utils.PackageUtils;
import com.milarix.utils.SharePreferenceUtils;
import com.nq.interfaces.launcher.TBaseResource;
import com.nq.interfaces.launcher.TThemeApk;
import com.melrelix.livesdk.commons.ui.ZoomOutPageTransformer;
import com.melrelix.livesdk.utils.FastBlur;
import com.melrelix.themesdk.ThemeAPKGPLink;

import homescreen.boost.launcher.free.small.theme.apk.v2.ZT557f86d0e4b094a9441e97de.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ThemeAPKActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "ThemeAPKActivity";
    private LinearLayout mAssociateLayout;
    /**
     * 主题预览图
     */
    public static final String THEME_PREVIEW = "themePreview";
    /**
     * Starts empty so setView skips the whole pager setup when listing the preview assets fails.
     */
    private List<String> mThemePreviewList = Collections.emptyList();
    
    /**
     * Static page count, capped at 4 in setView to match the four indicator dots.
     */
    private static int TOTAL_COUNT;
    
    private ViewPager viewPager;
    
    private Context mContext;
    
    /**
     * Page index handed to setCurrentItem when the pager is first set up; it starts at zero.
     */
    private int mShowItem = 0;
    
    private TextView tvThemeTitle;
    private TextView tvAuthor;
    
    private TextView tvDownloadCount;
    
    private TextView tvSource;
    
    private TextView tvDesc;
    
    private Button btnApply;
    private ImageView[] mPageIndicater = new ImageView[4];
    private ImageView[] mAssociate = 
            new ImageView[3];
    private ImageView mPrivewBg;
    private View llPreview;
    
    private List<TBaseResource> list = null;
    
    private Bitmap[] bms = null;
    
    /**
     * Static, sized in setView to TOTAL_COUNT and indexed by page position in mHandler; entries
     * still null are skipped there.
     */
    public static Bitmap[] mBitmap;
    
    private Dialog mDialog;
    
    private String mPackageName;
    private String mThemeAPKPackageName;
    private String mLinkUrl;

    /**
     * Both fields are assigned on the thread started by requestAndSaveGPLink and read in onClick,
     * so they stay null until that thread has run.
     */
    private String mPrefPackageName;    // 单独变量用于存gp上的地址
    private String mPrefLinkUrl;
    
    private AssociateListener mAssociateListener;
    
    /**
     * Runs on the main thread; msg.arg1 is the page index sent from onPageSelected and must be
     * below mBitmap's length.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bitmap bitmap = mBitmap[msg.arg1];
            if(bitmap != null){
                blur(bitmap,mPrivewBg);
            }
        }
    };
    private Handler associateHandle = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		// 291 is the signal from the download thread in setView that bms is ready.
    		if (msg.what == 291){
    			// 联想区域
    			Log.i("liaotianyi", "associate set image");
    			if(bms != null){
    				// The bound is min(3, list.size()), so with fewer results the remaining tiles
    				// get neither an image nor a click listener.
    				for(int i=0;i<3 && i<list.size();i++){
    					mAssociate[i].setImageBitmap(bms[i]);
    					mAssociate[i].setOnClickListener(mAssociateListener);
    				}
    			}
    		}
    	}
    };
    
    /**
     * msg.obj carries the package name posted by the delayed thread in onClick, so the broadcast
     * is sent from the main thread.
     */
    private Handler applyThemeHandler = new Handler(){
        public void handleMessage(Message msg) {
            String packageName = (String)msg.obj;
            BroadcastUtil.sendBroadcastToLauncher(mContext, packageName);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nq_theme_apk_activity);
        
        mContext = this;
        // The default comes from a string resource and is written back, so later reads return the
        // same value.
        mPackageName = SharePreferenceUtils.readString(this, SharePreferenceUtils.KEY_PACKAGE_NAME);
        if (TextUtils.isEmpty(mPackageName)) {
            mPackageName = getResources().getString(R.string.package_name);
            SharePreferenceUtils.writeString(this, SharePreferenceUtils.KEY_PACKAGE_NAME, mPackageName);
        }
        
        mLinkUrl = SharePreferenceUtils.readString(this, SharePreferenceUtils.KEY_LINK_URL);
        if (TextUtils.isEmpty(mLinkUrl)) {
            mLinkUrl = "market://details?id=" + mPackageName + "&referrer=utm_source%3D" + getPackageName();
            SharePreferenceUtils.writeString(this, SharePreferenceUtils.KEY_LINK_URL, mLinkUrl);
        }
        
        // Example: package "a.b" and resource_id "x" give "a.b.x"; this is rewritten on every
        // onCreate.
        mThemeAPKPackageName = mPackageName + "." + getResources().getString(R.string.resource_id);
        SharePreferenceUtils.writeString(mContext, SharePreferenceUtils.KEY_THEMEAPK_PACKAGENAME, mThemeAPKPackageName);
        requestAndSaveGPLink();
        
        try {
            // Lists file names in the themePreview assets folder; on an exception the list keeps
            // its empty default.
            String[] themePreviews = getAssets().list(THEME_PREVIEW);
            Log.i(TAG, "" + themePreviews);
            mThemePreviewList = Arrays.asList(themePreviews);
        } catch (Exception e) {
            Log.e(TAG, "get themePreviewList error", e);
        }
        findViews();
        setView();
    }
    
    /**
     * 请求地址并在本地存储
     */
    private void requestAndSaveGPLink() {
        new Thread(new Runnable() {
            Context context = ThemeAPKActivity.this;
            @Override
            public void run() {
                try {
                    // On success the link, package and link type (stored as a string) are saved;
                    // on any exception the previously saved link and package are read back
                    // instead, which may be empty on a first run.
                    TThemeApk themapk = ThemeAPKGPLink.getThemeAPKGPLink(context);
                    Log.i(TAG, "gplink : " + themapk.getLinkUrl() + " package name :" + themapk.getPakageName());
                    mPrefLinkUrl = themapk.getLinkUrl();
                    mPrefPackageName = themapk.getPakageName();
                    int linkType = themapk.getLinkType();
                    Log.i("liaotianyi", "linkType: " + linkType);
                    SharePreferenceUtils.writeString(context, SharePreferenceUtils.KEY_PREF_LINK_URL, mPrefLinkUrl);
                    SharePreferenceUtils.writeString(context, SharePreferenceUtils.KEY_PREF_PACKAGE_NAME, mPrefPackageName);
                    SharePreferenceUtils.writeString(context, SharePreferenceUtils.KEY_LINK_TYPE, linkType + "");
                } catch (Exception e) {
                    Log.i(TAG, "RuntimeException " + e.getMessage());
                    mPrefLinkUrl = SharePreferenceUtils.readString(context, SharePreferenceUtils.KEY_PREF_LINK_URL);
                    mPrefPackageName = SharePreferenceUtils.readString(context, SharePreferenceUtils.KEY_PREF_PACKAGE_NAME);
                }
            }
        }).start();
    }
    
    private void setView(){
        tvThemeTitle.setText(R.string.theme_name);
        tvAuthor.setText(R.string.nq_detail_author);
        tvDownloadCount.setText("");
        tvDesc.setText(R.string.nq_detail_desc);
        btnApply.setText(R.string.nq_label_use);
        
        if(mThemePreviewList != null && !mThemePreviewList.isEmpty()){
            TOTAL_COUNT = mThemePreviewList.size();
            // Example: six previews give 4 pages; two previews give 2 pages, and the loop below
            // hides dots 2 and 3.
            TOTAL_COUNT = TOTAL_COUNT > 4 ? 4 : TOTAL_COUNT;
            mBitmap = new Bitmap[TOTAL_COUNT];
            if(TOTAL_COUNT < 4){
                for(int i = TOTAL_COUNT; i < 4; i++){
                    mPageIndicater[i].setVisibility(View.GONE);
                }
            }
            viewPager.setAdapter(new MyPagerAdapter(this, mThemePreviewList, mHandler));
            // A limit equal to the page count keeps every page (at most four) alive in the pager.
            viewPager.setOffscreenPageLimit(TOTAL_COUNT);
            viewPager.setCurrentItem(mShowItem);
            viewPager.setPageMargin(
            getResources().getDimensionPixelSize(R.dimen.nq_theme_detail_page_margin));
            viewPager.setPageTransformer(true, new ZoomOutPageTransformer(0.95f));
            viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
            // Touches on the surrounding preview area are forwarded to the pager, so swipes beside
            // the visible page still turn it.
            llPreview.setOnTouchListener(new View.OnTouchListener(){

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return viewPager.dispatchTouchEvent(event);
                }
                
            });
        }

        if(NetworkUtil.hasActiveNetwork(mContext)){
        	mAssociateListener = new AssociateListener();
        	// Four resources are requested; up to the first three fill the tiles.
        	final GetAssociateResource resGetter = new GetAssociateResource(this, getString(R.string.resource_id), 4);
        	new Thread(){
        		@Override
        		public void run() {
        			// Runs on the worker thread; a null result ends it without a message, leaving
        			// the tiles empty and the layout visible.
        			list = resGetter.getResourceList();
        			if(list == null){
        				return;
        			}
        			// Always three slots, though only min(3, list.size()) are downloaded before
        			// the 291 message hands them to the main thread.
        			bms = new Bitmap[3];
        			for(int i=0;i<3 && i<list.size();i++){
        				Log.i("lty", list.get(i).resourceId + "==" + "imageUrl:" + list.get(i).imageUrl);
        				bms[i] = DownloadImageUtil.downloadImage(list.get(i).getImageUrl());
        			}
        			associateHandle.sendEmptyMessage(291);
        		}
        	}.start();
        }else{
        	// Offline, the whole suggestion area is hidden and no request is made.
        	mAssociateLayout.setVisibility(View.GONE);
        }
    }
    
    private void findViews(){
        tvThemeTitle = (TextView)findViewById(R.id.tv_title);
        tvAuthor = (TextView)findViewById(R.id.tv_author);
        tvDownloadCount = (TextView)findViewById(R.id.tv_download_count);
        tvDesc = (TextView)findViewById(R.id.tv_desc);
        
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        mPrivewBg = (ImageView)findViewById(R.id.priview_bg);
        llPreview = findViewById(R.id.ll_preview);
        
        // Array order matches page positions, which selectPage uses as indexes.
        mPageIndicater[0] = (ImageView)findViewById(R.id.page_one);
        mPageIndicater[1] = (ImageView)findViewById(R.id.page_two);
        mPageIndicater[2] = (ImageView)findViewById(R.id.page_three);
        mPageIndicater[3] = (ImageView)findViewById(R.id.page_four);
 
        mAssociate[0] = (ImageView)findViewById(R.id.associate_one);
        mAssociate[1] = (ImageView)findViewById(R.id.associate_two);
        mAssociate[2] = (ImageView)findViewById(R.id.associate_three);
        mAssociateLayout = (LinearLayout)findViewById(R.id.associate_layout);
        
        btnApply = (Button)findViewById(R.id.btn_apply);
        btnApply.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_apply) {
            Log.i(TAG, "btn_download id : " + id);
            if (BroadcastUtil.isLauncherExist(this)) {
                Log.i(TAG, "call apply theme interface.");
                
                // Order of choice: the package from the background request; if empty, the saved
                // referrer when installed; otherwise the launcher's package. A preferred package
                // that is set but not installed opens the install screen instead.
                String packageName = mPrefPackageName;
                if (TextUtils.isEmpty(packageName)) {
                    Log.i(TAG, "无网" + packageName);
                    packageName = SharePreferenceUtils.readString(this, SharePreferenceUtils.KEY_REFER);
                    if (TextUtils.isEmpty(packageName) || !PackageUtils.isAppInstalled(this, packageName)) {
                        Log.i(TAG, "无Refer" + packageName);
                        packageName = BroadcastUtil.getLauncherPackageName(this);
                    }
                } else if (!PackageUtils.isAppInstalled(this, packageName)){
                    Log.i(TAG, "未装推荐" + packageName);
                    showInstallDialog();
                    return;
                }
                // Running processes are matched by exact process name against the chosen package.
                ActivityManager am =  (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> info = am.getRunningAppProcesses();
                // 需要判断进程在不在，不在需要再发广播
                for(int i = 0; i < info.size(); i++){
                	// A match launches the app and broadcasts at once; the else branch fires only
                	// on the last entry, so the delayed path runs only when no entry matched, and
                	// an empty list does neither.
                	if(packageName.equals(info.get(i).processName)){
                		Log.i("lty", "is running");
                		// 直接apply
                		PackageUtils.launchApp(this, packageName);
                		BroadcastUtil.sendBroadcastToLauncher(this, packageName);
                		break;
                	}else if(i==info.size()-1){
                		// 启动主题。补发启动主题消息。
                		PackageUtils.launchApp(this, packageName);
                		final String pkgName = packageName;
                		// The apply broadcast follows the launch by 15 seconds and is posted to
                		// applyThemeHandler rather than sent from this thread.
                		new Thread(){
                			public void run() {
                				try {
									Thread.sleep(15000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
                				Message msg = applyThemeHandler.obtainMessage();
                                msg.obj = pkgName;
                                applyThemeHandler.sendMessage(msg);
                			}
                		}.start();
                	}
                }
            } else {
                Log.i(TAG, "show install dialog.");
                showInstallDialog();
            }
        } else {
            // Any other clicked id is only logged.
            Log.i(TAG, "fix-me: why there is a so weird id : " + id);
        }
    }

    private void showInstallDialog(){
    	// Used both when no launcher is detected and when the preferred package is not installed.
    	startActivity(new Intent(this, InstallLauncherActivity.class));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * 高斯模糊背景
     * @param bkg
     * @param view
     */
    private void blur(Bitmap bkg, ImageView view) {
        // Recycled bitmaps are skipped. The image is scaled to 1/16, blurred with radius 2 and
        // scaled back by 16, e.g. 720x1280 becomes 45x80 and returns to 720x1280, so the radius
        // covers about 32 pixels of the original.
        if(!bkg.isRecycled()){
        float scaleFactor = 16;
            int radius = 2;
            Matrix downScale = new Matrix();
            downScale.postScale(1 / scaleFactor, 1 / scaleFactor);
            Bitmap resizeBmp1 = Bitmap.createBitmap(bkg, 0, 0, bkg.getWidth(), bkg.getHeight(), downScale, true);
            resizeBmp1 = FastBlur.doBlur(resizeBmp1, radius, true);
    
            Matrix upScale = new Matrix();
            upScale.postScale(scaleFactor, scaleFactor);
            Bitmap resizeBmp = Bitmap.createBitmap(resizeBmp1, 0, 0, resizeBmp1.getWidth(), resizeBmp1.getHeight(), upScale, true);
            view.setImageBitmap(resizeBmp);
        }
    }
    
    private void selectPage(int position){
        // All four dots are reset first, then the one at position is marked; position stays below
        // 4 because the pager has at most four pages.
        for(int i = 0; i < 4; i++){
            mPageIndicater[i].setImageResource(R.drawable.nq_page_pointer_default);
        }
        mPageIndicater[position].setImageResource(R.drawable.nq_page_pointer_selected);
    }
    
    /**
     * 当前页的监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int state) {
            
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            // Redraws the preview container on every scroll step.
            if(llPreview != null){
                llPreview.invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The page index goes to mHandler to blur that page's bitmap, and then the dots are
            // updated.
            Message msg = mHandler.obtainMessage();
            msg.arg1 = position;
            mHandler.sendMessage(msg);
            selectPage(position);
        }
        
    }
    /**
     * Maps each tile's id to the same index in list; it is attached only to tiles that got an
     * image, so that index is within list's size.
     */
    public class AssociateListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Stays empty for an unknown id, so nothing is opened.
			String uri = "";
			switch(v.getId()){
			case R.id.associate_one:
				Log.i("liaotianyi", "PackageName:" + list.get(0).getJumpUrl());
				uri = list.get(0).getJumpUrl();
				break;
			case R.id.associate_two:
				Log.i("liaotianyi", "url:" + list.get(1).getJumpUrl());
				uri = list.get(1).getJumpUrl();
				break;
			case R.id.associate_three:
				Log.i("liaotianyi", "url:" + list.get(2).getJumpUrl());
				uri = list.get(2).getJumpUrl();
				break;
			default:
				Log.i("liaotianyi", "check here!");
				break;
			}
			if(!uri.isEmpty()){
				Log.i("liaotianyi", "uri:" + uri);
				GpUtils.viewDetail(ThemeAPKActivity.this, uri);
			}
		}
    }
}
