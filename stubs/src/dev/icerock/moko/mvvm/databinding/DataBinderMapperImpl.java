// Stand-in for the mapper of moko-mvvm-databinding (dev.icerock.moko:mvvm-databinding), which has
// no JVM classes served. That library has binding adapters but no layouts, so this mapper binds
// nothing, as the base adapters' mapper; com.quanovik.tk.DataBinderMapperImpl lists it as a dependency.
package dev.icerock.moko.mvvm.databinding;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
