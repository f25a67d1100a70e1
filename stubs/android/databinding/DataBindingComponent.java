// Stand-in for the data-binding runtime's android.databinding.DataBindingComponent (the runtime is
// not served by any registry). The app passes it through but calls no member of it.
package android.databinding;

public interface DataBindingComponent {
}
