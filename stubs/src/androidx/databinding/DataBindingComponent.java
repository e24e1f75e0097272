// Stand-in for the androidx data binding runtime (androidx.databinding:databinding-runtime),
// which no registry here serves. Written from the tree's callers.
package androidx.databinding;

/**
 * The component handed to binding classes and mappers. The tree's binding adapters are static,
 * so the component carries no instance adapters and is normally null.
 */
public interface DataBindingComponent {
}
