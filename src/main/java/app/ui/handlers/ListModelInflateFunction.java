package app.ui.handlers;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import databinding.BindingScope;
import kotlin.jvm.functions.Function3;

/**
 * Shared instance with no state of its own. The signature string given to the superclass names the
 * inflate method it stands for.
 */
public final class ListModelInflateFunction extends yf.h_2 implements Function3<LayoutInflater, ViewGroup, Boolean, BindingScope> {
    public static final ListModelInflateFunction instance = new ListModelInflateFunction();

    public ListModelInflateFunction() {
        super(BindingScope.class,
                "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Linfo/camposha/rustlibraries/databinding/ListModelBinding;");
    }

    @Override
    public final BindingScope invoke(LayoutInflater p1, ViewGroup p2, Boolean p3) {
        return BindingScope.inflate(p1, p2, p3);
    }
}
