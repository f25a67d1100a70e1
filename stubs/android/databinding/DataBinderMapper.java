// Stand-in for the data-binding runtime's android.databinding.DataBinderMapper (the runtime is not
// served by any registry): maps layout ids and root tags to binding classes.
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    /**
     * The mappers of the libraries this one depends on; none unless a mapper names some.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
