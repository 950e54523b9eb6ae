package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app's layouts and those of the databinding-adapters
 * library.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.obrarex.bridge.DataBinderMapperImpl());
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
