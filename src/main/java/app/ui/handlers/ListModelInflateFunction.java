/*
 * Kotlin function reference to BindingScope.inflate, kept as a shared singleton. Callers pass a
 * layout inflater, a parent view group and an attach-to-parent flag, and get the binding back.
 */
package app.ui.handlers;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import databinding.BindingScope;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ListModelInflateFunction extends FunctionReferenceImpl implements Function3 {
    public static final ListModelInflateFunction instance = new ListModelInflateFunction();

    public ListModelInflateFunction() {
        super(3, BindingScope.class, "inflate",
                "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Linfo/camposha/rustlibraries/databinding/ListModelBinding;", 0);
    }

    @Override
    @NonNull
    public final BindingScope invoke(Object p1, Object p2, Object p3) {
        // Arguments are cast by position, so passing them in another order or as other types
        // throws ClassCastException.
        return BindingScope.inflate((LayoutInflater) p1, (ViewGroup) p2, (Boolean) p3);
    }
}
