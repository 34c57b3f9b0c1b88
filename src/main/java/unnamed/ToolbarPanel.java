/*
 * Builds a toolbar of three rows of tool buttons sized from the constructor's button size. Each
 * tool is constructed with that size and its row's list. The list is then handed to a ToolRow
 * sharing one dimension, and the rows are added in order: left, middle, right.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;

public class ToolbarPanel extends BasePanel
{
    private static final long serialVersionUID = 1L;

    public ToolbarPanel(final AppContext6 svc, final int buttonSize) {
        super(svc, buttonSize);
        // Layout runs inside the constructor, so the panel is fully populated once construction
        // returns.
        this.buildLayout();
    }

    @Override
    public final boolean buildLayout() {
        final int size = this.getButtonSize();
        // Rows pad the button size by 8, and the width adds 16 more; for size 24, rowHeight is 32
        // and dim is 48 by 32.
        final int rowHeight = size + 8;
        final Dimension dim = new Dimension(16 + rowHeight, rowHeight);
        final AppState[] states = BasePanel.getAppStates();
        final ArrayList leftColumn = new ArrayList<>();
        new TranslateTool(size, leftColumn);
        new RotateTool(size, leftColumn);
        new ScaleTool(size, leftColumn);
        new GridTool(size, leftColumn);
        new SnapTool(size, leftColumn);
        new MirrorTool(size, leftColumn);
        final ToolRow firstRow = new ToolRow(leftColumn, dim);
        this.add(firstRow);
        final ArrayList middleColumn = new ArrayList<>();
        new ViewTool(size, middleColumn);
        new PanTool(size, middleColumn);
        new ZoomTool(size, middleColumn);
        final AppState[] array = states;
        final ToolRow secondRow = new ToolRow(middleColumn, dim);
        this.add(secondRow);
        final ArrayList rightColumn = new ArrayList<>();
        new ResultPairTool(size, rightColumn);
        new FillTool(size, rightColumn);
        new EraseTool(size, rightColumn);
        new RouteSearchTool(size, rightColumn);
        final ToolRow thirdRow = new ToolRow(rightColumn, dim);
        this.add(thirdRow);
        new ToolPrompt(this, size);
        // The check uses the states read before the tools were built; when they were present, they
        // are replaced by a fresh array of four null slots.
        if (array != null) {
            AppState.setStates(new AppState[4]);
        }
        return true;
    }
}
