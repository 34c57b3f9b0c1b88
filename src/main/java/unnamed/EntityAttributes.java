package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The attributes of an imported scene entity by key (its type, ...) and the XML elements it was read from. */
public class EntityAttributes extends PropertyMap {

    private final List<ElementInfo> elements = new ArrayList<>();

    public void addElementInfo(ElementInfo info) {
        elements.add(info);
    }

    public List<ElementInfo> getElementInfos() {
        return elements;
    }
}
