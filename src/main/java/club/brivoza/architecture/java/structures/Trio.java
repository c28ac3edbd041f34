/*
 * Holds three values in final fields and compares them by value. equals rejects null and any
 * object that Classes.isAssignable does not accept as a Trio, then compares the fields pairwise
 * with Objects.equal. hashCode folds the same three fields with the usual multiply-by-31 scheme,
 * and toString joins them with dashes.
 */
package club.brivoza.architecture.java.structures;

import club.brivoza.architecture.java.utils.core.Classes;
import club.brivoza.architecture.java.utils.core.Objects;

public class Trio<F, S, T> {
    public final F first;
    public final S second;
    public final T third;

    public Trio() {
        first = null;
        second = null;
        third = null;
    }

    public Trio(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (!Classes.isAssignable(Trio.class, obj)) {
            return false;
        } else {
            // The raw cast ignores type parameters, so two trios are compared only by their field
            // values.
            Trio other = (Trio) obj;
            return Objects.equal(first, other.first) && Objects.equal(second, other.second) && Objects.equal(third, other.third);
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each null field contributes 0; for three nulls the result is 1, then 31, then 961, then
        // 29791.
        result = prime * result + ((first == null) ? 0 : first.hashCode());
        result = prime * result + ((second == null) ? 0 : second.hashCode());
        result = prime * result + ((third == null) ? 0 : third.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return first + "-" + second + "-" + third;
    }
}
