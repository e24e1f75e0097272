// Stand-in for the mapper of moko-mvvm-databinding (dev.icerock.moko:mvvm-databinding), which has
// no JVM classes served. That library has binding adapters but no layouts, so this mapper binds
// nothing; com.quanovik.tk.DataBinderMapperImpl lists it as a dependency.
package dev.icerock.moko.mvvm.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }
}
