/*
 * Models one entry of the dictionary selection tree, pairing an id with its Route content and a
 * mutable list of child nodes. Depth comes from the parent when the node is built: a node with no
 * parent gets 0 and each child gets its parent's depth plus one. getDescendants flattens the
 * subtree in pre-order, which is the row order of the selection list.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.select;

import club.brivoza.architecture.java.tools.formatter.StringFormatter;
import club.brivoza.model.Route;

import java.util.ArrayList;

public class DictionaryNode {

    private final ArrayList<DictionaryNode> children = new ArrayList<>();
    private final long id;
    private final DictionaryNode parent;
    private int depth;
    private final Route content;

    DictionaryNode(final long id, final DictionaryNode parent, final Route content) {
        this.id = id;
        this.parent = parent;
        // Depth is copied only once, when the node is built. A later setDepth on the parent
        // reaches only children created after that call.
        this.depth = parent != null ? parent.depth + 1 : 0;
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public DictionaryNode getParent() {
        return parent;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(final int depth) {
        this.depth = depth;
    }

    public String getTitle() {
        return content.getTargetName();
    }

    /**
     * This returns the live list, and callers add to it and read its size directly.
     */
    public ArrayList<DictionaryNode> getChildren() {
        return children;
    }

    /**
     * Each child is followed by its own subtree, and this node is left out. For example, a root
     * with A(A1) and B gives [A, A1, B].
     */
    public ArrayList<DictionaryNode> getDescendants() {
        final ArrayList<DictionaryNode> descendants = new ArrayList<>();

        for (final DictionaryNode c : children) {
            descendants.add(c);
            descendants.addAll(c.getDescendants());
        }

        return descendants;
    }

    public void addChild(final DictionaryNode node) {
        children.add(node);
    }

    public void addChildAt(final int index, final DictionaryNode node) {
        children.add(index, node);
    }

    public void clearChildren() {
        children.clear();
    }

    @Override
    public String toString() {
        return id + ": " + StringFormatter.format(content);
    }
}
