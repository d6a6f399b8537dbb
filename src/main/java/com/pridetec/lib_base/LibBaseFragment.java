/*
 * Base fragment: mContext is set in onAttach, the view is inflated from getLayoutId() in
 * onCreateView, and onViewCreated then calls viewCreated. Subclass setup therefore runs after the
 * view exists and mContext is set.
 */
package com.pridetec.lib_base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Base page: inflates getLayoutId() and calls viewCreated once the view exists. Java, so that
 * Kotlin pages may override viewCreated with either View or View?.
 */
public abstract class LibBaseFragment extends Fragment {

    /**
     * Set before onCreateView, so viewCreated can use it.
     */
    protected Context mContext;

    protected abstract int getLayoutId();

    protected abstract void viewCreated(View view, Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false: the fragment manager adds the view to container itself; the container is passed
        // only for layout params.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated(view, savedInstanceState);
    }

    protected void setStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(android.R.color.white).init();
    }
}
