package com.elririo.main.layout;

import android.support.v4.app.Fragment;

/**
 * main.layout 下各 Fragment 的基类
 */
public class BasicFragment extends Fragment {
}
