/*
 * Base of the app's pager pages; the default onSwitchIn only logs, tagged with the subclass's
 * simple name.
 */
package com.ixdetro.view;

import android.support.v4.app.Fragment;

import com.ixdetro.util.LogUtil;

/**
 * A page of a pager. onSwitchIn is called when the pager switches to it.
 */
public class BaseFragment extends Fragment {

    public void onSwitchIn(int oldIndex) {
        LogUtil.i(this, "onSwitchIn oldIndex = " + oldIndex);
    }
}
