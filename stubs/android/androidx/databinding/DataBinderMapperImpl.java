// Stand-in for the mapper that the data-binding compiler generates for the app module (the build
// has no such compiler): merges the mappers of the modules with binding layouts.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galdeza.media_picker.DataBinderMapperImpl());
        addMapper("com.galdeza.providence");
    }
}
