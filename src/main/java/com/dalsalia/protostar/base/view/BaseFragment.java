package com.dalsalia.protostar.base.view;

import android.support.v4.app.Fragment;

import com.dalsalia.protostar.base.factory.CreatPresenter;
import com.dalsalia.protostar.base.presenter.BasePresenter;

/**
 * A page of the home tabs; onShow runs when its tab is selected.
 */
public class BaseFragment extends Fragment {

    public void onShow() {
    }

    /** A new instance of the presenter that the class's @CreatPresenter names, or null. */
    @SuppressWarnings("unchecked")
    static <P extends BasePresenter<?>> P createPresenter(Class<?> screen) {
        CreatPresenter creat = screen.getAnnotation(CreatPresenter.class);
        if (creat == null) return null;
        try {
            return (P) creat.value().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
