package com.selmevo.mobile;

import android.support.v4.app.Fragment;

/**
 * Base for the app's support fragments.
 */
public class BaseFragment extends Fragment {
}
