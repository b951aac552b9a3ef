// Stand-in for the unserved Qiyu customer-service SDK: shows the picked pictures, one a page.
package com.qiyukf.unicorn.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qiyukf.unicorn.mediaselect.internal.entity.MediaItem;

import java.util.ArrayList;

public class WatchPictureActivity extends Activity {
    public static void start(Activity activity, ArrayList<MediaItem> items, int position, int requestCode) {
        ArrayList<String> uris = new ArrayList<>();
        for (MediaItem item : items) {
            uris.add(String.valueOf(item.uri));
        }
        activity.startActivityForResult(new Intent(activity, WatchPictureActivity.class)
                .putStringArrayListExtra("uris", uris).putExtra("position", position), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> uris = getIntent().getStringArrayListExtra("uris");
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return uris.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setImageURI(android.net.Uri.parse(uris.get(position)));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
