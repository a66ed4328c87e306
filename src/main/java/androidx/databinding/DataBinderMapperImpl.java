package androidx.databinding;

/**
 * What the data binding compiler generates: DataBindingUtil looks this class up and reaches the
 * app's own mapper through it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.norlabex.mars.DataBinderMapperImpl());
    }
}
