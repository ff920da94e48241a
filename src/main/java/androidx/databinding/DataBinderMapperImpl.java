package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates. It holds the app's own mapper, which knows dialog_back
 * and dialog_exit.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.torreza.flashalert.torch.light.led.DataBinderMapperImpl());
  }
}
