// Stand-in for the androidx data binding runtime (androidx.databinding:databinding-runtime),
// which no registry here serves. The build tool normally writes this class into the app; this one
// collects the tree's three module mappers by name (their dependencies are added through
// collectDependencies()), leaving out a module whose mapper is not in the build.
package androidx.databinding;

/** The mapper DataBindingUtil uses: every binding mapper of the app and its modules. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String[] MODULE_MAPPERS = {
        "com.quanovik.tk.DataBinderMapperImpl",
        "com.quanovik.android.btbuttonui.DataBinderMapperImpl",
        "com.quanovik.android.requestpermission.DataBinderMapperImpl",
    };

    DataBinderMapperImpl() {
        for (String name : MODULE_MAPPERS) {
            try {
                addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException notInBuild) {
                // The module is not part of this build.
            }
        }
    }
}
