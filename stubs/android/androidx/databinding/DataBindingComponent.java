// Stand-in for androidx.databinding:databinding-runtime (not served by any registry): the
// component interface that generated bindings receive; this app declares no binding adapters
// needing instance methods, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
