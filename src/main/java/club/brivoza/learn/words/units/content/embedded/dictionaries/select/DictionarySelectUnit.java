/*
 * Implements the controller that lets the user pick a dictionary under a given root. It finishes
 * with the picked id, or with null on cancel. It keeps a DictionaryNode tree rooted at that root.
 * fillTree loads one node's children from the repository, sorts them with WordComparator, drops
 * currentId, can append a "new dictionary" row, and clears the children of every branch off the
 * path to that node, so one path stays open. Every change sends the flattened rows to
 * DictionarySelectPopup. A row tap toggles its node or opens DictionaryCreateUnit, and a
 * select-button tap finishes with the node's id.
 */
package club.brivoza.learn.words.units.content.embedded.dictionaries.select;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.learn.words.units.base.ScreenController;
import club.brivoza.learn.words.units.content.embedded.dictionaries.create.DictionaryCreateUnit;
import club.brivoza.learn.words.units.content.embedded.dictionaries.sorting.WordComparator;
import club.brivoza.views.DetailedNode;
import club.brivoza.model.Route;

import java.util.ArrayList;
import java.util.Collections;

public class DictionarySelectUnit extends ScreenController<DictionarySelectPopup, Long> {

    static final int ACTION_CLICK = 1;
    static final int ACTION_BUTTON = 2;

    static final int DISPLAY_TITLE = 1;
    static final int DISPLAY_TREE = 2;

    private static final WordComparator sorter = new WordComparator();

    private final DictionaryNode rootNode;
    /**
     * Any listed child whose id equals currentId is dropped, so that entry and everything below it
     * are never offered.
     */
    private final long currentId;
    /**
     * When set, the root is listed as the first row and can itself be chosen.
     */
    private final boolean showRoot;
    /**
     * When set, each expanded level ends with a new-dictionary row.
     */
    private final boolean showNew;

    public DictionarySelectUnit(final Controller parent, final String title, final DetailedNode root, final boolean showRoot, final boolean showNew, final long currentId, final Callback<Long> callback) {
        super(parent, callback);

        Asserts.notNull(title);
        display(DISPLAY_TITLE, title);

        Asserts.notNull(root);
        rootNode = new DictionaryNode(root.getId(), null, root.getContent());
        if (showRoot) {
            // With showRoot, the root row gets depth 1 and its children depth 2, which indents the
            // children one icon width. Without it, the root is hidden and its children get depth 1
            // with no indent.
            rootNode.setDepth(1);
        }

        Asserts.nonEqual(root.getId(), currentId);
        this.currentId = currentId;

        this.showRoot = showRoot;
        this.showNew = showNew;

        fillTree(rootNode);
    }

    private void fillTree(final DictionaryNode parent) {
        Asserts.notNull(parent);
        // Clearing first means each call rebuilds this node's children purely from the repository.
        parent.clearChildren();

        final long parentId = parent.getId();
        final ArrayList<DetailedNode> children = getContentRepository().listChildEntries(parentId, getPrimaryStore());
        Collections.sort(children, sorter);

        for (final DetailedNode node : children) {
            // Null entries and the currentId entry are both skipped.
            if (node != null && node.getId() != currentId) {
                parent.addChild(new DictionaryNode(node.getId(), parent, node.getContent()));
            }
        }

        // 1200000000000000000L is the id of the "new dictionary" row
        if (showNew && parentId != 1200000000000000000L) {
            parent.addChild(new DictionaryNode(1200000000000000000L, parent, Route.DEFAULT));
        }

        // Collapse the siblings of every ancestor on the path to the root
        DictionaryNode lastParent = parent;
        // This walks up from the expanded node. At each ancestor it clears every child except the
        // one on the path just climbed. For example, with root→A→A1 open, expanding B under root
        // clears A's children, so A1 disappears from the rows.
        for (DictionaryNode p = parent.getParent(); p != null; lastParent = p, p = p.getParent()) {
            for (DictionaryNode g : p.getChildren()) {
                if (g != lastParent) {
                    g.clearChildren();
                }
            }
        }

        refreshSettingsState();
    }

    /**
     * Clearing the children removes the whole subtree from the rows, because they are rebuilt from
     * descendants.
     */
    private void collapse(final DictionaryNode parent) {
        Asserts.notNull(parent);
        parent.clearChildren();
        refreshSettingsState();
    }

    private void refreshSettingsState() {
        // A fresh list is built each time: the descendants in pre-order, with the root placed
        // first only when showRoot is set.
        final ArrayList<DictionaryNode> settings = rootNode.getDescendants();
        if (showRoot) {
            settings.add(0, rootNode);
        }

        display(DISPLAY_TREE, settings);
    }

    @Override
    protected void onUserAction(final Action action) {
        super.onUserAction(action);
        final DictionaryNode node;

        switch (action.getId()) {
            case 1006: // cancel
                finish(null);
                break;

            case ACTION_CLICK:
                node = (DictionaryNode) action.getData(null);

                // The new-dictionary row is only added when showNew is set, which the assertion
                // below checks.
                if (node.getId() == 1200000000000000000L) {
                    Asserts.isTrue(showNew, rootNode);

                    final DictionaryNode parent = node.getParent();
                    Asserts.notNull(parent);

                    final long parentId = parent.getId();
                    // The new dictionary is created under the new-dictionary row's parent.
                    new DictionaryCreateUnit(this, parentId, new Callback<DetailedNode>(this) {
                        @Override
                        protected void handle(final DetailedNode data) {
                            onCreated(data);
                        }

                        protected void onCreated(final DetailedNode newNode) {
                            if (newNode != null) {
                                final DictionaryNode dictionaryNode = new DictionaryNode(newNode.getId(), parent, newNode.getContent());
                                // Inserting at size minus one places the new node before the last
                                // child, which is the new-dictionary row when showNew is set.
                                // fillTree then reloads the parent's children from the repository
                                // and sends the rows again.
                                parent.addChildAt(parent.getChildren().size() - 1, dictionaryNode);
                                fillTree(parent);
                            }
                        }
                    });
                } else {
                    // A node with no loaded children is expanded, and any other node is collapsed.
                    // A node the repository gives no children (with showNew off) stays empty, so
                    // each tap reloads it.
                    if (node.getChildren().size() == 0) {
                        fillTree(node);
                    } else {
                        collapse(node);
                    }
                }
                break;

            case ACTION_BUTTON:
                // The result is the tapped row's id. That can be the root when showRoot is set,
                // but never the new-dictionary row, whose select button is hidden.
                finish(((DictionaryNode) action.getData(null)).getId());
                break;
        }
    }
}
