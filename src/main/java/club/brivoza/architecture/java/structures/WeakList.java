/*
 * Keeps list elements through WeakReference, so being in the list does not keep an element
 * reachable. Every insert and set path goes through checkNotNull, so a null read back always means
 * the referent was collected. Cleared slots stay in place and count toward size until cleanUp or
 * retainAll removes them, while actualSize counts only live ones. The iterator wraps the backing
 * ArrayList's list iterator, so its modification rules are those of ArrayList. Only cleanUp
 * synchronizes.
 */
package club.brivoza.architecture.java.structures;

import android.annotation.SuppressLint;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

@SuppressLint("DefaultLocale")
public class WeakList<T> implements List<T> {
    /**
     * Slot order is element order. The collector may clear any reference between calls, so get(i)
     * can turn null at any time.
     */
    private final ArrayList<WeakReference<T>> refs = new ArrayList<WeakReference<T>>();

    @Override
    public void add(int index, T object) {
        checkNotNull(object);
        refs.add(index, new WeakReference<T>(object));
    }

    @Override
    public boolean add(T object) {
        checkNotNull(object);
        refs.add(new WeakReference<T>(object));
        return true;
    }

    /**
     * Inserting at an increasing index keeps the collection's order: adding [a, b] at index 1 of
     * [x, y] gives [x, a, b, y]. A null element throws only after the earlier elements are already
     * inserted. The result is false only for an empty collection.
     */
    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        if (collection.size() > 0) {
            for (T object : collection) {
                checkNotNull(object);
                refs.add(index, new WeakReference<T>(object));
                index++;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        // Appends by inserting at the current slot count, cleared slots included.
        return addAll(size(), collection);
    }

    @Override
    public void clear() {
        refs.clear();
    }

    @Override
    public boolean contains(Object object) {
        return (indexOf(object) >= 0);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        for (Object object : collection) {
            if (indexOf(object) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null result means the referent was collected, since nulls are refused on insert.
     */
    @Override
    public T get(int index) {
        return refs.get(index).get();
    }

    @Override
    public int indexOf(Object object) {
        // A null argument always gives -1, even though cleared slots read as null.
        if (object != null) {
            int size = refs.size();
            for (int index = 0; index < size; index++) {
                // The argument's equals method decides the match, and a cleared slot passes null
                // to it.
                if (object.equals(refs.get(index).get())) {
                    return index;
                }
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object object) {
        if (object != null) {
            for (int index = refs.size() - 1; index >= 0; index--) {
                if (object.equals(refs.get(index).get())) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Counts cleared slots too; actualSize gives the live count.
     */
    @Override
    public int size() {
        return refs.size();
    }

    /**
     * A snapshot: the count can be stale as soon as it returns.
     */
    public int actualSize() {
        int size = refs.size();
        int count = 0;
        for (int index = 0; index < size; index++) {
            if (refs.get(index).get() != null) {
                count++;
            }
        }
        return count;
    }

    @Override
    public boolean isEmpty() {
        // True only when there are no slots at all; a list whose referents were all collected is
        // not empty.
        return (refs.size() == 0);
    }

    @Override
    public Iterator<T> iterator() {
        return new WeakListIterator();
    }

    @Override
    public ListIterator<T> listIterator() {
        return new WeakListIterator();
    }

    @Override
    public ListIterator<T> listIterator(int location) {
        return new WeakListIterator(location);
    }

    /**
     * Delegates positioning and structural changes to the backing iterator; next and previous
     * unwrap the reference and return null for a cleared slot.
     */
    private class WeakListIterator implements ListIterator<T> {
        private ListIterator<WeakReference<T>> refIterator;

        private WeakListIterator() {
            refIterator = refs.listIterator();
        }

        private WeakListIterator(int location) {
            refIterator = refs.listIterator(location);
        }

        @Override
        public void add(T object) {
            checkNotNull(object);
            refIterator.add(new WeakReference<T>(object));
        }

        @Override
        public boolean hasNext() {
            return refIterator.hasNext();
        }

        @Override
        public boolean hasPrevious() {
            return refIterator.hasPrevious();
        }

        @Override
        public T next() {
            return refIterator.next().get();
        }

        @Override
        public T previous() {
            return refIterator.previous().get();
        }

        @Override
        public int nextIndex() {
            return refIterator.nextIndex();
        }

        @Override
        public int previousIndex() {
            return refIterator.previousIndex();
        }

        @Override
        public void remove() {
            refIterator.remove();
        }

        @Override
        public void set(T object) {
            checkNotNull(object);
            refIterator.set(new WeakReference<T>(object));
        }
    }

    @Override
    public T remove(int index) {
        // Returns the removed referent, or null if it was already collected.
        return refs.remove(index).get();
    }

    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index >= 0) {
            remove(index);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean result = false;
        for (Object object : collection) {
            // Accumulates with OR, so the result is true if any single removal succeeded.
            result |= remove(object);
        }
        return result;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        int initialSize = size();
        boolean result = false;
        // size() is re-read on each pass because removals shrink the list, and the index steps
        // back so the slot that shifted in is checked. Cleared slots are removed as well as those
        // not in the collection.
        for (int index = 0; index < size(); index++) {
            T object = get(index);
            if ((object == null) || !collection.contains(object)) {
                remove(index);
                index--;
            }
        }
        // True whenever at least one slot was removed.
        return (size() != initialSize) || result;
    }

    @Override
    public T set(int index, T object) {
        checkNotNull(object);
        // Returns the previous referent, or null if it was already collected.
        return refs.set(index, new WeakReference<T>(object)).get();
    }

    @Override
    public List<T> subList(int start, int end) {
        throw new UnsupportedOperationException("UnsupportedOperation: subList()");
    }

    @Override
    public Object[] toArray() {
        int size = size();
        Object[] result = new Object[size];
        for (int index = 0; index < size; index++) {
            result[index] = get(index);
        }
        return result;
    }

    /**
     * This method's T shadows the class's T. If the array is too short, a new one of the same
     * component type and exact size is made. Otherwise every slot past size is set to null, e.g.
     * length 5 with 3 slots nulls indices 3 and 4. Cleared slots are copied as null.
     */
    @Override
    public <T> T[] toArray(T[] array) {
        int size = size();
        if (array.length < size) {
            Class<?> componentClass = array.getClass().getComponentType();
            array = (T[]) Array.newInstance(componentClass, size);
        }
        for (int index = 0; index < array.length; index++) {
            if (index < size) {
                array[index] = (T) refs.get(index).get();
            } else {
                array[index] = null;
            }
        }
        return array;
    }

    /**
     * Removes cleared slots, stepping the index back after each removal so the shifted slot is
     * checked. Other methods do not lock on this.
     */
    public void cleanUp() {
        synchronized (this) {
            for (int index = 0; index < size(); index++) {
                if (get(index) == null) {
                    remove(index);
                    index--;
                }
            }
        }
    }

    /**
     * The message carries the current slot count.
     */
    private void checkNotNull(T object) {
        if (object == null) {
            String message = String.format("IllegalArgumentException: null [%d]", refs.size());
            throw new IllegalArgumentException(message);
        }
    }
}
