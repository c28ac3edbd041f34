package club.brivoza.learn.words.data.content.tree.iteration;

import club.brivoza.learn.words.data.content.tree.TreeNode;

/**
 * DescendantIterator iterates, depth first, the extras of the source and of all its descendants.
 * The child nodes themselves are not returned; {@link ChildIterator} returns them.
 */
public class DescendantIterator extends NodeIterator {
    private int index = -1;
    private DescendantIterator childIter;

    public DescendantIterator(TreeNode source) {
        super(source);
    }

    @Override
    protected TreeNode computeNext() {
        if (childIter != null && childIter.hasNext()) {
            // Emit the nested iterator items.
            return childIter.take();
        }

        int len = source.getCount();
        // Children whose subtrees hold no extras are skipped here, so one call can pass over
        // several children.
        while ((index = index + 1) < len) {
            int count = source.getChildCount();
            if (index < count) {
                TreeNode child = source.getChild(index);
                childIter = new DescendantIterator(child);
                // The child node itself is never returned, only extras found below it. The
                // source's own extras come after all of its children's.
                if (childIter.hasNext()) {
                    return childIter.take();
                }
            } else {
                return source.getExtra(index - count);
            }
        }

        return null;
    }
}
