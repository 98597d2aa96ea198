/*
 * Pager adapter that shows theme preview images from assets and shares them with ThemeAPKActivity
 * through its static mBitmap array and a Handler. Pages are decoded on the calling thread, and the
 * previews list gives their order and file names.
 */
package com.milarix.themeapk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import homescreen.boost.launcher.free.small.theme.apk.v2.ZT557f86d0e4b094a9441e97de.R;

import java.io.InputStream;
import java.util.List;

/**
 * One page per theme preview in assets/themePreview, at most as many as
 * ThemeAPKActivity.mBitmap holds. Each decoded preview is kept in ThemeAPKActivity.mBitmap; once
 * the first one is there, the handler is told (arg1 = 0) so the backdrop can be blurred from it.
 */
public class MyPagerAdapter extends PagerAdapter {
    private static final String TAG = "MyPagerAdapter";
    private Context mContext;
    private List<String> mPreviews;
    private Handler mHandler;

    public MyPagerAdapter(Context context, List<String> previews, Handler handler) {
        mContext = context;
        mPreviews = previews;
        mHandler = handler;
    }

    @Override
    public int getCount() {
        // With 5 previews and a 3-slot mBitmap the pager shows 3 pages, so position never runs
        // past the array.
        return Math.min(mPreviews.size(), ThemeAPKActivity.mBitmap.length);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.nq_theme_detail_viewpager_item, container, false);
        ImageView preview = (ImageView) view.findViewById(R.id.iv_preview);
        try {
            InputStream in = mContext.getAssets().open(ThemeAPKActivity.THEME_PREVIEW + "/" + mPreviews.get(position));
            // decodeStream returns null for data it cannot decode; that null is stored and shown,
            // and page 0 still sends its message.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            ThemeAPKActivity.mBitmap[position] = bitmap;
            preview.setImageBitmap(bitmap);
            // A page recreated after destroyItem decodes again and overwrites its slot, so page 0
            // can send the message more than once.
            if (position == 0) {
                Message msg = mHandler.obtainMessage();
                msg.arg1 = 0;
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            // A missing asset is only logged: the page is still added, with an empty image and no
            // message.
            Log.e(TAG, "load preview error", e);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
