/*
 * Stand-in for Android data binding's DataBindingComponent (data binding's runtime is not served here).
 */
package androidx.databinding;

public interface DataBindingComponent {
}
