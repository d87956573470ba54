/*
 * Supplies one shared, stateless binding block for callers that need a one-argument function but
 * want nothing configured: invoke checks that its scope is non-null and returns Unit.
 */
package app.ui.handlers;

import databinding.BindingScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Binding block that configures nothing
public final class EmptyBindingBlock extends Lambda implements Function1 {
    public static final EmptyBindingBlock INSTANCE = new EmptyBindingBlock();

    public EmptyBindingBlock() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        BindingScope bindingScope = (BindingScope) obj;
        Intrinsics.checkNotNullParameter(bindingScope, "$this$binding");
        return Unit.INSTANCE;
    }
}
