package unnamed;

/**
 * A listener of the project's site tree: it is told of each change of a node, of a node's
 * sprites and of the look of the node's start, rollover and pressed buttons.
 */
public interface ModelListener {

    void onNodeDeleted(NodeEvent e);

    void onNodeMoved(NodeEvent e);

    void onNodeUpdated(NodeEvent e);

    void onNodeAdded(NodeEvent e);

    void onNodeRenamed(NodeEvent e);

    void onSpriteUpdated(NodeEvent e);

    void onSpriteAdded(NodeEvent e);

    void onSpriteDeleted(NodeEvent e);

    void onSpriteRenamed(NodeEvent e);

    void onSpriteMoved(NodeEvent e);

    void onStartTemplateLineTypeChanged(NodeEvent e);

    void onStartTemplatePictureChanged(NodeEvent e);

    void onStartTemplateBackColourChanged(NodeEvent e);

    void onRolloverLineTypeChanged(NodeEvent e);

    void onRolloverPictureChanged(NodeEvent e);

    void onRolloverBackColourChanged(NodeEvent e);

    void onPressedLineTypeChanged(NodeEvent e);

    void onPressedPictureChanged(NodeEvent e);

    void onPressedBackColourChanged(NodeEvent e);

    void onTemplateChanged(NodeEvent e);
}
