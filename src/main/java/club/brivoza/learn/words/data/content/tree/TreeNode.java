/*
 * Tree node with a positive id, an optional parent and two child lists that are created lazily.
 * The lists stay null until the first add. Counts treat a null list as zero, and getChildren and
 * getExtras return one shared empty list. The iterators walk a node by index over getCount, taking
 * children first and then extras.
 */
package club.brivoza.learn.words.data.content.tree;

import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

/**
 * A tree node with a parent and two separate lists of child nodes: children and extras.
 */
public final class TreeNode {
    /**
     * Returned for every absent list and shared by all nodes, so callers must never add to it.
     */
    private static final ArrayList<TreeNode> EMPTY = new ArrayList<>();

    private final long id;
    private TreeNode parent;
    private ArrayList<TreeNode> children;
    private ArrayList<TreeNode> extras;


    public TreeNode(long id) {
        // Ids must be positive; getParentId uses 0 to mean no parent.
        Asserts.isTrue(id > 0L, id);
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public long getParentId() {
        return parent != null ? parent.getId() : 0;
    }

    public TreeNode getParent() {
        return parent;
    }

    /**
     * Does not touch either parent's lists; callers keep both sides consistent.
     */
    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    public int getCount() {
        return getChildCount() + getExtraCount();
    }

    public int getChildCount() {
        return children != null ? children.size() : 0;
    }

    public int getExtraCount() {
        return extras != null ? extras.size() : 0;
    }

    public boolean isLeaf() {
        return (getExtraCount() <= 0) && (getChildCount() <= 0);
    }

    public ArrayList<TreeNode> getChildren() {
        return children == null ? EMPTY : children;
    }

    /**
     * Requires index < getChildCount(); unlike getChildren, a node with no children has a null
     * list here.
     */
    public TreeNode getChild(int index) {
        return children.get(index);
    }

    public void addChild(TreeNode node) {
        Asserts.notNull(node, this);
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(node);
    }

    /**
     * ArrayList.remove drops only the first occurrence, so a node added twice fails the following
     * assertion.
     */
    public void removeChild(TreeNode node) {
        Asserts.notNull(node, this);
        Asserts.notNull(children, node);
        children.remove(node);
        Asserts.isFalse(children.contains(node), children, node);
    }

    public ArrayList<TreeNode> getExtras() {
        return extras == null ? EMPTY : extras;
    }

    public TreeNode getExtra(int index) {
        return extras.get(index);
    }

    public void addExtra(TreeNode node) {
        Asserts.notNull(node, this);
        if (extras == null) {
            extras = new ArrayList<>();
        }
        extras.add(node);
    }

    public void removeExtra(TreeNode node) {
        Asserts.notNull(node, this);
        Asserts.notNull(extras, node);
        extras.remove(node);
        Asserts.isFalse(extras.contains(node), extras, node);
    }

    @Override
    public String toString() {
        // For example, node 5 with parent 2, three children and one extra prints "#5 p=2, s=3+1".
        return String.format("#%s p=%s, s=%s+%s", id, getParentId(), getChildCount(), getExtraCount());
    }

}
