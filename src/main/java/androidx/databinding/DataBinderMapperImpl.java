package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by name. The binding compiler writes it; here it
 * is written out: it registers the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zi.spiral.collage.photoeditor.neonspiralphotoeditor.DataBinderMapperImpl());
  }
}
