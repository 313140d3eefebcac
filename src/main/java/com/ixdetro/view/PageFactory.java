/*
 * Contract for building a page fragment from a context and arguments.
 */
package com.ixdetro.view;

import android.content.Context;
import android.os.Bundle;

public interface PageFactory {
    BaseFragment createPage(Context context, Bundle args);
}
