/*
 * Contract for building the view used as a page's navigation tab.
 */
package com.ixdetro.view;

import android.content.Context;
import android.view.View;

public interface TabFactory {
	public View createTab(Context context);
}
