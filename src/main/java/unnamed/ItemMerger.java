package unnamed;

import java.util.List;

/** Takes a shared document's content into a model. */
public interface ItemMerger {

    /** Merges the document's lines into the model; with {@code replace} they replace what the model has of them. */
    void merge(List<String> data, Model model, boolean replace);
}
