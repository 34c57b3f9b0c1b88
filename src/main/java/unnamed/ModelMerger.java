package unnamed;

import java.util.List;

/**
 * Merges a shared document into a model's object tree: each line of the document that names a
 * group, by its path of group names joined by "/", gives that group under the tree's root; the
 * document's "key=value" (or "key:value") attributes and "#" comments name none.
 */
public class ModelMerger implements ItemMerger {

    /** True when the document's line names a group: it is neither empty, an attribute nor a comment. */
    static boolean namesGroup(String line) {
        String text = line.trim();
        return !text.isEmpty() && "#!".indexOf(text.charAt(0)) < 0 && !text.contains("=") && !text.contains(":");
    }

    @Override
    public void merge(List<String> data, Model model, boolean replace) {
        for (String line : data) {
            String path = line.trim();
            if (!namesGroup(line)) {
                continue;
            }
            ItemBuilder group = model.getWorkspace().getRoot();
            String[] names = path.split("/");
            for (int i = 0; i < names.length; i++) {
                ItemBuilder[] found = new ItemBuilder[1];
                String name = names[i];
                if (replace || i < names.length - 1) { // a group of that name takes the document's, else a new one is added
                    group.forEachChild(child -> {
                        if (found[0] == null && child instanceof ItemBuilder && name.equals(child.getName())) {
                            found[0] = (ItemBuilder) child;
                        }
                    });
                }
                if (found[0] == null) {
                    found[0] = new ItemBuilder(name);
                    group.add(found[0]);
                }
                group = found[0];
            }
        }
    }
}
