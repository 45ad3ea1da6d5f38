/*
 * Builds each fragment's view in onCreateView. The user's row is loaded, the layout from
 * getLayoutId() is inflated and ButterKnife binds the annotated fields; only then do initView and
 * initData run, so both can use bound views and userDataBean. hideLoading forwards to whichever
 * base activity hosts the fragment.
 */
package com.torteren.secondmoveliveproject.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.utils.user.UserHelper;

import butterknife.ButterKnife;

/** The fragments' base: inflates getLayoutId(), binds its views, then initView() and initData(). */
public abstract class BaseFragment extends Fragment {
    public UserDataBean userDataBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached, and it is attached during
        // onCreateView.
        userDataBean = UserHelper.getUserDataBean(requireContext());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public void hideLoading() {
        Activity activity = getActivity();
        // A host that is neither base class is left as it is.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        } else if (activity instanceof BaseActivityNew) {
            ((BaseActivityNew) activity).hideLoading();
        }
    }
}
