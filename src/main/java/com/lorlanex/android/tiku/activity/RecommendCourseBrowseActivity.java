package com.lorlanex.android.tiku.activity;

import com.lorlanex.android.tiku.ui.browse.BrowseActivity;

/** A course promotion page (new_promotion / promotion links), shown in the app's browser. */
public class RecommendCourseBrowseActivity extends BrowseActivity {
}
