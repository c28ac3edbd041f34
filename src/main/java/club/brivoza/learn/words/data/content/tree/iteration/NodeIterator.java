/*
 * Base for lazily computed traversals. hasNext calls computeNext once and buffers the result in
 * pending until take consumes it, and null marks the end. A null source iterates nothing. Callers
 * must call hasNext before each take.
 */
package club.brivoza.learn.words.data.content.tree.iteration;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.data.content.tree.TreeNode;

import java.util.Iterator;

/**
 * NodeIterator iterates through the nodes as specified by subclass implementation
 */
abstract class NodeIterator implements Iterator {
    protected final TreeNode source;
    private TreeNode pending;

    public NodeIterator(TreeNode source) {
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        if (source == null) {
            return false;
        }

        // Buffering keeps repeated hasNext calls from advancing the traversal.
        if (pending == null) {
            pending = computeNext();
        }

        return pending != null;
    }

    /**
     * Fails the assertion unless a preceding hasNext returned true.
     */
    public final TreeNode take() {
        Asserts.notNull(pending);
        TreeNode instance = pending;
        pending = null;
        return instance;
    }

    @Override
    public Object next() {
        return take();
    }

    /**
     * @return the next node or <code>null</code> if none
     */
    protected abstract TreeNode computeNext();
}
