package club.brivoza.learn.words.data.content.tree.iteration;

import club.brivoza.learn.words.data.content.tree.TreeNode;

/**
 * ChildIterator iterates the nodes below the source in pre-order: each child followed by its own
 * subtree, then the extras of the source.
 */
public class ChildIterator extends NodeIterator {
    private int index = -1;
    private ChildIterator childIter;

    public ChildIterator(TreeNode source) {
        super(source);
    }

    @Override
    protected TreeNode computeNext() {
        // The current child's subtree is drained before the index moves on.
        if (childIter != null && childIter.hasNext()) {
            return childIter.take();
        }

        index = index + 1;
        // Indices below getChildCount are children, and the rest are extras. With 2 children,
        // index 2 gives extra 0. Extras are not descended into.
        if (index < source.getCount()) {
            int count = source.getChildCount();
            if (index < count) {
                TreeNode child = source.getChild(index);
                childIter = new ChildIterator(child);
                return child;
            } else {
                return source.getExtra(index - count);
            }
        }

        return null;
    }
}
