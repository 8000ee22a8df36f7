/*
 * Base for the console fragments. onAttach keeps the context and activity, and onCreateView
 * inflates the layout named by getLayoutName and passes it to initViews, so subclasses supply only
 * a layout name and their view binding.
 */
package com.veldeza.game.kkk.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldeza.game.common.sdk.util.ResourceUtils;

public abstract class BaseFragment extends Fragment {


    protected Activity activity;

    protected Context context;

    abstract protected void initViews(View parentView);

    abstract protected String getLayoutName();

    /**
     * Tolerates null, so callers can hide views that were never found or are not built in the
     * current orientation.
     */
    protected void hideView(View layout) {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    protected void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the root view's layout params are not taken from the
        // container.
        View layout = inflater.inflate(ResourceUtils.getResourceId(getActivity(),"layout",getLayoutName()), null);
        initViews(layout);
        return layout;
    }
}
