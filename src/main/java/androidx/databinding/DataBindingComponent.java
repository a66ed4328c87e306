package androidx.databinding;

/**
 * What the data binding compiler generates for an app without instance binding adapters: the
 * component type that bindings take.
 */
public interface DataBindingComponent {
}
