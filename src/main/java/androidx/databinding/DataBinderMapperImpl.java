package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates, which the data-binding compiler would generate: the
 * program's mapper, reached through MergedDataBinderMapper with the base adapters it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new org.jalrinix.tidylinksv2.DataBinderMapperImpl());
  }
}
