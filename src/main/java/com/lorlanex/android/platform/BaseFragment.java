package com.lorlanex.android.platform;

import androidx.fragment.app.Fragment;

/**
 * Base of the module fragments.
 */
public class BaseFragment extends Fragment {
}
