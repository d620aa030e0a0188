// Stand-in for the maker's MVP library (com.chuchujie.core.mvp), written from the app's calls.
package com.chuchujie.core.mvp.presenter;

import android.content.Context;

/**
 * The root of every presenter: holds the injected context.
 */
public abstract class CorePresenter {

    protected Context context;
}
