/*
 * Stand-in for Android data binding's ViewDataBinding (data binding's runtime is not served here).
 */
package androidx.databinding;

/**
 * Empty here; the library's binding class holds the root view and runs pending bindings.
 */
public abstract class ViewDataBinding {
}
