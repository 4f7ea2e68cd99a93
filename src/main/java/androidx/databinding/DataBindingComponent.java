package androidx.databinding;

/**
 * The binding-adapter component the binding compiler writes. The app's layouts use no instance
 * binding adapters, so it declares none.
 */
public interface DataBindingComponent {
}
